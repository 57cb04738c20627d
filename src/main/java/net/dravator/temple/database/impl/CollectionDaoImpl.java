/*
 * Stores collected entries as rows of the tab_collection_news table through one shared SQLite
 * handle. getInstance must run first, since it creates the single instance and fetches the
 * database from App at the same moment. Each other method then works directly on that static
 * handle. Lookups and single deletes match on both id and type, and every method catches its own
 * exceptions, reporting failure as false or null instead of throwing.
 */
package net.dravator.temple.database.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import net.dravator.temple.app.App;
import net.dravator.temple.entity.CollectionEntity;

public class CollectionDaoImpl implements CollectionDAO {
	 private  static SQLiteDatabase sqLiteDatabase;
	 static CollectionDaoImpl collectionDaoImpl = null;
		/**
		 * Lazily creates the one instance and, in the same step, the static database handle that
		 * every other method uses.
		 */
		public static CollectionDaoImpl getInstance(){
			if(collectionDaoImpl==null){
				collectionDaoImpl = new CollectionDaoImpl();
				sqLiteDatabase = App.getInstance().getSqLiteDatabase();
			}
			return collectionDaoImpl;
		}
	@Override
	public boolean saveCollectionNews(CollectionEntity collectionEntity) {
		boolean result= false;
		try{
			ContentValues contentValue = new ContentValues();
			contentValue.put("id", collectionEntity.getId());
			contentValue.put("title", collectionEntity.getTitle());
			contentValue.put("intro", collectionEntity.getSubtitle());
			contentValue.put("type", collectionEntity.getType());
			contentValue.put("img_url", collectionEntity.getImgUrl());
			// insert returns the new row id, or -1 on failure, so only a positive value counts as
			// saved; an exception also leaves the result false.
			if(sqLiteDatabase.insert("tab_collection_news", null, contentValue)>0){
				result = true;
			}
		}catch (Exception e) {
		}
		return result;
	}

	@Override
	public boolean isExistsCollectionNews(String newsId, String news_or_pic) {
		boolean collectResult =false;
		// Matches on id and type, with both values bound as arguments in that order.
		String whereClause="id=?" +" and "+" type "+" =?";

		Cursor cursor=null;
		try{

			cursor = sqLiteDatabase.query("tab_collection_news", null, whereClause, new String[] { newsId, news_or_pic }, null, null, null);
			// Any matching row counts as existing, so several rows with the same id and type still
			// give true.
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
	public boolean delAllCollectionNews() {
		boolean delResult= false;
		try{
			// A null where clause deletes every row; an already empty table gives a count of zero
			// and so returns false.
			int delCount = sqLiteDatabase.delete("tab_collection_news", null, null);
			if(delCount>0){
				delResult = true;
			}
		}catch (Exception e) {
		}
		return delResult;
	}

	@Override
	public ArrayList<Object> findCollectionNews() {
		ArrayList<Object> alNews = null;
		Cursor cursor = null;
		try{
			// Rows come newest first, ordered by the _id column with the largest value first.
			cursor = sqLiteDatabase.query("tab_collection_news", null, null, null, null, null, "_id desc");
			// moveToFirst fails on an empty result, so the list stays null rather than empty, and
			// callers must handle null.
			if (cursor != null&&cursor.moveToFirst()) {
				alNews = new ArrayList<Object>();
				do {
					CollectionEntity collectionEntity = new CollectionEntity();
					int programIdIndex = cursor.getColumnIndex("id");
					// The id column is read as an int and converted back to a String, so a numeric
					// id such as 42 returns as "42".
					int newsId = cursor.getInt(programIdIndex);
					collectionEntity.setId(String.valueOf(newsId));
					int introIndex = cursor.getColumnIndex("intro");
					String intro = cursor.getString(introIndex);
					collectionEntity.setSubtitle(intro);
					int newsTitleIndex = cursor.getColumnIndex("title");
					String newsStitle = cursor.getString(newsTitleIndex);
					collectionEntity.setTitle(newsStitle);
					int imgUrlIndex = cursor.getColumnIndex("img_url");
					String imgUrl = cursor.getString(imgUrlIndex);
					collectionEntity.setImgUrl(imgUrl);
					int typeIndex = cursor.getColumnIndex("type");
					String type = cursor.getString(typeIndex);
					collectionEntity.setType(type);
					alNews.add(collectionEntity);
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
	public boolean delcollectionNewsId(String newsId, String news_or_pic) {
		boolean result = false;
		try{
			// By id and type, as isExistsCollectionNews looks it up.
			String whereClause="id=? and type=?";
			// delete returns the number of rows removed; zero matches or an exception give false.
			int del = sqLiteDatabase.delete("tab_collection_news", whereClause, new String[] { newsId, news_or_pic });
			if(del>0){
				result = true;
			}
		}catch (Exception e) {
		}
		return result;
	}

}
