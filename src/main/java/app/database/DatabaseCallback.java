/*
 * Room callback that ties a DatabaseManager to one database class and forwards created and opened
 * events, each naming a database class, to the manager's static notifyCreated and notifyOpened
 * hooks.
 */
package app.database;

import androidx.room.RoomDatabase;

public class DatabaseCallback extends RoomDatabase.Callback {
    public final DatabaseManager databaseManager;

    public final Class type;

    public DatabaseCallback(DatabaseManager databaseManager, Class type) {
        this.databaseManager = databaseManager;
        this.type = type;
    }

    public void onCreated(Class dbClass) {
        DatabaseManager.notifyCreated(databaseManager, dbClass);
    }

    public void onOpened(Class dbClass) {
        DatabaseManager.notifyOpened(databaseManager, dbClass);
    }
}
