package app.core;

import java.io.File;

/**
 * Limited disk cache. If count of cached files exceeds limit then file which was used least will
 * be deleted. NOTE: constructor accepts <b>count parameter</b> but not <b>size parameter</b>.
 */
public class FileCountLimitedDiskCache extends LimitedDiskCache {

  /**
   * @param cacheDir Directory for file caching
   * @param fileCount Maximum count of files in directory
   */
  public FileCountLimitedDiskCache(File cacheDir, int fileCount) {
    this(cacheDir, CacheDefaults.createFileNameGenerator(), fileCount);
  }

  /**
   * @param cacheDir Directory for file caching
   * @param fileNameGenerator Name generator for cached files
   * @param fileCount Maximum count of files in directory
   */
  public FileCountLimitedDiskCache(File cacheDir, FileNameGenerator fileNameGenerator, int fileCount) {
    super(cacheDir, fileNameGenerator, fileCount);
  }

  @Override
  protected int getSize(File file) {
    // Each file counts as 1, so the byte limit becomes a file count: with 100, the 101st put
    // evicts the oldest.
    return 1;
  }

}
