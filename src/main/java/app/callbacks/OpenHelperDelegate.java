package app.callbacks;

import java.io.File;

import app.callbacks.h_2;
import app.callbacks.i_2;

public final class OpenHelperDelegate implements q1.b_2, i_2 {
    public h_2 delegate;
    public boolean opened;

    @Override
    public final synchronized q1.a_2 R() {
        if (!opened) {
            openDatabase(true);
            this.opened = true;
        }
        throw null;
    }

    @Override
    public final q1.b_2 b() {
        return null;
    }

    /**
     * Always throws IllegalStateException whatever file is passed, so no copy happens through this
     * method and any caller must be ready to handle the exception.
     */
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
