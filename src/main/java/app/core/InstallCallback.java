package app.core;

/**
 * Told when the downloaded update could not be installed.
 */
public interface InstallCallback {
    void onInstallFailed(int statusCode, InstallInfo installInfo);
}
