/*
 * Builds a cache file name for a request. It appends each parameter's name and value to the method
 * name in list order and returns TextMD5.generator of that string; with null pairs only the method
 * name is used.
 */
package net.dravator.temple.file.tools;

import java.util.ArrayList;

import net.dravator.temple.communits.TextMD5;
import net.dravator.temple.web.RequestWebParamEntity;

import org.apache.http.message.BasicNameValuePair;

public class FileNameCalcUnits {

	public static String getFileName(RequestWebParamEntity param) {
		String fileName = param.getMethodName();

		if (param.getPairs() != null) {
			ArrayList<BasicNameValuePair> mPairs = param.getPairs();
			for (int i = 0; i < mPairs.size(); i++) {
				BasicNameValuePair pair = mPairs.get(i);
				// For method m with pairs (a,1),(b,2) the joined text is "ma1b2", so the same
				// pairs in another order give another name.
				fileName = fileName + pair.getName() + pair.getValue();
			}
		}

		return TextMD5.generator(fileName);
	}
}
