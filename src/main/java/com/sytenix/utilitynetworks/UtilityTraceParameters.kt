package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreUtilityTraceParameters
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The parameters for the trace run.
 *
 * UtilityTraceParameters contains following parameters to be applied during the trace:
 * - traceConfiguration - the utility trace configuration used by the trace run.
 * - traceType - type of trace to perform during the run. See details in UtilityTraceType.
 * - startingLocations - set of elements used as starting points for the trace.
 * - barriers - set of elements acting as barriers during the trace.
 * - filterBarriers - set of elements acting as filter barriers during the trace.
 * - resultTypes - the desired output results of the trace.
 */
public class UtilityTraceParameters internal constructor(
    internal val coreUtilityTraceParameters: CoreUtilityTraceParameters
) {
    /**
     * Creates trace parameters from the given [namedTraceConfiguration] and starting locations.
     */
    public constructor(
        namedTraceConfiguration: UtilityNamedTraceConfiguration,
        startingLocations: Iterable<UtilityElement>
    ) : this(
        CoreUtilityTraceParameters(
            namedTraceConfiguration.coreUtilityNamedTraceConfiguration,
            startingLocations.createCoreArray(CoreElementType.UTILITYELEMENT)
        )
    )

    /**
     * Creates trace parameters for the given trace type and starting locations.
     */
    public constructor(
        traceType: UtilityTraceType,
        startingLocations: Iterable<UtilityElement>
    ) : this(
        CoreUtilityTraceParameters(
            traceType.coreUtilityTraceType,
            startingLocations.createCoreVector(CoreElementType.UTILITYELEMENT)
        )
    )

    /**
     * A collection of utility elements that will act as barriers during the trace.
     */
    public val barriers: MutableList<UtilityElement>
        get() {
            // The core list is wrapped on first access and cached, so every read of barriers
            // returns the same list object.
            if (!::_barriers.isInitialized) {
                _barriers = coreUtilityTraceParameters.barriers.convertToPublic()
            }
            return _barriers
        }
    /**
     * Reading this field directly before the getter has run throws
     * UninitializedPropertyAccessException, so go through barriers.
     */
    private lateinit var _barriers: MutableListImpl<UtilityElement>

    /**
     * The utility trace configuration used by the trace run.
     */
    public var traceConfiguration: UtilityTraceConfiguration?
        get() = _traceConfiguration ?: UtilityTraceConfiguration.Factory.convertToPublic(
            coreUtilityTraceParameters.traceConfiguration
        ).also { _traceConfiguration = it }
        set(value) {
            // The cache and the core object are updated together so that the getter and the core
            // object agree. Assigning null clears the cache, and the next read converts the core
            // value again.
            _traceConfiguration = value
            coreUtilityTraceParameters.traceConfiguration = value?.coreUtilityTraceConfiguration
        }
    /**
     * Null means the value has not been read yet or was cleared. In both cases the getter converts
     * the core value, and that result may itself be null.
     */
    private var _traceConfiguration: UtilityTraceConfiguration? = null

    /**
     * A collection of utility elements that act as barriers to filter out any utility elements that intersect with
     * the barrier or portions of lines between barriers.
     */
    public val filterBarriers: MutableList<UtilityElement>
        get() {
            // Uses the same lazy, cached wrapping as barriers.
            if (!::_filterBarriers.isInitialized) {
                _filterBarriers = coreUtilityTraceParameters.filterBarriers.convertToPublic()
            }
            return _filterBarriers
        }
    private lateinit var _filterBarriers: MutableListImpl<UtilityElement>

    /**
     * The desired output results to return after trace is completed.
     */
    public val resultTypes: MutableList<UtilityTraceResultType>
        get() {
            // Uses the same lazy, cached wrapping as barriers.
            if (!::_resultTypes.isInitialized) {
                _resultTypes = coreUtilityTraceParameters.resultTypes.convertToPublic()
            }
            return _resultTypes
        }
    private lateinit var _resultTypes: MutableListImpl<UtilityTraceResultType>

    /**
     * A collection of utility elements that serves as the starting point(s) for the trace.
     */
    public val startingLocations: MutableList<UtilityElement>
        get() {
            // Uses the same lazy, cached wrapping as barriers.
            if (!::_startingLocations.isInitialized) {
                _startingLocations = coreUtilityTraceParameters.startingLocations.convertToPublic()
            }
            return _startingLocations
        }
    private lateinit var _startingLocations: MutableListImpl<UtilityElement>

    /**
     * The trace type for this trace.
     */
    public val traceType: UtilityTraceType
        get() = UtilityTraceType.Factory.convertToPublic(coreUtilityTraceParameters.traceType)

    /**
     * Wraps an existing core parameters object. The list caches start unset and load from that
     * object on first access.
     */
    internal object Factory :
        WrappingFactory<CoreUtilityTraceParameters, UtilityTraceParameters>(::UtilityTraceParameters)
}
