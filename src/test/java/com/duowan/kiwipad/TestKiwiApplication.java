package com.duowan.kiwipad;

/**
 * Robolectric creates this in place of the manifest's KiwiApplication (its Test-prefixed name) so that
 * the host's part runs first: the binders of the app's own services are handed to the system before
 * KiwiApplication.onCreate binds them, as Android would do. The app's code runs unchanged.
 */
public class TestKiwiApplication extends KiwiApplication {

    @Override
    public void onCreate() {
        try {
            AndroidHost.prepareBindings(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
