package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CorePopupMediaType

/** The type of media represented by a [PopupMedia] object. */
public sealed class PopupMediaType(internal val corePopupMediaType: CorePopupMediaType) {
    /** An image is present. */
    public object Image: PopupMediaType(CorePopupMediaType.IMAGE)

    /** A bar chart is present. */
    public object BarChart: PopupMediaType(CorePopupMediaType.BARCHART)

    /** A column chart is present. */
    public object ColumnChart: PopupMediaType(CorePopupMediaType.COLUMNCHART)

    /** A line chart is present. */
    public object LineChart: PopupMediaType(CorePopupMediaType.LINECHART)

    /** A pie chart is present. */
    public object PieChart: PopupMediaType(CorePopupMediaType.PIECHART)

    /** Unknown media type. */
    public object Unknown: PopupMediaType(CorePopupMediaType.UNKNOWN)

    /**
     * Maps each core value to its singleton object, so callers can compare types with == or is.
     * The when must stay exhaustive, so a new core media type will not compile until it gets a
     * branch here.
     */
    internal object Factory {
        fun convertToPublic(corePopupMediaType: CorePopupMediaType): PopupMediaType {
            return when(corePopupMediaType) {
                CorePopupMediaType.BARCHART -> BarChart
                CorePopupMediaType.COLUMNCHART -> ColumnChart
                CorePopupMediaType.IMAGE -> Image
                CorePopupMediaType.LINECHART -> LineChart
                CorePopupMediaType.PIECHART -> PieChart
                CorePopupMediaType.UNKNOWN -> Unknown
            }
        }
    }
}
