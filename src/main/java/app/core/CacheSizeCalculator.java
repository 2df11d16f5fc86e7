/*
 * Rebuilds a LimitedDiskCache's running size and usage map from the files on disk, summing getSize
 * and recording each file's last-modified time.
 */
package app.core;

import java.io.File;

class CacheSizeCalculator implements Runnable {
  final LimitedDiskCache cache;

  CacheSizeCalculator(LimitedDiskCache c) {
    cache = c;
  }

  @Override
  public void run() {
    int cacheSize = 0;
    File[] cachedFiles = cache.cacheDir.listFiles();
    if (cachedFiles != null) {
      for (File cachedFile : cachedFiles) {
        int size = cache.getSize(cachedFile);
        cacheSize += size;
        cache.lastUsage.put(cachedFile, cachedFile.lastModified());
      }
      // Files of 100, 200 and 300 bytes give 600, or 3 when getSize counts every file as 1.
      cache.cacheSize.set(cacheSize);
    }
  }
}
