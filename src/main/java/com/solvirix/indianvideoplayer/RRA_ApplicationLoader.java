package com.solvirix.indianvideoplayer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

/**
 * The Application named in the manifest. Sets the statics that the other classes read, so it
 * must run before any of them.
 */
public class RRA_ApplicationLoader extends Application {

    public static volatile Context applicationContext;
    public static volatile Handler applicationHandler;
    public static volatile SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        applicationHandler = new Handler(applicationContext.getMainLooper());
        sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
    }
}
