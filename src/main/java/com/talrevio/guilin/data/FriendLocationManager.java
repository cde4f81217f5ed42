/*
 * Turns pending meeting-location records from the server into tappable system notifications, and
 * posts the device's own location for another user. Both operations look up the current user
 * through UserAccountManager, sending "0" as the user id when nobody is signed in, and then call
 * GuilinApi with the active state code. The singleton holds one GuilinApi and the most recent
 * Context, so getInstance must run before either method to set that context.
 */
package com.talrevio.guilin.data;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.UserProfile;
import com.talrevio.guilin.ui.FriendLocActivity;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.StateCodes;
import com.talrevio.nanning.R;

import org.json.JSONArray;

public class FriendLocationManager {
    private static FriendLocationManager instance = null;
    private GuilinApi apiClient;

    private Context context;

    private FriendLocationManager(Context ctx) {
        this.apiClient = new GuilinApi();
        this.context = ctx;
    }

    public static FriendLocationManager getInstance(Context ctx) {
        if (FriendLocationManager.instance == null) {
            FriendLocationManager.instance = new FriendLocationManager(ctx);
        }
        // Unlike a plain lazy singleton, the stored Context is replaced here even when the
        // instance already exists, so notifications and lookups use whichever Context asked last.
        FriendLocationManager.instance.context = ctx;

        return FriendLocationManager.instance;
    }

    /**
     * Fetches active meeting-location records and posts one notification per record. A record with
     * a missing or mistyped field is printed and skipped so the rest still post. A non-success
     * response throws a CodedException instead.
     */
    public void syncFriendLocationNotifications() throws CodedException {

        UserProfile user = UserAccountManager.getInstance(context)
                .getCurrentUser();
        String userId = user != null ? user.getUserId() : "0";

        ApiResponse response = this.apiClient.checkMeetLocInfo(userId, String.valueOf(StateCodes.stateActive));

        if (response.isSuccess()) {
            for (int i = 0; i < ((JSONArray) response.getData()).length(); i++) {
                try {

                    int userGpsId = ((JSONArray) response.getData())
                            .getJSONObject(i).getInt("UserGpsID");
                    String title = ((JSONArray) response.getData())
                            .getJSONObject(i).getString("Title");
                    String infoContent = ((JSONArray) response.getData())
                            .getJSONObject(i).getString("InfoContent");
                    String gpsJd = String.valueOf(((JSONArray) response.getData())
                            .getJSONObject(i).getDouble("GpsJD"));
                    String gpsWd = String.valueOf(((JSONArray) response.getData())
                            .getJSONObject(i).getDouble("GpsWD"));
                    String sendUserNum = ((JSONArray) response.getData())
                            .getJSONObject(i).getString("SendUserNum");
                    String acceptedUserNum = ((JSONArray) response.getData())
                            .getJSONObject(i).getString("AcceptedUserNum");
                    String gpsDesc = ((JSONArray) response.getData())
                            .getJSONObject(i).getString("GpsDesc");

                    // Packs the coordinates into a query string for FriendLocActivity: for GpsJD
                    // 110.29 and GpsWD 25.27 it reads "baiduJD=110.29&baiduWD=25.27".
                    String appQuery = "baiduJD=" + gpsJd + "&baiduWD=" + gpsWd;

                    String ns = Context.NOTIFICATION_SERVICE;
                    NotificationManager mNotificationManager = (NotificationManager) context
                            .getSystemService(ns);

                    int icon = R.drawable.icon;
                    CharSequence tickerText = context.getResources()
                            .getString(R.string.app_name);
                    long when = System.currentTimeMillis();

                    Notification notification = new Notification(icon,
                            tickerText, when);

                    Context mContext = context;
                    CharSequence contentTitle = title;
                    CharSequence contentText = infoContent;
                    Intent notificationIntent = null;

                    // The intent carries the record's coordinates, text, user numbers and
                    // description under these extra keys, and the receiving activity can only find
                    // them by the same key names.
                    notificationIntent = new Intent(context,
                            FriendLocActivity.class);
                    notificationIntent.putExtra("app_query", appQuery);
                    notificationIntent.putExtra("common_info", infoContent);
                    notificationIntent.putExtra("send_user_num", sendUserNum);
                    notificationIntent.putExtra("accepted_user_num",
                            acceptedUserNum);
                    notificationIntent.putExtra("gsp_desc", gpsDesc);

                    // CLEAR_TOP closes any activities sitting above an existing FriendLocActivity
                    // in its task before delivering this intent.
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The record's UserGpsID is the request code, so records with different ids
                    // get distinct PendingIntents. A repeat of the same id overwrites the earlier
                    // intent's extras because of FLAG_UPDATE_CURRENT.
                    PendingIntent contentIntent = PendingIntent.getActivity(
                            mContext, userGpsId, notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    notification.setLatestEventInfo(mContext, contentTitle,
                            contentText, contentIntent);
                    // AUTO_CANCEL removes the notification once the user taps it.
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;

                    // 默认声音
                    notification.defaults |= Notification.DEFAULT_SOUND;
                    // A millisecond id offset by the record's index keeps separate records as
                    // separate notifications, even when handled within the same millisecond.
                    long notifyID = System.currentTimeMillis() + i;

                    // 带伴音的通知
                    mNotificationManager.notify((int) notifyID, notification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Only the server message is kept in this exception; the error code is dropped, unlike
            // in uploadLocation.
            throw new CodedException("getDataFromServer error：" + response.getErrorMsg());
        }
    }

    /**
     * Posts a longitude/latitude pair as strings, together with the target user number and a
     * free-form extra, under the active state. Any non-success response throws with both the
     * server's code and its message.
     */
    public void uploadLocation(double longitude, double latitude, String sendUserNum,
                               String extra) throws CodedException {
        UserProfile user = UserAccountManager.getInstance(context)
                .getCurrentUser();
        String userId = user != null ? user.getUserId() : "0";

        ApiResponse response = this.apiClient.postMeetLocInfo(userId, String.valueOf(longitude),
                String.valueOf(latitude), String.valueOf(StateCodes.stateActive),
                sendUserNum, extra);
        if (!response.isSuccess())
            throw new CodedException(response.getErrorCode(), response.getErrorMsg());
    }
}
