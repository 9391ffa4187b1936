package de.fh.kiServer.util;

import java.io.File;

public final class Util {
	private Util() {
	}

	/**
	 * @return the part of the file name after the last dot in lower case, "" if there is none
	 */
	public static String getFileExtension(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// E.g. "Map.TXT" gives "txt", "a.tar.gz" gives "gz" and ".cfg" gives "cfg".
		return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
	}
}
