/*
 * Test application that switches SoLoader to test mode, then runs the normal MApplication
 * start-up.
 */
package com;

import com.facebook.soloader.SoLoader;

/**
 * The application under Robolectric: SoLoader cannot look for native libraries here (the
 * application has no native library directory), so it is put in test mode before Fresco starts.
 */
public class TestMApplication extends MApplication {

    @Override
    public void onCreate() {
        // The order matters: the flag has to be set before the parent's onCreate starts Fresco.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
