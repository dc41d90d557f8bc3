package com.ralbera.banche.common.app;

import com.ralbera.banche.AppTestSupport;

/**
 * The app's Application under Robolectric, which picks it by its name ("Test" + the manifest's
 * application class): before the app initialises, the stand-in server gets its seed state again
 * and banche.server points the app at it; when the test ends, its activities are destroyed.
 */
public class TestBancheApplication extends BancheApplication {

    @Override
    public void onCreate() {
        AppTestSupport.beforeApplication();
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        AppTestSupport.afterApplication();
        super.onTerminate();
    }
}
