/*
 * Keeps a SQLite table of trending videos keyed by id, where each row also records the type it was
 * stored under. initialize opens the database and then hands this helper to VideoApi.load once per
 * type. insert writes a batch under one type, lastUpdated reports the newest timestamp for a type,
 * and search reads matching rows back. isAvailable checks for the database file itself, so it
 * turns true once the first getWritableDatabase or getReadableDatabase call has created that file.
 */
package trending.videos.feed.core.base.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tv.screen.mobile.screenmirroring.Em_Trending.Util_l.Constants;

import java.util.ArrayList;

import trending.videos.feed.core.base.common.api.VideoApi;
import trending.videos.feed.core.base.common.api.VideoItem;

/**
 * Local copy of the trending videos (SQLite), filled by VideoApi.load and read for the search
 * suggestions.
 */
public class VideoRepository extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "trending_videos.db";
    private final Context context;

    /**
     * The application context is both passed on and kept, so the helper never holds the Activity
     * it may be built from. The schema version is 1, so onCreate runs only when the file is new.
     */
    public VideoRepository(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, 1);
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE videos (id TEXT PRIMARY KEY, type INTEGER, title TEXT, video_url TEXT, "
                + "image_url TEXT, downloads INTEGER, created_at INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * True once the database has been created on this device.
     */
    public boolean isAvailable() {
        return context.getDatabasePath(DATABASE_NAME).exists();
    }

    /**
     * Creates the database and fills it with every video of both types.
     */
    public void initialize() {
        // Opening the writable database here creates the file and runs onCreate before either load
        // call receives this helper.
        getWritableDatabase();
        VideoApi.getInstance().load(this, Constants.GRID_TYPE, 0);
        VideoApi.getInstance().load(this, Constants.LIST_TYPE, 0);
    }

    /**
     * The newest created_at (epoch seconds) stored for the type, 0 when none is stored.
     */
    public long lastUpdated(int type) {
        // An aggregate query returns exactly one row even for a type with no videos; in that case
        // MAX yields NULL.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT MAX(created_at) FROM videos WHERE type = ?",
                new String[]{String.valueOf(type)});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Writes every item under the given type, not under the item's own type field. The id column
     * is the primary key for both types, so CONFLICT_REPLACE lets a repeated id overwrite the
     * earlier row, even one stored under the other type. All rows commit together: an exception
     * inside the loop skips setTransactionSuccessful, and endTransaction then rolls the whole
     * batch back.
     */
    public void insert(ArrayList<VideoItem> list, int type) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (VideoItem item : list) {
                ContentValues values = new ContentValues();
                values.put("id", item.getId());
                values.put("type", type);
                values.put("title", item.getTitle());
                values.put("video_url", item.getVideoUrl());
                values.put("image_url", item.getImageUrl());
                values.put("downloads", item.getDownloads());
                values.put("created_at", item.getCreatedAt());
                db.insertWithOnConflict("videos", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Videos of the type whose title contains the query (case-insensitive), the 20 most
     * downloaded first.
     */
    public ArrayList<VideoItem> search(String query, int type) {
        // The query text is bound as an argument with % on both sides, so it matches any title
        // that contains it.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, title, video_url, image_url, downloads, created_at "
                        + "FROM videos WHERE type = ? AND title LIKE ? ORDER BY downloads DESC LIMIT 20",
                new String[]{String.valueOf(type), "%" + query + "%"});
        ArrayList<VideoItem> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // The type column is not read back, so every returned item keeps type 0, the video
                // row type, whichever type it was searched under.
                VideoItem item = new VideoItem();
                item.setId(cursor.getString(0));
                item.setTitle(cursor.getString(1));
                item.setVideoUrl(cursor.getString(2));
                item.setImageUrl(cursor.getString(3));
                item.setDownloads(cursor.getInt(4));
                item.setCreatedAt(cursor.getLong(5));
                list.add(item);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
