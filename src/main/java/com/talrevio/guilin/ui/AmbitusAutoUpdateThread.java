/*
 * A background loop periodically checks how far the client has moved and asks the surroundings
 * screen to refresh. Each cycle reads the interval and distance from SysConfigManager, sleeps, and
 * then compares the stored client coordinates with the activity's longitude and latitude.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.data.NumberParser;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.utility.BitmapUtils;

class AmbitusAutoUpdateThread extends Thread
{
    /**
     * This is the screen whose appContext, longitude, latitude and refresh the loop uses.
     */
    final AmbitusInfoActivity activity;

    AmbitusAutoUpdateThread(AmbitusInfoActivity activity)
    {
        super();
        this.activity = activity;
        return;
    }

    /**
     * This loop exits only when the thread is interrupted. Both settings are re-read every cycle,
     * so a changed interval or distance applies from the next sleep.
     */
    public void run()
    {
        while (true) {
            // The interval is configured in seconds. For example, 30 becomes 30000 ms, and 0 or
            // less falls back to 60000 ms.
            int interval = (NumberParser.parseInt(SysConfigManager.getInstance(this.activity.appContext).getSysConfigValue("SERVER_CONFIG_MY_SURROUNDING_AUTO_UPDATE_INTERVAL")) * 1000);
            if (interval <= 0) {
                interval = 60000;
            }
            int distance = NumberParser.parseInt(SysConfigManager.getInstance(this.activity.appContext).getSysConfigValue("SERVER_CONFIG_MY_SURROUNDING_AUTO_UPDATE_DISTANCE"));
            // A distance of 0 or less falls back to 10.
            if (distance <= 0) {
                distance = 10;
            }
            try {
                sleep(interval);
                // refresh once the client has moved far enough from the last position
                if (BitmapUtils.calculateDistance(NumberParser.parseDouble(SysConfigManager.getInstance(this.activity.appContext).getSysConfigValue("CLIENT_DATA_LONGITUDE")), NumberParser.parseDouble(SysConfigManager.getInstance(this.activity.appContext).getSysConfigValue("CLIENT_DATA_LATITUDE")), this.activity.longitude, this.activity.latitude) >= distance) {
                    // refresh is called directly from this background thread rather than posted to
                    // a handler.
                    this.activity.refresh();
                }
            } catch (InterruptedException e) {
                // An interrupt during sleep lands here. An interrupt that arrives outside sleep is
                // seen at the next sleep call, which throws at once while the interrupt flag is
                // still set.
                return;
            } catch (Exception e) {
                // Any other exception is printed and the loop carries on.
                e.printStackTrace();
            }
        }
    }
}
