package app.core;

import com.nostra13.universalimageloader.utils.L;

import java.io.File;

/**
 * Limited disk cache. If total size of cached files exceeds limit then file which was used least will be deleted
 */
public class TotalSizeLimitedDiskCache extends LimitedDiskCache {

	private static final int MIN_NORMAL_CACHE_SIZE_IN_MB = 2;
	/**
	 * 2 * 1024 * 1024 = 2,097,152 bytes; smaller limits only log a warning and are still used.
	 */
	private static final int MIN_NORMAL_CACHE_SIZE = MIN_NORMAL_CACHE_SIZE_IN_MB * 1024 * 1024;

	/**
	 * @param cacheDir Directory for file caching
	 * @param maxCacheSize Maximum cache directory size (in bytes). If cache size exceeds this limit then file which was
	 *            used least will be deleted
	 */
	public TotalSizeLimitedDiskCache(File cacheDir, int maxCacheSize) {
		this(cacheDir, CacheDefaults.createFileNameGenerator(), maxCacheSize);
	}

	/**
	 * @param cacheDir Directory for file caching
	 * @param fileNameGenerator Name generator for cached files
	 * @param maxCacheSize Maximum cache directory size (in bytes). If cache size exceeds this limit then file which was
	 *            used least will be deleted
	 */
	public TotalSizeLimitedDiskCache(File cacheDir, FileNameGenerator fileNameGenerator, int maxCacheSize) {
		super(cacheDir, fileNameGenerator, maxCacheSize);
		if (maxCacheSize < MIN_NORMAL_CACHE_SIZE) {
			L.w("You set too small disc cache size (less than %1$d Mb)", MIN_NORMAL_CACHE_SIZE_IN_MB);
		}
	}

	@Override
	protected int getSize(File file) {
		// Narrowed to int, so lengths above Integer.MAX_VALUE do not fit; a missing file counts as
		// 0.
		return (int) file.length();
	}
}
