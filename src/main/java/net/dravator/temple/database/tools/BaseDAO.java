/*
 * Holds one process-wide SQLiteHelper and a shared SQLiteDatabase handle in static fields.
 * getStance must be called first, and only its first call creates the helper, so later Application
 * arguments are ignored. openDB reuses the handle while it is open and gets a new writable one
 * after closeDB has closed it.
 */
package net.dravator.temple.database.tools;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

public class BaseDAO {

    static SQLiteDatabase database;
    public static SQLiteHelper sqLiteHelper;
    private static BaseDAO baseDAO;

    private BaseDAO() {

    }

    public static BaseDAO getStance(Application app) {
        if (baseDAO == null) {
            baseDAO = new BaseDAO();
            sqLiteHelper = new SQLiteHelper(app, ConstantsSources.DATABASENAME, ConstantsSources.databaseVersion);
        }
        return baseDAO;
    }



    /**
     * 获取SQLiteDatabase 数据库连接对象
     */
    public SQLiteDatabase openDB() {
        // Any exception is caught and dropped, so the result can be null, for example if openDB
        // runs before getStance.
        try {
            if (database == null) {
                database = sqLiteHelper.getWritableDatabase();
            } else {
                if (!database.isOpen()) {
                    database = null;
                    database = sqLiteHelper.getWritableDatabase();
                }
            }
        } catch (Exception e) {

        }
        return database;
    }

    /**
     * 用完后关闭连接
     * 
     */
    public void closeDB() {
        try {
            if (database != null) {
                if (database.isOpen()) {
                    database.close();
                }
            }
        } catch (Exception e) {

        }
    }

}
