/*
 * Starts Fresco once per process, before any screen is created, so that drawee views can load
 * images.
 */
package com;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The application. loginType records how the current user signed in (0 = tourist login).
 */
public class MApplication extends Application {

    /**
     * A plain static that is never saved, so it resets whenever the process restarts.
     */
    public static int loginType;

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
