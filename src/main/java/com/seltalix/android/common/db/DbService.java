/*
 * Reads and writes entity objects in the current user's SQLite file, mapping fields to columns by
 * reflection. One instance from getInstance holds the helper from DBHelper.getInstance and a
 * single database handle. Every table name is the space-stripped user prefix plus the class's
 * simple name, or area_ for LocalCityInfo. Each insert locks that handle, deletes rows with the
 * same key, then inserts the result of moduleToContentValues. Queries rebuild objects through
 * changeToList and changeToModule, and init() discards the instance so the next getInstance picks
 * up a new user.
 */
package com.seltalix.android.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.PinyinUtils;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.common.utils.StrUtils;
import com.seltalix.android.entity.BaseContactsModle;
import com.seltalix.android.entity.ConfigsModle;
import com.seltalix.android.entity.DBModle;
import com.seltalix.android.entity.group.SearchHistoryInfo;
import com.seltalix.android.entity.home.LocalCityInfo;
import com.seltalix.android.entity.im.GroupInfoModel;
import com.seltalix.android.entity.im.GroupNotificationModle;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public class DbService {
    /**
     * Shared instance returned by getInstance; init() clears it and finalize compares against it.
     */
    private static DbService service;
    private DBHelper openHelper;
    /**
     * Handle used by every query and the monitor that writes and deletes lock on; it stays null
     * when the constructor gets a null context, and close() nulls it.
     */
    private SQLiteDatabase db;
    private Context mContext;
    /**
     * Table prefix, e.g. the user name a b gives zab, matching the space stripping in DBHelper.
     */
    private String myUserId;

    /**
     * With a null context nothing is opened, and db stays null until checkDB manages to open it.
     */
    public DbService(Context mContext) {
        if (mContext != null) {
            myUserId = ("z" + SPUtils.getFromApp("userName", "")).replace(" ", "");
            initDB(mContext);
        }
    }

    private SQLiteDatabase initDB(Context mContext) {
        if (openHelper == null) {
            this.openHelper = DBHelper.getInstance(mContext);
        }
        // Keeps the current handle while another thread holds a lock on the file; otherwise takes
        // a fresh handle from getReadableDatabase, which SQLiteOpenHelper normally opens for
        // writing as well.
        if (db == null || !openHelper.getReadableDatabase().isDbLockedByOtherThreads()) {
            db = openHelper.getReadableDatabase();
        }
        return db;
    }

    /**
     * Builds the instance once under the class lock; later calls return it whatever context they
     * pass.
     */
    public static DbService getInstance(Context mContext) {
        synchronized (DbService.class) {
            if (service == null) {
                service = new DbService(mContext);
            }
        }
        return service;
    }

    /**
     * Drops the shared instance without closing it; the next getInstance builds a new one using
     * the user name stored at that time.
     */
    public static void init() {
        service = null;
    }

    /**
     * Closes the helper, which DBHelper.getInstance can also hand to other callers, then the
     * handle; both are nulled so checkDB can reopen them.
     */
    public void close() {
        try {
            if (openHelper != null) {
                openHelper.close();
                openHelper = null;
            }
            if (db != null) {
                db.close();
                db = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps one row per userId: the old row is removed, a nameTag is computed, then the row is
     * inserted. Returns the new row id, or -1 if modle is null, the database cannot be opened or
     * the insert fails.
     */
    public long insert(BaseContactsModle modle) {
        long rowId = -1;
        if (modle != null && checkDB()) {
            synchronized (db) {
                delete(modle);
                String currentTable = myUserId + "_" + modle.getClass().getSimpleName();
                // nameTag is the upper-cased first letter of the pinyin of the trimmed show name's
                // first character; if getPingYin gave zhang, the tag would be Z.
                if (modle.getShowName() != null && modle.getShowName().trim().length() > 0) {
                    modle.nameTag = PinyinUtils.getPingYin(modle.getShowName().trim().substring(0, 1)).toUpperCase().substring(0, 1);
                } else {
                    // '{' sorts right after 'z' in ASCII, so contacts without a tag order after
                    // every letter tag.
                    modle.nameTag = "{";
                }
                if (TextUtils.isEmpty(modle.nameTag)) {
                    modle.nameTag = "{";
                }
                ContentValues cv = moduleToContentValues(modle);
                rowId = db.insert(currentTable, null, cv);
            }
        }
        return rowId;
    }

    /**
     * Keeps one row per searchTxt, so repeating a search replaces the old entry with a new row.
     */
    public long insert(SearchHistoryInfo modle) {
        long rowId = -1;
        if (modle != null && checkDB()) {
            synchronized (db) {
                delete(SearchHistoryInfo.class, "searchTxt=?", new String[]{modle.searchTxt});
                String currentTable = myUserId + "_" + modle.getClass().getSimpleName();
                ContentValues cv = moduleToContentValues(modle);
                rowId = db.insert(currentTable, null, cv);
            }
        }
        return rowId;
    }

    public long insert(ConfigsModle modle) {
        long rowId = -1;
        if (modle != null && checkDB()) {
            synchronized (db) {
                delete(modle);
                String currentTable = myUserId + "_" + modle.getClass().getSimpleName();
                ContentValues cv = moduleToContentValues(modle);
                rowId = db.insert(currentTable, null, cv);
            }
        }
        return rowId;
    }

    /**
     * Replaces rows keyed on any column: columnName goes into the where clause as written, and
     * columnValue is bound as an argument.
     */
    public long insert(DBModle modle, String columnName, String columnValue) {
        long rowId = -1;
        if (modle != null && checkDB()) {
            synchronized (db) {
                delete(modle, columnName, columnValue);
                String currentTable = myUserId + "_" + modle.getClass().getSimpleName();
                LogUtils.i("DbService=", currentTable);
                ContentValues cv = moduleToContentValues(modle);
                rowId = db.insert(currentTable, null, cv);
            }
        }
        return rowId;
    }

    public long insert(GroupInfoModel modle) {
        long rowId = -1;
        if (modle != null && checkDB()) {
            synchronized (db) {
                delete(GroupInfoModel.class, "groupId=?", new String[]{modle.groupId});
                String currentTable = myUserId + "_" + modle.getClass().getSimpleName();
                ContentValues cv = moduleToContentValues(modle);
                rowId = db.insert(currentTable, null, cv);
            }
        }
        return rowId;
    }

    public long insert(LocalCityInfo modle) {
        long rowId = -1;
        if (modle != null && checkDB()) {
            synchronized (db) {
                // deleteArea empties the whole table, so after this insert the area table holds
                // only this row.
                deleteArea(modle);
                String currentTable = "area_" + modle.getClass().getSimpleName();
                ContentValues cv = moduleToContentValues(modle);
                rowId = db.insert(currentTable, null, cv);
            }
        }
        return rowId;
    }

    public long insert(GroupNotificationModle modle) {
        long rowId = -1;
        if (modle != null && checkDB()) {
            synchronized (db) {
                delete(modle, modle.groupId);
                String currentTable = myUserId + "_" + modle.getClass().getSimpleName();
                ContentValues cv = moduleToContentValues(modle);
                rowId = db.insert(currentTable, null, cv);
            }
        }
        return rowId;
    }

    /**
     * Writes the object's fields onto rows with the same userId and returns the number of rows
     * changed, not a row id; fields that moduleToContentValues leaves out keep their stored
     * values.
     */
    public long updateByID(BaseContactsModle modle) {
        long rowId = -1;
        if (modle != null && checkDB()) {
            synchronized (db) {
                String currentTable = myUserId + "_" + modle.getClass().getSimpleName();
                ContentValues cv = moduleToContentValues(modle);
                rowId = db.update(currentTable, cv, "userId=?", new String[]{modle.userId + ""});
            }
        }
        return rowId;
    }

    /**
     * Inserts one at a time, each under its own lock and with no transaction. The first negative
     * result is returned at once, so rows saved before it stay saved. Otherwise it returns 1,
     * including for a null or empty list.
     */
    public long saveAll(List<BaseContactsModle> list) {
        if (list != null && list.size() > 0) {
            for (BaseContactsModle modle : list) {
                long rowId = insert(modle);
                if (rowId < 0) {
                    return rowId;
                }
            }
        }
        return 1;
    }

    /**
     * Unlike the insert paths, these deletes do not call checkDB, so db must already be open; each
     * returns the number of rows removed.
     */
    public int delete(Class clazz, String selection, String[] selectionArgs) {
        synchronized (db) {
            String currentTable = myUserId + "_" + clazz.getSimpleName();
            return db.delete(currentTable, selection, selectionArgs);
        }
    }

    public int delete(BaseContactsModle modle) {
        synchronized (db) {
            String[] selectionArgs = {modle.userId};
            String currentTable = myUserId + "_" + modle.getClass().getSimpleName();
            return db.delete(currentTable, "userId=?", selectionArgs);
        }
    }

    /**
     * Passes no where clause, so every row is removed.
     */
    public int deleteArea(LocalCityInfo modle) {
        synchronized (db) {
            String currentTable = "area_" + modle.getClass().getSimpleName();
            return db.delete(currentTable, null, null);
        }
    }

    public int delete(ConfigsModle modle) {
        synchronized (db) {
            String[] selectionArgs = {modle.type + ""};
            String currentTable = myUserId + "_" + modle.getClass().getSimpleName();
            return db.delete(currentTable, "type=?", selectionArgs);
        }
    }

    public int delete(DBModle modle, String uid) {
        synchronized (db) {
            String[] selectionArgs = {uid};
            String currentTable = myUserId + "_" + modle.getClass().getSimpleName();
            return db.delete(currentTable, "groupId=?", selectionArgs);
        }
    }

    public int delete(DBModle modle, String columnName, String columnValue) {
        synchronized (db) {
            String[] selectionArgs = {columnValue};
            String currentTable = myUserId + "_" + modle.getClass().getSimpleName();
            return db.delete(currentTable, columnName + "=?", selectionArgs);
        }
    }

    /**
     * Runs a DISTINCT query over all columns of the class's table and maps each row to a new
     * instance of clazz. Any exception is printed, and the list is returned as built so far.
     */
    public List select(Class<?> clazz, String selection, String[] selectionArgs, String OrderBy) {
        List<DBModle> list = new ArrayList<DBModle>();
        Cursor cursor = null;
        try {
            String currentTable = myUserId + "_" + clazz.getSimpleName();
            cursor = db.query(true, currentTable, null, selection,
                    selectionArgs, null, null, OrderBy, null);
            changeToList(cursor, list, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public List selectCityInfo(Class<?> clazz, String selection, String[] selectionArgs, String OrderBy) {
        List<DBModle> list = new ArrayList<DBModle>();
        Cursor cursor = null;
        try {
            String currentTable = "area_" + clazz.getSimpleName();
            cursor = db.query(true, currentTable, null, selection,
                    selectionArgs, null, null, OrderBy, null);
            changeToList(cursor, list, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Reads the table named after table but maps its rows into clazz, so every column of that
     * table must be a declared field of clazz.
     */
    public List select2(Class<?> clazz, String selection, String[] selectionArgs, String OrderBy, Class<?> table) {
        List<DBModle> list = new ArrayList<DBModle>();
        Cursor cursor = null;
        try {
            String currentTable = myUserId + "_" + table.getSimpleName();
            cursor = db.query(true, currentTable, null, selection,
                    selectionArgs, null, null, OrderBy, null);
            changeToList(cursor, list, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private void changeToList(Cursor cursor, List<DBModle> list, Class<?> clazz) {
        if (cursor != null) {
            int len = cursor.getCount();
            synchronized (db) {
                try {
                    // The len check skips empty results. A reflection error on any row stops the
                    // loop and keeps the rows already added. The cursor is closed here and again
                    // by the caller.
                    while (len > 0 && cursor.moveToNext()) {
                        DBModle m = changeToModule(cursor, clazz);
                        list.add(m);
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }

    }

    /**
     * clazz needs a no-argument constructor. _ID goes to the DBModle field; any other column must
     * name a field declared on clazz itself, or NoSuchFieldException ends the read. Values are
     * read by the field's simple type name, so boolean and other types keep their defaults.
     */
    @SuppressWarnings("unchecked")
    private DBModle changeToModule(Cursor cursor, Class<?> clazz) throws NoSuchFieldException, InstantiationException, IllegalAccessException {
        synchronized (db) {
            String[] columnNames = cursor.getColumnNames();
            int columnCount = columnNames.length;
            DBModle m = (DBModle) clazz.newInstance();
            for (int i = 0; i < columnCount; i++) {
                LogUtils.i("列名称", columnNames[i]);
                if ("_ID".equals(columnNames[i])) {
                    m._ID = cursor.getInt(i);
                    continue;
                }
                Field field = clazz.getDeclaredField(columnNames[i]);
                field.setAccessible(true);
                String simpleName = field.getType().getSimpleName();
                if (TYPES.TYPE_STRING.equals(simpleName)) {
                    String text = cursor
                            .getString(i);
                    // A NULL text column leaves the field at its default rather than setting an
                    // empty string.
                    if (text != null)
                        field.set(m, text.trim());
                } else if (TYPES.TYPE_INT.equals(simpleName)) {
                    field.set(m, cursor.getInt(i));
                } else if (TYPES.TYPE_DOUBLE.equals(simpleName)) {
                    field.set(m, cursor.getDouble(i));
                } else if (TYPES.TYPE_FLOAT.equals(simpleName)) {
                    field.set(m, cursor.getFloat(i));
                } else if (TYPES.TYPE_LONG.equals(simpleName)) {
                    field.set(m, cursor.getLong(i));
                } else if (TYPES.TYPE_LIST.equals(simpleName)) {
                    // 判断是否泛型.
                    @SuppressWarnings("rawtypes")
                    String listelement = cursor.getString(i);
                    // The text is parsed into items of the list's declared element type, and the
                    // field is set only when the stored text is not null.
                    List list = StrUtils.StringToList(listelement, ((ParameterizedType) field.getGenericType())
                            .getActualTypeArguments()[0]);
                    if (listelement != null)
                        field.set(m, list);
                }
            }
            return m;
        }
    }

    /**
     * Only fields declared on the object's own class are read, the same set that
     * getTableBuildingSQL turns into columns. Primitives come back boxed, so the instanceof tests
     * cover int, double, float and long fields. A null field of any type fails every test and is
     * left out.
     */
    public static ContentValues moduleToContentValues(Object obj) {
        ContentValues values = new ContentValues();
        Field[] fields = obj.getClass().getDeclaredFields();
        // 反射出字段,对字段名进行遍历,得到列名
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                String name = field.getName();
                if (field.get(obj) instanceof String) {
                    String value = (String) field.get(obj);
                    if (value != null) {
                        values.put(name, value.trim());
                    } else {
                        values.put(name, "");
                    }
                } else if (field.get(obj) instanceof Integer) {
                    int value = (int) field.get(obj);
                    // -1 in a numeric field means the value is not set and the key is left out, so
                    // an insert gets the column default (age = -1 stores 0) and an update keeps
                    // the stored value.
                    if (value != -1) {
                        values.put(name, value);
                    }
                } else if (field.get(obj) instanceof Double) {
                    double value = (double) field.get(obj);
                    if (value != -1) {
                        values.put(name, value);
                    }
                } else if (field.get(obj) instanceof Float) {
                    float value = (float) field.get(obj);
                    if (value != -1) {
                        values.put(name, value);
                    }
                } else if (field.get(obj) instanceof Long) {
                    long value = (long) field.get(obj);
                    if (value != -1) {
                        values.put(name, value);
                    }
                } else if (field.get(obj) instanceof List) {
                    List<String> value = (List<String>) field.get(obj);
                    // A non-empty list is stored as the text that StrUtils.ListToString produces;
                    // an empty list is left out.
                    if (value.size() > 0) {
                        values.put(name, StrUtils.ListToString(value));
                    }
                }
                // 改变访问控制权限
                field.setAccessible(false);
            }
        } catch (IllegalArgumentException | IllegalAccessException e) {
        }
        // An access error ends the loop without notice, and the values gathered so far are
        // returned.
        return values;
    }

    /**
     * Calls initDB at most three times while the handle is missing or closed, and returns true
     * only if an open handle results.
     */
    private boolean checkDB() {
        try {
            int tryTime = 0;
            while ((db == null || !db.isOpen()) && tryTime < 3) {
                tryTime++;
                initDB(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return db != null && db.isOpen();
    }

    @Override
    protected void finalize() throws Throwable {
        synchronized (DbService.class) {
            // Closes only when no shared instance exists or it uses another helper. An old
            // instance still sharing the helper with the current one would otherwise shut the file
            // under it. After init() clears service, a collected old instance does close.
            if (service == null || service.openHelper != openHelper) {
                close();
            }
        }
    }
}
