package app.callbacks;

import com.talderix.gooutdoors.database.AppDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

import app.callbacks.v_2;

public abstract class SharedStatement
{
    public final v_2 database;

    /**
     * Only the caller that flips this from false to true may use the cached statement. Any other
     * caller compiles its own.
     */
    public final AtomicBoolean inUse = new AtomicBoolean(false);

    /**
     * Volatile so that a statement cached by one thread is seen by the next caller on another
     * thread.
     */
    public volatile q1.e statement;

    public SharedStatement(AppDatabase database)
    {
        this.database = database;
    }

    public abstract String createQuery();

    // Reuses the cached statement unless it is already in use, in which case a fresh one is compiled.
    public final q1.e acquire()
    {
        v_2 database = this.database;
        database.a();
        q1.e statement;
        if(inUse.compareAndSet(false, true))
        {
            if(this.statement == null)
            {
                String sql = createQuery();
                database = this.database;
                database.a();
                database.b();
                statement = database.c.R().t(sql);
                this.statement = statement;
            }
            statement = this.statement;
        }
        else
        {
            // This statement is never stored, so it belongs to this caller alone.
            String sql = createQuery();
            database = this.database;
            database.a();
            database.b();
            statement = database.c.R().t(sql);
        }
        return statement;
    }

}
