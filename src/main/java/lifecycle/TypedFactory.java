package lifecycle;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.i0_2;

import ed.l_2;

public final class TypedFactory<T extends i0_2> {
    public final Class<T> type;
    public final l_2<FactoryArguments, T> factory;

    /**
     * The cast is unchecked, so a factory producing something other than T fails only where its
     * result is used.
     */
    public TypedFactory(Class type, d0_2.d factory) {
        this.type = type;
        this.factory = (l_2<FactoryArguments, T>) (l_2) factory;
    }
}
