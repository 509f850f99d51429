package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreLayerTimeInfo
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.TimeExtent
import com.sytenix.mapping.TimeValue

/**
 * String and Boolean properties read through to the core object on every access. Only the wrapped
 * types below are cached.
 */
public class LayerTimeInfo internal constructor(internal val coreLayerTimeInfo: CoreLayerTimeInfo) {

    /**
     * String representation of the end time field.
     */
    public val endTimeField: String
        get() = coreLayerTimeInfo.endTimeField


    /**
     * Whether the layer has live data.
     */
    public val hasLiveData: Boolean
      get() = coreLayerTimeInfo.hasLiveData

    /**
     * TimeValue representation of the interval.
     */
    private var _interval: TimeValue? = null
    /**
     * The first read converts the core value and stores it, and later reads return that same
     * instance. Nothing synchronizes this, so concurrent first reads may each convert.
     */
    public val interval: TimeValue
        get() = _interval ?: TimeValue.Factory.convertToPublic(
            coreLayerTimeInfo.interval
        )!!.also { _interval = it }

    /**
     * Built from the internal constructor, so it wraps an existing core object rather than
     * creating one.
     */
    internal object Factory :
        WrappingFactory<CoreLayerTimeInfo, LayerTimeInfo>(::LayerTimeInfo)


    /**
     * String representation of the start time field.
     */
    public val startTimeField: String
            get() = coreLayerTimeInfo.startTimeField

    /**
     * TimeExtent representation of the time extents of the data.
     */
    private var _timeExtent: TimeExtent? = null
    /**
     * Cached on first read, like interval.
     */
    public val timeExtent: TimeExtent
        get() = _timeExtent ?: TimeExtent.Factory.convertToPublic(
            coreLayerTimeInfo.timeExtent
        )!!.also { _timeExtent = it }

    /**
     * TimeReference representation of the time reference of the data.
     */
    private var _timeReference: TimeReference? = null
    /**
     * Cached on first read, like interval.
     */
    public val timeReference: TimeReference
        get() = _timeReference ?: TimeReference.Factory.convertToPublic(
            coreLayerTimeInfo.timeReference
        )!!.also { _timeReference = it }

    /**
     * String representation of the track ID field.
     */
    public val trackIdField: String
        get() = coreLayerTimeInfo.trackIdField

}
