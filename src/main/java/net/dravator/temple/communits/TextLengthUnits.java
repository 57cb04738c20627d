package net.dravator.temple.communits;

/**
 * Display length of a text: an ASCII character counts 1, any other (e.g. Chinese) counts 2.
 */
public class TextLengthUnits {

	public static int getStringLength(String text) {
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			length += text.charAt(i) < 0x80 ? 1 : 2;
		}
		return length;
	}
}
