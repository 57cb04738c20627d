/*
 * Keeps play history as rows of tab_history_media, keyed by the id column, through one static
 * SQLite handle that getInstance fetches from App on first use. isExistsMediaHisory reports
 * whether an id already has a row, while saveHistoryMedia writes a new row and updateHistoryMedia
 * rewrites an existing one. Reads build entities column by column, newest first. Failures surface
 * as false or null rather than exceptions, apart from the casting step in deletehistoryInids.
 */
package net.dravator.temple.database.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import net.dravator.temple.app.App;
import net.dravator.temple.entity.HistoryMediaPlayEntity;

public class MediaPlayHistoryDaoImpl implements MediaPlayHistoryDAO {
	private static SQLiteDatabase sqLiteDatabase;
	static MediaPlayHistoryDaoImpl mediaPlayHistoryDaoImpl = null;

	/**
	 * Creates the single instance on first call and sets the static database handle at the same
	 * time, so this must run before any other method.
	 */
	public static MediaPlayHistoryDaoImpl getInstance() {
		if (mediaPlayHistoryDaoImpl == null) {
			mediaPlayHistoryDaoImpl = new MediaPlayHistoryDaoImpl();
			sqLiteDatabase = App.getInstance().getSqLiteDatabase();
		}
		return mediaPlayHistoryDaoImpl;
	}

	@Override
	public boolean isExistsMediaHisory(String media_id) {
		boolean collectResult =false;
		String whereClause="id=?" ;
		Cursor cursor=null;
		try{

			cursor = sqLiteDatabase.query("tab_history_media", null, whereClause, new String[] { media_id }, null, null, null);
			// Any row with this id counts, so the result is true for one row or for several.
			if (cursor != null&&cursor.getCount()>0) {
				collectResult =true;
			}
		}catch (Exception e) {
		}finally{
			try{
				if (cursor != null&&!cursor.isClosed()) {
					cursor.close();
				}
			}catch (Exception e) {
			}
		}
		return collectResult;
	}


	@Override
	public boolean saveHistoryMedia(HistoryMediaPlayEntity historyMediaPlayEntity) {
		boolean result= false;
		try{
			ContentValues contentValue = new ContentValues();
			contentValue.put("id", historyMediaPlayEntity.getId());
			contentValue.put("content", historyMediaPlayEntity.getPlayTitle());
			contentValue.put("play_time", historyMediaPlayEntity.getPlayTime());
			contentValue.put("play_url", historyMediaPlayEntity.getPlayurl());
			contentValue.put("isvideo", historyMediaPlayEntity.getIsvideo());
			contentValue.put("position", historyMediaPlayEntity.getPlayposition());
			contentValue.put("video_id", historyMediaPlayEntity.getVideoid());
			contentValue.put("showModuleType", historyMediaPlayEntity.getShowModuleType());
			contentValue.put("have_more", historyMediaPlayEntity.getHave_more());
			// insert yields -1 on failure or the new row id otherwise, so only a positive value
			// means saved.
			if(sqLiteDatabase.insert("tab_history_media", null, contentValue)>0){
				result = true;
			}
		}catch (Exception e) {
		}
		return result;
	}

	@Override
	public boolean updateHistoryMedia(HistoryMediaPlayEntity historyMediaPlayEntity) {
		boolean result =false;
        try{
        	ContentValues cv = new ContentValues();
        	cv.put("id",historyMediaPlayEntity.getId());
        	cv.put("content", historyMediaPlayEntity.getPlayTitle());
        	cv.put("play_time", historyMediaPlayEntity.getPlayTime());
        	cv.put("play_url", historyMediaPlayEntity.getPlayurl());
        	cv.put("isvideo", historyMediaPlayEntity.getIsvideo());
 			cv.put("position", historyMediaPlayEntity.getPlayposition());
 			cv.put("video_id", historyMediaPlayEntity.getVideoid());
 			cv.put("showModuleType", historyMediaPlayEntity.getShowModuleType());
			// Rewrites the row whose id matches, including the id column itself; have_more is not
			// among the values, so the stored have_more is left as it was.
			long flag = sqLiteDatabase.update("tab_history_media", cv, "id=?", new String[] { historyMediaPlayEntity.getId() });
			if(flag>0){
				result = true;
			}
		}catch (Exception e) {
		}
		
		return result;
	}

	@Override
	public boolean delAllHistory() {
		boolean delResult= false;
		try{
			// A null where clause removes all rows; on an empty table the count is zero and the
			// result is false.
			int delCount = sqLiteDatabase.delete("tab_history_media", null, null);
			if(delCount>0){
				delResult = true;
			}
		}catch (Exception e) {
		}
		return delResult;
	}

	@Override
	public ArrayList<Object> findHistoryMediaList() {
		ArrayList<Object> alNews = null;
		Cursor cursor = null;
		try{
			// Ordered by _id descending, so the most recently inserted row comes first.
			cursor = sqLiteDatabase.query("tab_history_media", null, null, null, null, null, "_id  desc");
			// With no rows the list stays null rather than becoming empty.
			if (cursor != null&&cursor.moveToFirst()) {
				alNews = new ArrayList<Object>();
				do {
					HistoryMediaPlayEntity entity = new HistoryMediaPlayEntity();
					entity.setId(cursor.getString(cursor.getColumnIndex("id")));
					entity.setPlayTime(cursor.getString(cursor.getColumnIndex("play_time")));
					entity.setPlayTitle(cursor.getString(cursor.getColumnIndex("content")));
					entity.setPlayurl(cursor.getString(cursor.getColumnIndex("play_url")));
					entity.setIsvideo(cursor.getString(cursor.getColumnIndex("isvideo")));
					entity.setPlayposition(cursor.getString(cursor.getColumnIndex("position")));
					entity.setVideoid(cursor.getString(cursor.getColumnIndex("video_id")));
					entity.setShowModuleType(cursor.getString(cursor.getColumnIndex("showModuleType")));
					entity.setHave_more(cursor.getString(cursor.getColumnIndex("have_more")));
					alNews.add(entity);
				}
				while (cursor.moveToNext()) ;
			}
		}catch (Exception e) {
		}finally{
			try{
				if (cursor != null&&!cursor.isClosed()) {
					cursor.close();
				}
			}catch (Exception e) {
			}
		}
		return alNews;
	}

	@Override
	public boolean delhistoryMediaId(String mediaitem_id) {
		boolean result = false;
		try{
			// Deletes by id alone; success means at least one row was removed.
			String whereClause="id=?";
			int del = sqLiteDatabase.delete("tab_history_media", whereClause, new String[] { mediaitem_id });
			if(del>0){
				result = true;
			}
		}catch (Exception e) {
		}
		return result;
	}

	@Override
	public boolean deletehistoryInids(ArrayList<Object> deleteList) {
		boolean result = false;
		// Grows into "?", "?,?" and so on, one mark per element, joined by commas.
		String idsString="";
		// one placeholder per id, bound below
		String[] ids = new String[deleteList.size()];
		// For two entities with ids "a" and "b", the loop gives ids {"a","b"} and idsString "?,?",
		// so the clause becomes "id in(?,?)". Each element must be a HistoryMediaPlayEntity; the
		// cast runs outside the try, so an element of another type throws to the caller.
		for (int i = 0; i < deleteList.size(); i++) {
			HistoryMediaPlayEntity entity=(HistoryMediaPlayEntity) deleteList.get(i);
			String id=entity.getId();
			ids[i]=id;
			if (i==deleteList.size()-1) {
				idsString=idsString+"?";
			}else {
				idsString=idsString+"?"+",";
			}	
		}
		try{
			String whereClause="id" +" in("+idsString+")";
			// Returns true when at least one listed id matched; an empty list gives false.
			int del = sqLiteDatabase.delete("tab_history_media", whereClause, ids);
			if(del>0){
				result = true;
			}
		}catch (Exception e) {
		}
		return result;
	}

}
