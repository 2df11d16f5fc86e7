/*
 * Accepts files whose lowercased name contains the stored substring. The substring itself is not
 * lowercased, so "log" matches "YYSDK.LOG", while "LOG" matches nothing.
 */
package app.core;

import java.io.File;
import java.io.FilenameFilter;

final class SubstringFilenameFilter implements FilenameFilter {
		final String substring;
		
		SubstringFilenameFilter(String filename) {
			this.substring = filename;
		}

		@Override
		public boolean accept(File dir, String filename) {

			return filename.toLowerCase().indexOf(substring) != -1;
		}
	}
