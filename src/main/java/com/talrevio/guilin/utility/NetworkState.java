/*
 * Takes a one-time snapshot of the active network when constructed: whether it is connected,
 * whether it is Wi-Fi, a type code and a lower-case name. The getters only return that snapshot,
 * so a new instance is needed to see later changes.
 */
package com.talrevio.guilin.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkState
{
    /**
     * -1 means there is no active network. Any network that is not Wi-Fi is reported as
     * typeMobile.
     */
    public static final int typeNone = -1;
    public static final int typeMobile = 0;
    public static final int typeWifi = 1;

    private int type = typeNone;
    private String typeName = "";
    private boolean connected = false;
    private boolean wifi = false;

    public NetworkState(Context context)
    {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting passes this test but fails isConnected. For example,
        // a Wi-Fi link mid-connect gets typeWifi and its name, while connected and wifi stay
        // false.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            if (networkInfo.isConnected()) {
                connected = true;
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                    wifi = true;
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                type = typeWifi;
                typeName = networkInfo.getTypeName().toLowerCase();
            } else {
                type = typeMobile;
                // The extra info can be null, and then the name is empty.
                String extraInfo = networkInfo.getExtraInfo();
                typeName = extraInfo != null ? extraInfo.toLowerCase() : "";
            }
        } else {
            type = typeNone;
            typeName = "";
            connected = false;
            wifi = false;
        }
    }

    public boolean isWifi()
    {
        return wifi;
    }

    public boolean isConnected()
    {
        return connected;
    }

    public int getType()
    {
        return type;
    }

    public String getTypeName()
    {
        return typeName;
    }
}
