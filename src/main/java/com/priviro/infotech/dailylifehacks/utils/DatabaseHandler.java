/*
 * Keeps hacks in a local SQLite table of id, category and text, through the platform's open
 * helper. Rows are added one at a time, counted, and read back filtered by exact category. Any
 * version change drops the table and recreates it empty, so stored hacks do not survive an
 * upgrade. checkdb only reports whether the database file exists on disk.
 */
package com.priviro.infotech.dailylifehacks.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.priviro.infotech.dailylifehacks.model.Hacks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this makes onUpgrade run on the next open, which discards every row.
     */
    private static final int DATABASE_VERSION = 4;
    public static final String DATABASE_NAME = "lifehacks.db";
    private static final String TABLE_HACKS = "life_hacks";

    private static final String KEY_ID = "id";
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_HACKS = "hacks";

    Context context;

    public DatabaseHandler(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // An INTEGER PRIMARY KEY column aliases SQLite's row id, so the id is assigned
        // automatically because addHack never sets it.
        String CREATE_HACKS_TABLE = "CREATE TABLE " + TABLE_HACKS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_CATEGORY + " TEXT,"
                + KEY_HACKS + " TEXT " + ");";

        db.execSQL(CREATE_HACKS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HACKS);
        onCreate(db);
    }


    public boolean checkdb() {

        // Checks only that the file exists. The first time any other method here opens the
        // database, the file is created, so this returns true afterwards.
        File database = context.getDatabasePath(DATABASE_NAME);

        if (!database.exists()) {
            Log.i("Database","Not Found");
            return false;

        } else {

            Log.i("Database","Found");
            return true;

        }

    }


    public void addHack(Hacks hacks) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_CATEGORY, hacks.getCategory());
        values.put(KEY_HACKS, hacks.getHacks());

        // The database is closed after each insert, so every addHack call reopens it.
        db.insert(TABLE_HACKS, null, values);
        db.close();
    }

    public int getHacksCount() {

        int count = 0;
        // Counts by fetching every id and taking the cursor's row count, rather than using COUNT.
        String countQuery = "SELECT " + KEY_ID + " FROM " + TABLE_HACKS + " ";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        if(cursor !=null && !cursor.isClosed()){
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    public List<Hacks> getHacksBySelectedCategory(String category) {

        List<Hacks> HacksList = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + TABLE_HACKS + " WHERE " +
                KEY_CATEGORY + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // Bound as text; a null category matches the literal "null"
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(category)});

        // A category with no rows yields an empty list, not null.
        if (cursor.moveToFirst()) {
            do {
                Hacks hacks = new Hacks();
                // Columns are read by position in table order (0 id, 1 category, 2 hacks), and the
                // id text is parsed back to an int.
                hacks.setId(Integer.parseInt(cursor.getString(0)));
                hacks.setCategory(cursor.getString(1));
                hacks.setHacks(cursor.getString(2));

                HacksList.add(hacks);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return HacksList;
    }

}
