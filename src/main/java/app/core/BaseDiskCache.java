package app.core;

import java.io.File;

/** Base disk cache. Implements common functionality for disk cache. {@link DiskCache} */
public abstract class BaseDiskCache implements DiskCache {
  private static final String NULL_ARG_MESSAGE = "\"%s\" argument must be not null";

	protected File cacheDir;

	private FileNameGenerator fileNameGenerator;

  /** @param cacheDir Directory for file caching */
	public BaseDiskCache(File cacheDir) {
		this(cacheDir, CacheDefaults.createFileNameGenerator());
	}

  /**
   * @param cacheDir Directory for file caching
   * @param fileNameGenerator Name generator for cached files
   */
	public BaseDiskCache(File cacheDir, FileNameGenerator fileNameGenerator) {
		// Both arguments are checked here, so getFile and clear can use the fields without checks.
		if (cacheDir == null) {
			throw new IllegalArgumentException(String.format(NULL_ARG_MESSAGE, "cacheDir"));
		}
		if (fileNameGenerator == null) {
			throw new IllegalArgumentException(String.format(NULL_ARG_MESSAGE, "fileNameGenerator"));
		}

		this.cacheDir = cacheDir;
		this.fileNameGenerator = fileNameGenerator;
	}

	@Override
	public File get(String imageUri) {
		String fileName = fileNameGenerator.generateName(imageUri);
		// Only builds the path; the file may not exist yet.
		File image = new File(cacheDir, fileName);

		return image;
	}

	@Override
	public void clear() {
		// listFiles gives null for a missing or unreadable directory, making clear a no-op; failed
		// deletes, including non-empty subdirectories, are ignored.
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
