package com.talderix.gooutdoors.database;

import androidx.room.RoomDatabase;

import renririx.RenriRixDao;

/**
 * The Room database holding the bird trail checklist.
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * Abstract accessor; the subclass creates one DAO lazily and reuses it.
     */
    public abstract RenriRixDao getDao();
}
