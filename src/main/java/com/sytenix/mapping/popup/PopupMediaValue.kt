package com.sytenix.mapping.popup

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CorePopupMediaValue
import com.sytenix.internal.wrapping.WrappingFactory

/** The set of properties that determine how the media is rendered.
 * This class will have different members used based on the type of
 * [PopupMedia].
 */
public class PopupMediaValue internal constructor(internal val corePopupMediaValue: CorePopupMediaValue) {
    /**
     * Creates a media value backed by a new core media value.
     */
    public constructor(): this(CorePopupMediaValue())

    /** The values for each series. */
    public val data: List<Any> get() = corePopupMediaValue.getData().convertToPublic()

    /** The list of field names (values to chart in the case of a [PopupMediaType.BarChart],
     * [PopupMediaType.ColumnChart], or [PopupMediaType.LineChart]). */
    private var _fieldNames: MutableListImpl<String>? = null
    /**
     * Converted once and cached in _fieldNames, so every read returns the same list. data and
     * labels are not cached and convert a new list on each read.
     */
    public val fieldNames: List<String>
        get() = _fieldNames ?: corePopupMediaValue.getFieldNames().convertToPublic<String>().also{_fieldNames = it}

    /** The human-readable field names (for use in legends, etc. purposes). */
    public val labels: List<String> get() = corePopupMediaValue.getLabels().convertToPublic()


    /** The URL to a web page to load when the media element is clicked. */
    public var linkUrl: String?
        get() = corePopupMediaValue.getLinkURL()
        set(value) = corePopupMediaValue.setLinkURL(value)

    /** The field to normalize data against. */
    public var normalizeFieldName: String
        get() = corePopupMediaValue.getNormalizeFieldName()
        set(value) = corePopupMediaValue.setNormalizeFieldName(value)

    /** The URL of the media source. */
    public var sourceUrl: String?
        get() = corePopupMediaValue.getSourceURL()
        set(value) = corePopupMediaValue.setSourceURL(value)

    /** Which field from the feature's attributes to use for tooltips. */
    public var tooltipFieldName: String
        get() = corePopupMediaValue.getTooltipFieldName()
        set(value) = corePopupMediaValue.setTooltipFieldName(value)

    /**
     * Builds a public PopupMediaValue around an existing core media value.
     */
    internal object Factory: WrappingFactory<CorePopupMediaValue, PopupMediaValue>({ PopupMediaValue(it) })
}
