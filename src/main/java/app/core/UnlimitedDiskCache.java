package app.core;

import java.io.File;

/** Default unlimited disk cache. Files are permanently cached after first download. */
public class UnlimitedDiskCache extends BaseDiskCache {
	/** @param cacheDir Directory for file caching */
	public UnlimitedDiskCache(File cacheDir) {
		this(cacheDir, CacheDefaults.createFileNameGenerator());
	}

	/**
	 * @param cacheDir Directory for file caching
	 * @param fileNameGenerator Name generator for cached files
	 */
	public UnlimitedDiskCache(File cacheDir, FileNameGenerator fileNameGenerator) {
		super(cacheDir, fileNameGenerator);
	}

	/**
	 * Nothing is tracked or evicted; files stay until clear deletes the directory contents.
	 */
	@Override
	public void put(String key, File file) {
	}
}
