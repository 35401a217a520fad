package com;

import android.app.Application;

/**
 * The application. loginType records how the current user signed in (0 = tourist login).
 */
public class MApplication extends Application {

    public static int loginType;
}
