package app.view.ext;

/**
 * Turns one value into another.
 */
public interface Transform {

    Value apply(Value value);
}
