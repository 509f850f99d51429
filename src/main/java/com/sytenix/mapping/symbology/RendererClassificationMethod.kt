package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreRendererClassificationMethod

/**
 * RendererClassificationMethod specifies the class break cartographic method used to render a layer.
 * Values are grouped into a few discrete classes that result in visually distinct areas on the map.
 */
public sealed class RendererClassificationMethod(
    internal val coreRendererClassificationMethod: CoreRendererClassificationMethod
) {
    /**
     * The class breaks will be defined by user.
     */
    public object DefinedInterval: RendererClassificationMethod(CoreRendererClassificationMethod.DEFINEDINTERVAL)

    /**
     * The data range is divided into equal-sized classes.
     */
    public object EqualInterval: RendererClassificationMethod(CoreRendererClassificationMethod.EQUALINTERVAL)

    /**
     * The class intervals are based on a geometric series.
     */
    public object GeometricalInterval: RendererClassificationMethod(CoreRendererClassificationMethod.GEOMETRICALINTERVAL)

    /**
     * The class breaks for the data are identified based on a statistical method that uses an
     * iterative approach to reduce the variance within classes and maximize the variance between
     * classes.
     */
    public object NaturalBreaks: RendererClassificationMethod(CoreRendererClassificationMethod.NATURALBREAKS)

    /**
     * Each of the classes created divides the number of items (or pixels) by the number of classes,
     * apportioning the same quantity of values to each number in the range of class.
     */
    public object Quantile: RendererClassificationMethod(CoreRendererClassificationMethod.QUANTILE)

    /**
     * Classes are defined based on how near or far each value is from the mean. The size of each
     * class represents a particular number of standard deviations.
     */
    public object StandardDeviation: RendererClassificationMethod(CoreRendererClassificationMethod.STANDARDDEVIATION)

    /**
     * The class breaks are supplied by the user.
     */
    public object Manual: RendererClassificationMethod(CoreRendererClassificationMethod.MANUAL)

    /**
     * The mapping is one to one: each core value maps to one singleton, and
     * coreRendererClassificationMethod maps it back.
     */
    internal object Factory {
        fun convertToPublic(
            coreRendererClassificationMethod: CoreRendererClassificationMethod
        ): RendererClassificationMethod {
            // This when has no else branch, so it compiles only while every core value has a
            // branch. A new core value must get a matching object here.
            return when (coreRendererClassificationMethod) {
                // DefinedInterval and Manual both describe user-set breaks, yet they map to
                // distinct core values and must stay separate.
                CoreRendererClassificationMethod.DEFINEDINTERVAL -> DefinedInterval
                CoreRendererClassificationMethod.EQUALINTERVAL -> EqualInterval
                CoreRendererClassificationMethod.GEOMETRICALINTERVAL -> GeometricalInterval
                CoreRendererClassificationMethod.NATURALBREAKS -> NaturalBreaks
                CoreRendererClassificationMethod.QUANTILE -> Quantile
                CoreRendererClassificationMethod.STANDARDDEVIATION -> StandardDeviation
                CoreRendererClassificationMethod.MANUAL -> Manual
            }
        }
    }
}
