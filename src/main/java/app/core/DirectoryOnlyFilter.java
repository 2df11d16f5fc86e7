package app.core;

import java.io.File;
import java.io.FilenameFilter;

class DirectoryOnlyFilter implements FilenameFilter {
	final DiskCache2 owner;

	DirectoryOnlyFilter(DiskCache2 owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File dir, String filename) {
		File file = new File(dir, filename);
		return file.isDirectory();
	}
}
