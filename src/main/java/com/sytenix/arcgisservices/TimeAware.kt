package com.sytenix.arcgisservices

import com.sytenix.mapping.TimeExtent
import com.sytenix.mapping.TimeValue
import kotlinx.coroutines.flow.StateFlow

/**
 * An interface for layers that support temporal filtering and temporal rendering.
 *
 * @see [ArcGISMapImageLayer](com.sytenix.mapping.layers.ArcGISMapImageLayer)
 *
 * @see [FeatureLayer](com.sytenix.mapping.layers.FeatureLayer)
 *
 * @see [RasterLayer](com.sytenix.mapping.layers.RasterLayer)
 *
 * @see [WmsLayer](com.sytenix.mapping.layers.WmsLayer)
 *
 * @see [KmlLayer](com.sytenix.mapping.layers.KmlLayer)
 */
public interface TimeAware {

    /**
     * A boolean value indicating whether temporal filtering is enabled.
     */
    public var isTimeFilteringEnabled: Boolean

    /**
     * A [StateFlow] of the full TimeExtent.
     * The full time extent of the layer or service represents the total time extent over multiple time periods
     * or snapshots.
     */
    public val fullTimeExtent: StateFlow<TimeExtent?>

    /**
     * The TimeInterval gives the time duration of the layer or service.
     * A TimeInterval has an interval along with a "units" attribute, which describes the temporal interval
     * between different time snapshots over the full time extent.
     */
    public val timeInterval: TimeValue

    /**
     * A value to add to or subtract from the time stamps provided by the layer in order to display them in some
     * other time reference.
     */
    public var timeOffset: TimeValue?

    /**
     * A value indicating whether the layer or service supports time filtering.
     */
    public val supportsTimeFiltering: Boolean
}
