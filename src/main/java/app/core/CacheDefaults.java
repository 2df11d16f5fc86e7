package app.core;

/**
 * Defaults for the disk caches when no file name generator is given.
 */
public class CacheDefaults {
    /** Names cached files by the hash code of their URI. */
    public static FileNameGenerator createFileNameGenerator() {
        return new HashCodeFileNameGenerator();
    }
}
