package com.solvirix.indianvideoplayer;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * SQLite store of favourite and recently played video ids (MediaStore _ID). Each write closes
 * the database again; the cursor of getFavData keeps it open for its reader.
 */
public class RRA_AssetsDataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "rra_videos.db";

    public RRA_AssetsDataBaseHelper(Context context) throws IOException {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favourite (video_id INTEGER PRIMARY KEY)");
        db.execSQL("CREATE TABLE recent (video_id INTEGER PRIMARY KEY, played INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Favourite ids in column 0.
    public Cursor getFavData() {
        return getReadableDatabase().rawQuery("SELECT video_id FROM favourite", null);
    }

    public void addFavData(int videoid) {
        getWritableDatabase().execSQL("INSERT OR IGNORE INTO favourite (video_id) VALUES (?)", new Object[]{videoid});
        close();
    }

    public void deleteFavData(int videoid) {
        getWritableDatabase().execSQL("DELETE FROM favourite WHERE video_id = ?", new Object[]{videoid});
        close();
    }

    // A video played again moves to the newest place.
    public void addRecentData(int videoid) {
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO recent (video_id, played) VALUES (?, ?)",
                new Object[]{videoid, System.currentTimeMillis()});
        close();
    }
}
