/*
 * Pairs a ViewModel class with a function that builds one from CreationExtras; the raw constructor
 * arguments are cast without any run-time type check.
 */
package lifecycle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;

public final class TypedFactory<T extends ViewModel> {
    public final Class<T> type;
    public final Function1<CreationExtras, T> factory;

    public TypedFactory(Class type, Function1 factory) {
        this.type = type;
        this.factory = (Function1<CreationExtras, T>) (Function1) factory;
    }
}
