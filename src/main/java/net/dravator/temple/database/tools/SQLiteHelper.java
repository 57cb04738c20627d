/*
 * Creates the collection and history-media tables the first time the database is opened. On a
 * version change it drops both tables and creates them again, so their stored rows are lost when
 * the version number changes.
 */
package net.dravator.temple.database.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {

    public SQLiteHelper(Context context, String databasename, int version) {
        super(context, databasename, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ConstantsSources.CREATE_TABLE_COLLECTION_NEWS_SQL);// 创建收藏表table
        db.execSQL(ConstantsSources.CREATE_TABLE_HISTORY_SQL);// 创建历史语音视频表table
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists tab_collection_news");
        db.execSQL("drop table if exists tab_history_media");
        onCreate(db);
    }

}
