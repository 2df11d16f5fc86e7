package app.core;

/**
 * A version number major.minor.build, compared part by part from the left.
 */
public class UpdateVersion {
    public int major = 0;
    public int minor = 0;
    public int build = 0;

    public UpdateVersion() {
    }

    public UpdateVersion(int major, int minor, int build) {
        this.major = major;
        this.minor = minor;
        this.build = build;
    }

    private int compareTo(UpdateVersion other) {
        if (major != other.major) {
            return major < other.major ? -1 : 1;
        }
        if (minor != other.minor) {
            return minor < other.minor ? -1 : 1;
        }
        if (build != other.build) {
            return build < other.build ? -1 : 1;
        }
        return 0;
    }

    public boolean isNewerThan(UpdateVersion other) {
        return compareTo(other) > 0;
    }

    public boolean isOlderThan(UpdateVersion other) {
        return compareTo(other) < 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdateVersion)) {
            return false;
        }
        return compareTo((UpdateVersion) o) == 0;
    }

    @Override
    public int hashCode() {
        return (major * 31 + minor) * 31 + build;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + build;
    }
}
