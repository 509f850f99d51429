package app.view.ext;

/**
 * A value a {@link Transform} takes and gives.
 */
public interface Value {
}
