/*
 * Room migration from schema 2 to 3 that adds a non-null integer column _enqueue_action to
 * requests, filling existing rows with the REPLACE_EXISTING value.
 */
package com.tonyodev.fetch2.database.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.tonyodev.fetch2.EnqueueAction;

public final class Migration2To3 extends Migration {

    public Migration2To3() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE 'requests' ADD COLUMN '_enqueue_action' INTEGER NOT NULL DEFAULT " + EnqueueAction.REPLACE_EXISTING.getValue());
    }
}
