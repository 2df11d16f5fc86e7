/*
 * File stream whose available() counts the bytes left before a caller-given length rather than the
 * file's size.
 */
package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class SizedFileInputStream extends FileInputStream {
	final DiskCache owner;
	final long       length;

	SizedFileInputStream(DiskCache owner, File file, long length) throws FileNotFoundException {
		super(file);
		this.owner = owner;
		this.length = length;
	}

	@Override
	public int available() throws IOException {
		// Example: length 100 with the channel at 40 gives 60; once past 100 it gives 0, never a
		// negative value.
		return (int)Math.max(0L, length - getChannel().position());
	}
}
