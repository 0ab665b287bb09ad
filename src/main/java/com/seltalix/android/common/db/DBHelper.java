/*
 * Opens one SQLite file per logged-in user and creates its tables from entity classes by
 * reflection. getInstance derives a prefix from the stored user name, names the file after it and
 * reuses the helper until that name changes. onCreate turns each class in clazzs into CREATE TABLE
 * SQL through getTableBuildingSQL and TYPES. onUpgrade walks version steps and, if they do not
 * reach the target, drops and rebuilds the per-user tables. All of these read the static myUserId,
 * so getInstance must run before any table SQL is built.
 */
package com.seltalix.android.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.entity.BaseContactsModle;
import com.seltalix.android.entity.ConfigsModle;
import com.seltalix.android.entity.group.SearchHistoryInfo;
import com.seltalix.android.entity.home.LocalCityInfo;
import com.seltalix.android.entity.im.GroupInfoModel;
import com.seltalix.android.entity.im.GroupNotificationModle;

import java.lang.reflect.Field;

public class DBHelper extends SQLiteOpenHelper {


    /**
     * Order matters: onUpgrade addresses entries 4 and 5 by index, and its drop loop stops before
     * the last entry, which keeps area_LocalCityInfo.
     */
    private static Class<?>[] clazzs = new Class<?>[]{
            BaseContactsModle.class,
            GroupNotificationModle.class,
            GroupInfoModel.class,
            ConfigsModle.class,
            SearchHistoryInfo.class,
            LocalCityInfo.class
    };

    private static DBHelper instance;

    private final static String DBNAME = "jinvovo.db";


    /**
     * onUpgrade's steps end at 6, so raising this without adding a step sends every upgrade to the
     * drop-and-rebuild block.
     */
    private final static int VERSION = 6;

    private static String myUserId;

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                    int version) {
        super(context, name, factory, version);
    }

    /**
     * The user name abc gives the file zabcjinvovo.db; spaces are kept in the file name, unlike in
     * table names.
     */
    private DBHelper(Context context) {
        super(context, myUserId + DBNAME, null, VERSION);
    }


    /**
     * A change in the stored user name discards the cached helper and builds one for the new
     * user's file; an empty name gives the prefix z.
     */
    public static DBHelper getInstance(Context context) {
        if (!("z" + SPUtils.getFromApp("userName", "")).equals(myUserId)) {
            instance = null;
        }
        if (null == instance) {
            myUserId = "z" + SPUtils.getFromApp("userName", "");
            instance = new DBHelper(context);
        }
        return instance;
    }

    /**
     * Runs when the file has no schema yet, and again from onUpgrade after tables are dropped.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        for (int i = 0; i < clazzs.length; i++) {
            String TableBuildingSql = getTableBuildingSQL(clazzs[i]);
            LogUtils.i("_createTable", TableBuildingSql);
            db.execSQL(TableBuildingSql);
        }
    }

    /**
     * Columns are the fields declared on clazz itself, walked last to first, after the _ID key.
     * For a class Note declaring String name then int age, user abc gets CREATE TABLE IF NOT
     * EXISTS zabc_Note(_ID INTEGER PRIMARY KEY,age INTEGER DEFAULT 0,name TEXT DEFAULT '').
     */
    public static String getTableBuildingSQL(Class<?> clazz) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        // Spaces are stripped from the table prefix here, as in onUpgrade and DbService, so a user
        // name with spaces gives the same table names everywhere.
        String myid = myUserId.replace(" ", "");
        // LocalCityInfo always gets the prefix area, which is the table name DbService uses for
        // city rows.
        myid = clazz.getSimpleName().equals("LocalCityInfo") ? "area" : myid;
        sql.append(myid + "_" + clazz.getSimpleName());
        sql.append("(_ID INTEGER PRIMARY KEY,");
        Field[] fields = clazz.getDeclaredFields();
        int k = fields.length - 1;
        for (int i = k; i >= 0; i--) {
            Field field = fields[i];
            String columnType = TYPES.getDBType(field.getType());
            // Fields whose name contains "$" are skipped. The comma is still decided by index, so
            // a skipped field at index 0 leaves a trailing comma, which is removed after the loop.
            if (field.getName().contains("$")) {
                continue;
            }
            sql.append(field.getName() + " " + columnType);
            if (i > 0) {
                sql.append(",");
            }
        }
        if (sql.charAt(sql.length() - 1) == ',') {
            sql.setLength(sql.length() - 1);
        }
        sql.append(")");
        return sql.toString();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Versions below 1 count as 1. Each step advances nowVersion only on success, so a failure
        // leaves it unchanged and no later step matches. For example, from version 1 a failing
        // first ALTER keeps it at 1, and the last block then rebuilds.
        int nowVersion = oldVersion < 1 ? 1 : oldVersion;
        if (nowVersion == 1) {
            try {
                db.beginTransaction();
                db.execSQL("ALTER TABLE " + myUserId.replace(" ", "") + "_" + ConfigsModle.class.getSimpleName() + " CHANGE TYPE type INTEGER");
                nowVersion = 2;
                db.setTransactionSuccessful();
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        if (nowVersion == 2) {
            try {
                db.beginTransaction();
                db.execSQL("ALTER TABLE " + myUserId.replace(" ", "") + "_" + GroupNotificationModle.class.getSimpleName() + " ADD groupName type TEXT");
                nowVersion = 3;
                db.setTransactionSuccessful();
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        if (nowVersion == 3) {
            nowVersion = 4;
        }

        if (nowVersion == 4) {
            try {
                db.beginTransaction();
                db.execSQL(getTableBuildingSQL(clazzs[4]));
                db.execSQL(getTableBuildingSQL(clazzs[5]));
                db.setTransactionSuccessful();
                nowVersion = 5;
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        if (nowVersion == 5) {
            nowVersion = 6;
        }

        // Reached only after a failed step or when newVersion is above 6; dropping loses every row
        // in those tables.
        if (nowVersion < newVersion) {
            for (int i = 0; i < clazzs.length - 1; i++) {
                String sql = "DROP TABLE IF EXISTS " + myUserId.replace(" ", "") + "_" + clazzs[i].getSimpleName();
                LogUtils.i("_createTable", sql);
                db.execSQL(sql);
            }
            onCreate(db);
        }
    }

    /**
     * SQLiteOpenHelper's default implementation throws, so a file written by a higher version
     * cannot be opened.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

}
