/*
 * Maps Java field types to SQLite column declarations by simple class name; DbService compares
 * against the same constants when it reads columns back.
 */
package com.seltalix.android.common.db;

public class TYPES {

    public static final String TYPE_STRING = "String";
    public static final String TYPE_INT = "int";
    public static final String TYPE_FLOAT = "float";
    public static final String TYPE_LONG = "long";
    public static final String TYPE_DOUBLE = "double";
    public static final String TYPE_BOOLEAN = "boolean";
    public static final String TYPE_LIST = "List";

    /**
     * Anything unmatched, including boolean or a field declared as ArrayList, becomes TEXT DEFAULT
     * ''; for example, int gives INTEGER DEFAULT 0.
     */
    public static String getDBType(Class clz) {
        if (clz.getSimpleName().equals(TYPE_STRING)) {
            return "TEXT DEFAULT ''";
        } else if (clz.getSimpleName().equals(TYPE_INT)) {
            return "INTEGER DEFAULT 0";
        } else if (clz.getSimpleName().equals(TYPE_FLOAT)) {
            return "REAL DEFAULT 0";
        } else if (clz.getSimpleName().equals(TYPE_LONG)) {
            return "LONG DEFAULT 0";
        } else if (clz.getSimpleName().equals(TYPE_DOUBLE)) {
            return "REAL DEFAULT 0";
        } else if (clz.getSimpleName().equals(TYPE_LIST)) {
            return "BLOB DEFAULT ''";
        }
        return "TEXT DEFAULT ''";
    }
}
