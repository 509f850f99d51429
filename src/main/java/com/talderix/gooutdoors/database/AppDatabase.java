package com.talderix.gooutdoors.database;

import app.callbacks.v_2;

import renririx.RenriRixDao;

/**
 * The Room database holding the trial check list.
 */
public abstract class AppDatabase extends v_2 {
    /**
     * Abstract accessor; the subclass creates one DAO lazily and reuses it.
     */
    public abstract RenriRixDao getDao();
}
