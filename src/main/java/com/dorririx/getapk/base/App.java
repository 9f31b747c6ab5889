package com.dorririx.getapk.base;

import android.app.Application;
import android.content.Context;

/**
 * The running application, reachable from code that has no Context of its own.
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
