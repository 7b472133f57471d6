/*
 * Stand-in for the device's media store, which is the host's and not the app's: a
 * ContentProvider over SQLite for content://media/external/video/media (and /ID), registered under
 * authority "media" by the start and the tests. As on the device, deleting a row deletes its file.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps video rows in an in-memory SQLite table made in onCreate, so the rows last only as long as
 * the provider, unlike the device's media store, which keeps them on disk. A row holds only the
 * values its caller inserts, so duration, width and height stay null unless given, while the
 * device's scanner reads them from the file itself.
 */
public class RRA_MediaStoreProvider extends ContentProvider {

    private static final String TABLE = "video";
    private static final int VIDEOS = 1;
    private static final int VIDEO_ID = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "external/video/media", VIDEOS);
        MATCHER.addURI("media", "external/video/media/#", VIDEO_ID);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                + " _display_name TEXT, _size INTEGER, datetaken INTEGER, bucket_id INTEGER,"
                + " bucket_display_name TEXT, duration INTEGER, width INTEGER, height INTEGER)");
        return true;
    }

    // Selection and arguments for the URI: an /ID URI adds "_id = ?" to the caller's selection.
    private Object[] where(Uri uri, String selection, String[] selectionArgs) {
        switch (MATCHER.match(uri)) {
            case VIDEOS:
                return new Object[]{selection, selectionArgs};
            case VIDEO_ID:
                ArrayList<String> args = new ArrayList<>();
                if (selectionArgs != null) {
                    args.addAll(Arrays.asList(selectionArgs));
                }
                args.add(Long.toString(ContentUris.parseId(uri)));
                String byId = selection == null || selection.isEmpty() ? "_id = ?" : "(" + selection + ") AND _id = ?";
                return new Object[]{byId, args.toArray(new String[0])};
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Object[] w = where(uri, selection, selectionArgs);
        Cursor cursor = db.query(TABLE, projection, (String) w[0], (String[]) w[1], null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return MATCHER.match(uri) == VIDEO_ID ? "vnd.android.cursor.item/video" : "vnd.android.cursor.dir/video";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        where(uri, null, null);
        long id = db.insert(TABLE, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Object[] w = where(uri, selection, selectionArgs);
        Cursor cursor = db.query(TABLE, new String[]{"_data"}, (String) w[0], (String[]) w[1], null, null, null);
        while (cursor.moveToNext()) {
            if (cursor.getString(0) != null) {
                new File(cursor.getString(0)).delete();
            }
        }
        cursor.close();
        int count = db.delete(TABLE, (String) w[0], (String[]) w[1]);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    // The row's file, as the device's store opens it for thumbnail loaders.
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor cursor = query(uri, new String[]{"_data"}, null, null, null);
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Object[] w = where(uri, selection, selectionArgs);
        int count = db.update(TABLE, values, (String) w[0], (String[]) w[1]);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
