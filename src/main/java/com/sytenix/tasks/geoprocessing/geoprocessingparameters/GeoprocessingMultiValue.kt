package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreGeoprocessingMultiValue
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A parameter that takes more than one value, though they must all be of the same type.
 */
public class GeoprocessingMultiValue internal constructor(
    internal val coreGeoprocessingMultiValue: CoreGeoprocessingMultiValue
) : GeoprocessingParameter(coreGeoprocessingMultiValue) {

    /**
     * @param geoprocessingParameterType The type of all the values in the collection - the value
     * parameter's [GeoprocessingParameterType].
     * @param values A list of values.
     */
    public constructor(
        geoprocessingParameterType: GeoprocessingParameterType,
        values: Iterable<GeoprocessingParameter> = emptyList()
    ) : this(
        CoreGeoprocessingMultiValue(
            geoprocessingParameterType.coreGeoprocessingParameterType,
            values.createCoreVector(CoreElementType.GEOPROCESSINGPARAMETER)
        )
    )

    /**
     * Returns the value parameter type.
     */
    public val valueParameterType: GeoprocessingParameterType
        get() = GeoprocessingParameterType.Factory.convertToPublic(coreGeoprocessingMultiValue.valueParameterType)

    // Wrapped list, created on first access
    private lateinit var _values: MutableListImpl<GeoprocessingParameter>

    /**
     * The list of values.
     */
    public val values: List<GeoprocessingParameter>
        get() {
            // The wrapper over the core list is built on the first read only; every later read
            // returns that same instance rather than converting again.
            if (!::_values.isInitialized) {
                _values = coreGeoprocessingMultiValue.values.convertToPublic()
            }
            // The cached object is a MutableListImpl, but callers only see it through the
            // read-only List type.
            return _values
        }

    /**
     * Wraps an existing core multi-value through the internal constructor; the parameter factory
     * calls this when the core type tag is GEOPROCESSINGMULTIVALUE.
     */
    public object Factory : WrappingFactory<CoreGeoprocessingMultiValue, GeoprocessingMultiValue>(::GeoprocessingMultiValue)
}
