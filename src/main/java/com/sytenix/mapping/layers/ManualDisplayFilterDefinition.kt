package com.sytenix.mapping.layers

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreManualDisplayFilterDefinition
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory

/**
 *  A [DisplayFilterDefinition] based on a list of manually specified filters.
 */
public class ManualDisplayFilterDefinition internal constructor(
    internal val coreManualDisplayFilterDefinition: CoreManualDisplayFilterDefinition
) : DisplayFilterDefinition(coreManualDisplayFilterDefinition) {

    /**
     * Create an instance of a ManualDisplayFilterDefinition on the [activeFilter] and list of [availableFilters].
     *
     * @param activeFilter the current active display filter
     * @param availableFilters a list of manually specified display filters
     */
    public constructor(
        activeFilter: DisplayFilter?,
        availableFilters: Iterable<DisplayFilter>
    ) :
        this(
            CoreManualDisplayFilterDefinition(
                activeFilter?.coreDisplayFilter,
                availableFilters.createCoreVector(CoreElementType.DISPLAYFILTER)
            )
        ) {
        // Seeds the cache with the caller's instance, so activeFilter returns that same object
        // instead of a new wrapper.
        _activeFilter = activeFilter
    }

    private var _activeFilter: DisplayFilter? = null
    /**
     * The current active display filter.
     *
     * If no display filter is currently active, null will be returned.
     */
    public var activeFilter : DisplayFilter?
        get() {
            // Null also means "not cached", so while no filter is active the core is queried again
            // on every read.
            if (_activeFilter == null) {
                _activeFilter = DisplayFilter.Factory.convertToPublic(coreManualDisplayFilterDefinition.activeFilter)
            }
            return _activeFilter
        }
        set(value) {
            // The cache and the core are updated together so a later read reflects the new value.
            // Setting null clears both.
            _activeFilter = value
            coreManualDisplayFilterDefinition.activeFilter = value?.coreDisplayFilter
        }

    private var _availableFilters: MutableListImpl<DisplayFilter>? = null
    /**
     * List of available manual display filters.
     */
    public val availableFilters: List<DisplayFilter>
        get() {
            // The list wrapper is built on the first read, and the same instance is returned on
            // every later read.
            if (_availableFilters == null) {
                _availableFilters = coreManualDisplayFilterDefinition.availableFilters.convertToPublic()
            }
            // Never null here, because the branch above assigns it whenever it is empty.
            return _availableFilters!!
        }

    internal object Factory : WrappingFactory<CoreManualDisplayFilterDefinition, ManualDisplayFilterDefinition>(::ManualDisplayFilterDefinition)
}
