/*
 * Reports whether external storage is mounted. SdCardState also shows a toast to the user when it
 * is not, while SdCardStatesNoWarn gives the same answer silently.
 */
package net.dravator.temple.file.tools;

import android.content.Context;
import android.os.Environment;

import net.dravator.temple.dialog.ToastView;

public class SdCardExists {

	 public static boolean SdCardState(Context context) {
		// 设备没有SD卡、SD卡被移除或SD卡正在使用的状态
		 
		 boolean boo = true;
		 // Any state other than MEDIA_MOUNTED counts as absent, including a read-only mount.
		 if(!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)){
			ToastView.showToast("请检查存储卡是否安装", context);
			boo = false; 
		 }
		 return boo;
		 
		
	}
	 
	 public static boolean SdCardStatesNoWarn(Context context) {
			// 设备没有SD卡、SD卡被移除或SD卡正在使用的状态
			 
			 boolean boo = true;
			 if(!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)){
				boo = false; 
			 }
			 return boo;
			 
			
		}
}
