package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreDisplayFilter

/**
 * Defines how to apply a filter to features based on a [SQL
 * query](QueryParameters.whereClause).
 *
 */
public abstract class DisplayFilter internal constructor(
    coreDisplayFilter: CoreDisplayFilter,
    addToCache: Boolean
) {

    internal val coreDisplayFilter: CoreDisplayFilter = coreDisplayFilter

    init {
        if (addToCache) {
            // Caching maps the core filter to this wrapper, so converting it back returns the same
            // instance.
            Factory.cache(coreDisplayFilter, this)
        }
    }

    /**
     * The id of the display filter.
     *
     */
    public val filterId: String
        get() = coreDisplayFilter.getFilterId()

    /**
     * The name of the display filter.
     *
     */
    public var name: String
        get() = coreDisplayFilter.getName()
        set(value) {
            coreDisplayFilter.setName(value)
        }

    internal val objectType: DisplayFilterType
        get() = DisplayFilterType.Factory.convertToPublic(coreDisplayFilter.getObjectType())

    /**
     * The SQL where clause of the display filter.
     *
     */
    public var whereClause: String
        get() = coreDisplayFilter.getWhereClause()
        set(value) {
            coreDisplayFilter.setWhereClause(value)
        }

    internal object Factory : DisplayFilterFactory()

    public companion object {
        /**
         * Creates a display filter with the name and where clause specified by the parameters.
         *
         */
        public fun createWithNameAndWhereClause(name: String, whereClause: String): DisplayFilter {
            // The public API exposes only the abstract type. The concrete class is an
            // implementation detail.
            return DisplayFilterImpl(name, whereClause)
        }
    }
}
