package app.core;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/** Abstract disk cache limited by some parameter. If limit is exceeded then file which was used rarely will be deleted */
public abstract class LimitedDiskCache extends BaseDiskCache {
  private static final int NOT_FOUND = -1;

  private final int sizeLimit;

  /**
   * Package-visible so CacheSizeCalculator can fill both fields from its own thread.
   */
  final AtomicInteger cacheSize;

  final Map<File, Long> lastUsage = Collections.synchronizedMap(new HashMap<File, Long>());

  /**
   * @param cacheDir Directory for file caching
   * @param fileNameGenerator Name generator for cached files
   * @param sizeLimit Cache limit value (in bytes)
   */
  public LimitedDiskCache(File cacheDir, FileNameGenerator fileNameGenerator, int sizeLimit) {
    super(cacheDir, fileNameGenerator);
    this.sizeLimit = sizeLimit;
    cacheSize = new AtomicInteger();
    // The scan thread ends with set(), replacing what puts added meanwhile, and may call getSize
    // before subclass constructors finish.
    calculateCacheSize();
  }

  /** @param cacheDir Directory for file caching @param sizeLimit Cache limit value (in bytes) */
  public LimitedDiskCache(File cacheDir, int sizeLimit) {
    this(cacheDir, CacheDefaults.createFileNameGenerator(), sizeLimit);
  }

  private void calculateCacheSize() {
    Thread cacheSizeCalculator = new Thread(new CacheSizeCalculator(this));
    cacheSizeCalculator.start();
  }

  @Override
  public void put(String key, File file) {
    int valueSize = getSize(file);
    int curCacheSize = cacheSize.get();
    // Example: limit 100, counted 95, new file 10: evict the oldest until at most 90 are counted;
    // if none are left, the file is added anyway.
    while (curCacheSize + valueSize > sizeLimit) {
      int freedSize = removeNext();
      if (freedSize == NOT_FOUND)
        break;
      curCacheSize = cacheSize.addAndGet(-freedSize);
    }
    cacheSize.addAndGet(valueSize);

    // The same time goes to disk and to the map, so a later directory scan rebuilds this order.
    Long currentTime = System.currentTimeMillis();
    file.setLastModified(currentTime);
    lastUsage.put(file, currentTime);
  }

  @Override
  public File get(String key) {
    File file = super.get(key);
    Long currentTime = System.currentTimeMillis();
    // A lookup also refreshes recency and adds a map entry, even for a missing file.
    file.setLastModified(currentTime);
    lastUsage.put(file, currentTime);

    return file;
  }

  @Override
  public void clear() {
    lastUsage.clear();
    cacheSize.set(0);
    super.clear();
  }

  /**
   * Returns size of file
   * 
   * @param file
   * @return size of file in bytes
   */
  protected abstract int getSize(File file);

  /**
   * Removes next file and returns it's size
   * 
   * @return size of removed file, or -1 when there are no more files
   */
  private int removeNext() {
    if (lastUsage.isEmpty()) {
      return NOT_FOUND;
    }
    Set<Entry<File, Long>> entries = lastUsage.entrySet();
    File leastLong = null;
    Long oldestUsage = null;
    // A synchronizedMap must be locked manually while iterating; on ties the first entry in hash
    // order is kept.
    synchronized (lastUsage) {
      for (Entry<File, Long> entry : entries) {
        if (leastLong == null) {
          leastLong = entry.getKey();
          oldestUsage = entry.getValue();
        } else {
          Long lastValueUsage = entry.getValue();
          if (lastValueUsage < oldestUsage) {
            oldestUsage = lastValueUsage;
            leastLong = entry.getKey();
          }
        }
      }
    }

    int fileSize = 0;
    if (leastLong != null) {
      // A vanished file frees 0 but its entry is dropped; a failed delete keeps the entry yet
      // still reports the size.
      if (leastLong.exists()) {
        fileSize = getSize(leastLong);
        if (leastLong.delete()) {
          lastUsage.remove(leastLong);
        }
      } else {
        lastUsage.remove(leastLong);
      }
    }
    return fileSize;
  }

}
