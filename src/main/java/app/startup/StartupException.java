/*
 * Unchecked exception that the startup code throws to wrap class-loading, reflection and
 * initializer failures.
 */
package app.startup;

public final class StartupException extends RuntimeException {
    public StartupException() {
    }

    public StartupException(Throwable th) {
        super(th);
    }

    public StartupException(int i) {
        super("Context cannot be null");
    }
}
