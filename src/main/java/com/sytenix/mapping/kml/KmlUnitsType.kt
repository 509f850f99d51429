package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLUnitsType

/**
 * Units type defining the interpretation of the x and y values in a KML link.
 */
public abstract class KmlUnitsType private constructor(
    internal val coreKmlUnitsType: CoreKMLUnitsType,
) {

    /**
     * The x and y units type is the ratio of image dimensions normalized from 0.0 to 1.0.
     *
     * X and Y values are normalized from 0.0 to 1.0 with 0.0 at the left bottom edge of the image.
     *
     * For example: To specify the center of an icon or overlay image, you would specify x as 0.5 and y as 0.5.
     */
    public object Fraction : KmlUnitsType(CoreKMLUnitsType.FRACTION)

    /**
     * The x and y units type is an absolute number of pixels.
     *
     * X and Y values are specified in pixel units relative to the bottom-left corner of the entity's image.
     *
     * For example: To specify the bottom-left corner, specify x and y as 0.0 and 0.0.
     */
    public object Pixels : KmlUnitsType(CoreKMLUnitsType.PIXELS)

    /**
     * The x and y units type is an absolute number of pixels.
     *
     * X and Y values are specified in pixel units relative to the top-right corner of the entity's image.
     *
     * For example: To specify the top-right corner, specify x and y as 0.0 and 0.0.
     */
    public object InsetPixels : KmlUnitsType(CoreKMLUnitsType.INSETPIXELS)

    /**
     * Maps each core value back to its singleton, so results can be compared with == or matched in
     * a when. The when has no else branch, so any core constant added later must be mapped here
     * before this compiles.
     */
    internal object Factory {
        fun convertToPublic(coreKmlUnitsType: CoreKMLUnitsType): KmlUnitsType {
            return when (coreKmlUnitsType) {
                CoreKMLUnitsType.FRACTION -> Fraction
                CoreKMLUnitsType.PIXELS -> Pixels
                // InsetPixels counts from the top-right corner, so 0,0 here is the opposite corner
                // from 0,0 under Pixels.
                CoreKMLUnitsType.INSETPIXELS -> InsetPixels
            }
        }
    }
}
