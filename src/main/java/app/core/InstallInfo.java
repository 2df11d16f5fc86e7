package app.core;

/**
 * The update package an install was tried with: its file and the version it holds.
 */
public class InstallInfo {
    public String filePath;
    public String version;

    public InstallInfo() {
    }

    public InstallInfo(String filePath, String version) {
        this.filePath = filePath;
        this.version = version;
    }
}
