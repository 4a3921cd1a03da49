/*
 * Room database base that adds a public limitEnabled flag, initially false.
 */
package com.zaltario.repo.db;

import androidx.room.RoomDatabase;

public abstract class LimitTimestampDb extends RoomDatabase {

    public boolean limitEnabled = false;

}
