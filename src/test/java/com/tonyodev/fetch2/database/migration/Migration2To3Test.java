/*
 * Builds a version-2 download database by hand, then reopens it through a SupportSQLiteOpenHelper
 * whose callback targets the migration's end version, so onUpgrade runs Migration2To3. A row
 * inserted before the upgrade and one inserted after it must both read REPLACE_EXISTING in
 * _enqueue_action.
 */
package com.tonyodev.fetch2.database.migration;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.tonyodev.fetch2.EnqueueAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opening a version-2 download database at version 3 runs the migration as Room would. */
@RunWith(RobolectricTestRunner.class)
public class Migration2To3Test {

    @Test
    public void upgradeAddsTheEnqueueActionColumnWithReplaceExistingForOldAndNewRows() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE; the old requests table gets only the two columns this check
        // needs.
        SQLiteDatabase old = context.openOrCreateDatabase("fetch.db", 0, null);
        old.execSQL("CREATE TABLE requests (_id INTEGER PRIMARY KEY NOT NULL, _url TEXT NOT NULL)");
        old.execSQL("INSERT INTO requests (_id, _url) VALUES (?, ?)", new Object[]{1, "http://127.0.0.1/a.mp4"});
        // setVersion writes the version the helper compares with its target, so the helper sees 2
        // and calls onUpgrade; closing releases the file for the helper.
        old.setVersion(2);
        old.close();

        final Migration2To3 migration = new Migration2To3();
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(context).name("fetch.db")
                        .callback(new SupportSQLiteOpenHelper.Callback(migration.endVersion) {
                            // Never called, since the file already exists.
                            @Override
                            public void onCreate(SupportSQLiteDatabase db) {
                            }

                            @Override
                            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                                // Confirms that the helper started from the stored version rather
                                // than creating a new database.
                                assertEquals(migration.startVersion, oldVersion);
                                migration.migrate(db);
                            }
                        }).build());
        SupportSQLiteDatabase db = helper.getWritableDatabase();
        ContentValues added = new ContentValues();
        added.put("_id", 2);
        added.put("_url", "http://127.0.0.1/b.mp4");
        // The insert names only _id and _url, so this row's _enqueue_action comes from the
        // column's default.
        db.insert("requests", SQLiteDatabase.CONFLICT_NONE, added);

        assertEquals(3, db.getVersion());
        try (Cursor rows = db.query("SELECT _enqueue_action FROM requests ORDER BY _id")) {
            while (rows.moveToNext()) {
                assertEquals(EnqueueAction.REPLACE_EXISTING.getValue(), rows.getInt(0));
            }
            // Counting rows proves the loop ran over both; an empty cursor would pass the loop
            // without any check.
            assertEquals(2, rows.getCount());
        }
        helper.close();
    }
}
