package app.core;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import java.io.File;

/** Interface for disk cache */
public interface DiskCache extends DiscCacheAware {
	/**
	 * Returns file object (not null) for incoming parameters.<br />
	 * NOTE: This method returns not null value always and doesn't guarantee that file exist on file system
	 */
	File get(String key);
	
	/**
	 * put registers a file with the cache; UnlimitedDiskCache ignores it entirely.
	 */
	public void put(String key, File file);

	/** Clears cache directory */
	void clear();
}
