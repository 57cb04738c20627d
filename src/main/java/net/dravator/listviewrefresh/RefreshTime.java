/*
 * Builds a local timestamp such as 2024/3/5 09:07:03 and keeps it in private shared preferences
 * under "update_date". currentUpdateData stores the current time there, and beforeUpdateDate reads
 * it back, giving the current time when nothing has been saved yet.
 */
package net.dravator.listviewrefresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Calendar;

public class RefreshTime {
	private static String getDate() {
		String date = "";
		Calendar ca = Calendar.getInstance();
		/* 年 */
		date += ca.get(Calendar.YEAR) + "/";// 年份
		// Calendar months are zero-based, so January (0) becomes "1/"; month and day are not
		// zero-padded.
		date += ca.get(Calendar.MONTH) + 1 + "/";// 月份
		date += ca.get(Calendar.DATE) + " ";// 日期

		String hours = ca.get(Calendar.HOUR_OF_DAY) + "";// 小时
		hours = formatDate(hours);
		date += hours + ":";
		String mins = ca.get(Calendar.MINUTE) + "";// 分钟
		mins = formatDate(mins);
		date += mins + ":";
		String second = ca.get(Calendar.SECOND) + "";// 秒
		second = formatDate(second);
		date += second;
		return date;

	}

	private static String formatDate(String date) {
		// Pads a single digit to two, so "7" becomes "07"; longer or empty strings pass through
		// unchanged.
		if(!TextUtils.isEmpty(date) && date.length() == 1){
			date = "0" + date;
		}
		return date;
	}

	public static String beforeUpdateDate(Context context) {
		return context.getSharedPreferences("refresh_date", Context.MODE_PRIVATE)
				.getString("update_date", getDate());
	}

	public static void currentUpdateData(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("refresh_date",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// 保存最近一次更新数据的时间
		editor.putString("update_date", getDate());
		// commit writes synchronously, so the stored time is persisted before this method returns.
		editor.commit();
	}
}
