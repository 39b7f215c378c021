/*
 * Keeps the application Context in a static field set in onCreate, so getContext returns null
 * until the app has started, and registers the Android log adapter once per process.
 */
package com.landatro.hongshimrb;

import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * 应用入口，保存全局Context
 */

public class MainApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static Context getContext() {
        return context;
    }
}
