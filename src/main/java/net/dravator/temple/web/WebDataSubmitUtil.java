/*
 * Fetches one web-service result and turns it into a bean, keeping a text copy of each response in
 * a file named from the request parameters. Online, a cached copy younger than
 * WebParams.REQUESTWEBDATE is used only when the request allows caching; otherwise the service is
 * called. Offline, the cached copy is read whatever its age or the caching flag.
 */
package net.dravator.temple.web;

import android.text.TextUtils;

import java.io.File;

import net.dravator.temple.app.App;
import net.dravator.temple.communits.NetWorkUtil;
import net.dravator.temple.file.tools.AsyncTextSaveUnits;
import net.dravator.temple.file.tools.FileNameCalcUnits;
import net.dravator.temple.file.tools.FilePathUtils;
import net.dravator.temple.file.tools.LocalRequestDataText;

public class WebDataSubmitUtil {
	public static Object getWebServiceData(
			final RequestWebParamEntity requestWebParamEntity) {
		Object object = null;
		String responseText = null;
		String fileName = FileNameCalcUnits
				.getFileName(requestWebParamEntity);
		File file = new File(FilePathUtils.CRASHHANDLER_TEXTDIR
				+ fileName);
		if (NetWorkUtil.netWorkConnection(App.getInstance())) {
			// With the 10 * 1000 ms window, a file written 4 s ago is reused (4000 < 10000) and
			// one written 12 s ago is fetched again.
			if (file.exists()
					&& System.currentTimeMillis() - file.lastModified() < WebParams.REQUESTWEBDATE
					&& requestWebParamEntity.isIsache()) {
				responseText = LocalRequestDataText.getLocalMemory()
						.getTextValues(fileName, FilePathUtils.CRASHHANDLER_TEXTDIR);
			} else {
				responseText = WebServiceHelper
						.getInstance()
						.GetResponse(WebParams.NAMESPACE,
								requestWebParamEntity.getMethodName(),
								requestWebParamEntity.getPairs(),
								WebParams.ACCESSWEBURL);
				// A failed request (null) saves nothing, so a retry asks the service again.
				if (responseText != null)
					AsyncTextSaveUnits.getInstance().saveTxt(responseText, fileName, FilePathUtils.CRASHHANDLER_TEXTDIR);
			}
		} else {
			responseText = LocalRequestDataText.getLocalMemory()
					.getTextValues(fileName, FilePathUtils.CRASHHANDLER_TEXTDIR);
		}

		// An empty response or missing cache returns null; isboke picks the two-level parse, with
		// the same parent class, child class and list key either way.
		if (!TextUtils.isEmpty(responseText)) {
			JsonParse jsonParse = JsonParse.getJsonParse();
			if (!requestWebParamEntity.isboke()) {
				object = jsonParse
						.parseWebDataToObjectInCludeList(
								responseText,
								requestWebParamEntity.getParentClass(),
								requestWebParamEntity.getChildClass(),
								requestWebParamEntity.getListKey());
			} else {
				object = jsonParse.parseWebDataToBoKeList(responseText,
						requestWebParamEntity.getParentClass(),
						requestWebParamEntity.getChildClass(),
						requestWebParamEntity.getListKey());

			}
		}
		return object;

	}
}
