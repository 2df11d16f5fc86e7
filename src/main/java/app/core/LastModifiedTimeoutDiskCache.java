package app.core;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LastModifiedTimeoutDiskCache extends BaseDiskCache {
  private final long maxCacheAge;

  private final Map<File, Long> loadingDates =
      Collections.synchronizedMap(new HashMap<File, Long>());

  /**
   * @param cacheDir Directory for file caching
   * @param fileNameGenerator Name generator for cached files
   * @param maxCacheAgeSeconds Max cache age (in seconds). If cached file age exceeds this value
   *          then file will be deleted on next access.
   */
  public LastModifiedTimeoutDiskCache(File cacheDir, FileNameGenerator fileNameGenerator,
      long maxCacheAgeSeconds) {
    super(cacheDir, fileNameGenerator);
    // Seconds to milliseconds, e.g. 3600 becomes 3,600,000, computed in long arithmetic.
    this.maxCacheAge = maxCacheAgeSeconds * 1000;
  }

  /**
   * @param cacheDir Directory for file caching
   * @param maxCacheAgeSeconds Max cache age (in seconds). If cached file age exceeds this value
   *          then file will be deleted on next access.
   */
  public LastModifiedTimeoutDiskCache(File cacheDir, long maxCacheAgeSeconds) {
    this(cacheDir, CacheDefaults.createFileNameGenerator(), maxCacheAgeSeconds);
  }

  @Override
  public void put(String key, File file) {
    // The file is stamped on disk too, so a new instance that finds it ages it from this moment.
    long currentTime = System.currentTimeMillis();
    file.setLastModified(currentTime);
    loadingDates.put(file, currentTime);
  }

  @Override
  public File get(String key) {
    File file = super.get(key);
    if (file.exists()) {
      boolean cached;
      // The in-memory load time wins; disk lastModified is used only for files not seen yet, and
      // is then remembered.
      Long loadingDate = loadingDates.get(file);
      if (loadingDate == null) {
        cached = false;
        loadingDate = file.lastModified();
      } else {
        cached = true;
      }

      // Only files strictly older than maxCacheAge are deleted; the same File is returned even
      // after deletion.
      if (System.currentTimeMillis() - loadingDate > maxCacheAge) {
        file.delete();
        loadingDates.remove(file);
      } else if (!cached) {
        loadingDates.put(file, loadingDate);
      }
    }
    return file;
  }
}
