/*
 * Shared instance whose convertText removes every space and then URL-encodes the rest as UTF-8, so
 * "a b&c" becomes "ab%26c".
 */
package net.dravator.temple.communits;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TextToUtp8Units {
	static TextToUtp8Units	textToUtp8Units	= new TextToUtp8Units();

	public static TextToUtp8Units getIns() {
		return textToUtp8Units;
	}

	public String convertText(String str) {
		str = str.replaceAll(" ", "").trim();
		try {
			str = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			str = "";
			e.printStackTrace();
		}
		return str;
	}
}
