/*
 * Filename filter that keeps only entries resolving to regular files, leaving out directories, for
 * use by a DiskCache.
 */
package app.core;

import java.io.File;
import java.io.FilenameFilter;

class FileOnlyFilter implements FilenameFilter {
	final DiskCache owner;

	FileOnlyFilter(DiskCache owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File dir, String filename) {
		File file = new File(dir, filename);
		return file.isFile();
	}
}
