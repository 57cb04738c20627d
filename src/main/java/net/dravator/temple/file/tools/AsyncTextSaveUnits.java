/*
 * Moves text saves onto a background thread so the caller returns at once. Each task passes the
 * content, file name and directory to the shared LocalRequestDataText instance.
 */
package net.dravator.temple.file.tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.dravator.temple.app.App;

public class AsyncTextSaveUnits {
	
	
	
	private static AsyncTextSaveUnits asyncTextSaver;

	public AsyncTextSaveUnits() {

	}

	public static AsyncTextSaveUnits getInstance() {
		if (asyncTextSaver == null) {
			asyncTextSaver = new AsyncTextSaveUnits();
		}
		return asyncTextSaver;
	}
	
	/**
	 * The single-thread executor runs the saves submitted through one instance one at a time, in
	 * submit order.
	 */
	private ExecutorService executorService = Executors.newSingleThreadExecutor();
	public void saveTxt(final String content,final String name,final String cate) {
		// If external storage is not mounted, the content is dropped: no task is queued and
		// nothing is reported.
		if(SdCardExists.SdCardStatesNoWarn(App.getInstance())){
			executorService.submit(new Runnable() {
				
				@Override
				public void run() {
					
					LocalRequestDataText.getLocalMemory().saveTextValues(content, name,cate);
				}
			});
		}
	}
}
