/*
 * Answers whether the device has a network that is connected or connecting, using the application
 * context from Notification.getAppContext() rather than a caller's context.
 */
package com.quabevo.kic.Activity.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class ConnectivityReceiver {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) Notification.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network gives false rather than a null dereference.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
