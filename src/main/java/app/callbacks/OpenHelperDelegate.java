/*
 * Implements the SQLite open-helper contract. The writable and readable getters share the instance
 * lock with close and test the opened flag. On first use they call openDatabase with true for
 * writable or false for read-only, and openDatabase reads the database name before going further.
 * copyFromFile raises IllegalStateException with a fixed message for any file it is given.
 */
package app.callbacks;

import java.io.File;

import androidx.room.DatabaseConfiguration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class OpenHelperDelegate implements SupportSQLiteOpenHelper {
    public DatabaseConfiguration delegate;
    /**
     * Read and written only inside the two synchronized getters.
     */
    public boolean opened;

    @Override
    public final synchronized SupportSQLiteDatabase getWritableDatabase() {
        if (!opened) {
            openDatabase(true);
            this.opened = true;
        }
        throw null;
    }

    @Override
    public final synchronized SupportSQLiteDatabase getReadableDatabase() {
        if (!opened) {
            openDatabase(false);
            this.opened = true;
        }
        throw null;
    }

    public final SupportSQLiteOpenHelper getDelegate() {
        return null;
    }

    public final void copyFromFile(File file) {
        throw new IllegalStateException("copyFromAssetPath, copyFromFile and copyFromInputStream are all null!");
    }

    @Override
    public final synchronized void close() {
        throw null;
    }

    public final void openDatabase(boolean writable) {
        getDatabaseName();
        throw null;
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        throw null;
    }
}
