/*
 * Hands out compiled SQL statements for a query that a subclass supplies, and keeps one cached
 * statement per instance. acquire claims the inUse flag atomically. The caller that wins gets the
 * cached statement, which is compiled on first use. Any caller that finds the flag already set
 * gets a freshly compiled statement that is not cached.
 */
package app.callbacks;

import com.talderix.gooutdoors.database.AppDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class SharedStatement
{
    public final RoomDatabase database;

    public final AtomicBoolean inUse = new AtomicBoolean(false);

    /**
     * Volatile so that a statement compiled on one thread is seen by other threads.
     */
    public volatile SupportSQLiteStatement statement;

    public SharedStatement(AppDatabase database)
    {
        this.database = database;
    }

    /**
     * Called on every compile, both for the cached statement and for uncached ones.
     */
    public abstract String createQuery();

    // Reuses the cached statement unless it is already in use, in which case a fresh one is compiled.
    public final SupportSQLiteStatement acquire()
    {
        RoomDatabase database = this.database;
        database.assertNotMainThread();
        SupportSQLiteStatement statement;
        if(inUse.compareAndSet(false, true))
        {
            if(this.statement == null)
            {
                String sql = createQuery();
                database = this.database;
                database.assertNotMainThread();
                database.assertNotSuspendingTransaction();
                statement = database.getOpenHelper().getWritableDatabase().compileStatement(sql);
                this.statement = statement;
            }
            statement = this.statement;
        }
        else
        {
            String sql = createQuery();
            database = this.database;
            database.assertNotMainThread();
            database.assertNotSuspendingTransaction();
            statement = database.getOpenHelper().getWritableDatabase().compileStatement(sql);
        }
        return statement;
    }

}
