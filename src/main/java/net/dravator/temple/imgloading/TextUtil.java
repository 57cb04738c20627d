package net.dravator.temple.imgloading;

/**
 * Turns a URL or a file path into a local file name: the last path segment without query and
 * extension (the caller adds its own), characters other than letters, digits, '.', '_' and '-'
 * replaced by '_'. "" gives "".
 */
public class TextUtil {

	public static String formatName(String url) {
		String name = url;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		name = name.substring(name.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		if (dot > 0) {
			name = name.substring(0, dot);
		}
		return name.replaceAll("[^A-Za-z0-9._-]", "_");
	}
}
