/*
 * Wraps the system ConnectivityManager to answer whether an active network is connected;
 * getInstance builds a fresh wrapper on each call.
 */
package com.school.ktsjumla.Gallery.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection right now.
 */
public class CheckInternet {

    private final ConnectivityManager connectivityManager;

    private CheckInternet(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static CheckInternet getInstance(Context context) {
        return new CheckInternet(context);
    }

    public boolean isOnline() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the manager gives null, which counts as offline rather than
        // throwing.
        return networkInfo != null && networkInfo.isConnected();
    }
}
