/*
 * Holds the database name and version constants; both constructors and the onCreate and onUpgrade
 * hooks have empty bodies, so the class itself opens and changes no database.
 */
package com.belnelin.goniometer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBOpenHelper {

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    }

    public DBOpenHelper(Context context) {
    }

    public static final String DB_NAME = "Goniometer.db";
    public static final int DB_VERSION = 2;

    public void onCreate(SQLiteDatabase db) {

    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
