package net.dravator.temple.communits;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns a bitmap into Base64 text (PNG bytes) for sending in a web request.
 */
public class BitMap2Base64Units {
	private static BitMap2Base64Units instance;

	private BitMap2Base64Units() {
	}

	public static BitMap2Base64Units getBitMap2Base64Units() {
		if (instance == null) {
			instance = new BitMap2Base64Units();
		}
		return instance;
	}

	public String bitmaptoString(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
