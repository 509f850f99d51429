package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreServiceAreaOverlapGeometry

/**
 * An enumeration of the format of polygons returned by service area analysis.
 *
 * In service area and closest facility analysis, each output polygon represents the area
 * which can be reached from a facility (or from an incident in closest facility analysis)
 * within some specified break value. If facilities are efficiently close to each other
 * to provide overlapping service areas, the DISSOLVE and SPLIT value allow these results
 * to be efficiently aggregated before being returned. When using the DISSOLVE and SPLIT
 * options, a break value attribute is added to the output to show which break value was used.
 *
 */
public sealed class ServiceAreaOverlapGeometry private constructor(internal val coreServiceAreaOverlapGeometry: CoreServiceAreaOverlapGeometry) {
    /**
     * Indicates that overlapping portions of the polygons at each break value should not be merged, splitted, or dissolved.
     *
     */
    public object Overlap : ServiceAreaOverlapGeometry(CoreServiceAreaOverlapGeometry.OVERLAP)

    /**
     * For output polygons with identical break average values, combine the geometry of all features with that break average value.
     *
     */
    public object Dissolve : ServiceAreaOverlapGeometry(CoreServiceAreaOverlapGeometry.DISSOLVE)

    /**
     * This method will output non-overlapping polygons for each facility/break average combination by subtracting the polygon with the next lowest break average value.
     * For example, if the break values are set to [2, 4, 6], the output will be three separate donut-shaped polygons, one for 6 minutes, one for 4 minutes and
     * one for 2 minutes.
     *
     */
    public object Split : ServiceAreaOverlapGeometry(CoreServiceAreaOverlapGeometry.SPLIT)

    /**
     * An object factory which is used to create the appropriate ServiceAreaOverlapGeometry enum value.
     *
     */
    public object Factory {
        /**
         * Maps each core constant to its singleton object. Repeated conversions of the same value
         * therefore return the identical instance, which can be compared by reference.
         */
        public fun convertToPublic(coreServiceAreaOverlapGeometry: CoreServiceAreaOverlapGeometry): ServiceAreaOverlapGeometry {
            // The when expression covers every core constant and has no else branch. If a constant
            // is added to the core enum, this mapping no longer compiles until a branch is added
            // for it.
            return when (coreServiceAreaOverlapGeometry) {
                CoreServiceAreaOverlapGeometry.OVERLAP -> Overlap
                CoreServiceAreaOverlapGeometry.DISSOLVE -> Dissolve
                CoreServiceAreaOverlapGeometry.SPLIT -> Split
            }
        }
    }
}
