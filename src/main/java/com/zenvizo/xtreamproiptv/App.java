package com.zenvizo.xtreamproiptv;

import android.app.Application;
import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps the application context for the parts that are made without one, such as
 * CategoryRepository.
 */
public final class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @NotNull
    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
