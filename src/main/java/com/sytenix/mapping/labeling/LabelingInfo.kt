package com.sytenix.mapping.labeling

import com.sytenix.arcgisservices.LabelingPlacement
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreLabelingInfo
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.symbology.TextSymbol

/**
 * Labeling info describes labels that are displayed to features on a [FeatureLayer].
 */
public class LabelingInfo internal constructor(internal val coreLabelingInfo: CoreLabelingInfo) {

    /**
     * An expression which defines the content of the labels.
     *
     * Note: This is not necessarily field based. It may be a constant or it may be composed of
     * multiple fields.
     */
    public val labelExpression: String get() = coreLabelingInfo.labelExpression

    /**
     * The placement strategy used for the label.
     */
    public val labelPlacement: LabelingPlacement
        get() = LabelingPlacement.Factory.convertToPublic(coreLabelingInfo.labelPlacement)

    /**
     * The maximum scale factor. The label will not be displayed when a map's scale value is smaller
     * than this value. A null value indicates unbounded maxScale value.
     */
    public val maxScale: Double?
        get() = if (coreLabelingInfo.maxScale.lte(0.0) || coreLabelingInfo.maxScale.isNaN()) null else coreLabelingInfo.maxScale

    /**
     * The minimum scale factor. The label will not be displayed when a map's scale value is larger
     * than this value. A null value indicates unbounded minScale value.
     */
    public val minScale: Double?
        get() = if (coreLabelingInfo.minScale.lte(0.0) || coreLabelingInfo.minScale.isNaN()) null else coreLabelingInfo.minScale

    /**
     * Holds the wrapper built on first read, so every later read of symbol returns this same
     * TextSymbol without converting again.
     */
    private var _symbol: TextSymbol? = null

    /**
     * The symbol used for the label.
     */
    public val symbol: TextSymbol
        get() {
            if (_symbol == null) {
                _symbol = TextSymbol.Factory.convertToPublic(coreLabelingInfo.symbol)
            }
            // If convertToPublic gave null, this throws NullPointerException and the next read
            // tries the conversion again.
            return _symbol!!
        }

    /**
     * Indicates if the field values of the [FeatureTable] are to be substituted with the
     * corresponding coded value names in the expression.
     */
    public val useCodedValues: Boolean
        get() = coreLabelingInfo.useCodedValues

    /**
     * The SQL string indicating what features this applies to.
     */
    public val where: String get() = coreLabelingInfo.where

    /**
     * Wraps a CoreLabelingInfo into a LabelingInfo through the internal constructor.
     */
    internal object Factory: WrappingFactory<CoreLabelingInfo, LabelingInfo>(
        ::LabelingInfo
    )
}

/**
 * Not cached: every read builds a new CoreElement from coreLabelingInfo, unlike symbol.
 */
internal val LabelingInfo.coreElementForLabelingInfo: CoreElement
    get() = CoreElement.fromLabelingInfo(coreLabelingInfo)
