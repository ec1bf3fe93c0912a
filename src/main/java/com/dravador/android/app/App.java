/*
 * Keeps the Application as a static Context for code that has none, and starts the IM listener
 * when the process starts.
 */
package com.dravador.android.app;

import android.app.Application;
import android.content.Context;

import com.dravador.android.app.ui.MyTimManager;

/**
 * The app's Application: starts what no screen starts, the IM listener.
 */
public class App extends Application {
    private static App instance;

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before imInitData, so code reached from it already gets a non-null getContext.
        instance = this;
        MyTimManager.getInstance().imInitData();
    }
}
