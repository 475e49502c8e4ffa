/*
 * Opens the app's SQLite database "db.db" at version 1 through SQLiteOpenHelper. onCreate runs
 * only when that database is first created, and it makes the citys and line tables.
 */
package com.ixrorix.cxql.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    public static String DATABASE_PATH = "/data/data/com.ixrorix.cxql.activity/databases/";
    public static String DATABASE_NAME = "db.db";
    public static int DATABASE_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table, and its columns, unchanged.
        String cityTableSql = "CREATE TABLE IF NOT EXISTS citys(id integer primary key autoincrement,provinceId int(10),name varchar(64),code varchar(32))";
        db.execSQL(cityTableSql);

        String lineTableSql = "CREATE TABLE IF NOT EXISTS line(id integer primary key autoincrement,mileage int(10),name varchar(32),lineNo varchar(10),type int(10),city varchar(32))";
        db.execSQL(lineTableSql);
    }

    /**
     * Empty, so raising DATABASE_VERSION changes nothing in the schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
    }

}
