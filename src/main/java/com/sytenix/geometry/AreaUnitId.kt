package com.sytenix.geometry

import com.sytenix.internal.jni.CoreAreaUnitId

/**
 * Indicates the units in which an AreaUnit measures area
 *
 */
public sealed class AreaUnitId(
    internal val coreAreaUnitId: CoreAreaUnitId
) {

    /**
     * Use when an ID has been obtained from a SpatialReference, but does not match
     * one of the known AreaUnitId constants assigned here.
     *
     */
    public object Other : AreaUnitId(CoreAreaUnitId.OTHER)

    /**
     * Defined AreaUnitId
     *
     */
    public object Acres : AreaUnitId(CoreAreaUnitId.ACRES)

    /**
     * Defined AreaUnitId
     *
     */
    public object Hectares : AreaUnitId(CoreAreaUnitId.HECTARES)

    /**
     * Defined AreaUnitId
     *
     */
    public object SquareCentimeters : AreaUnitId(CoreAreaUnitId.SQUARECENTIMETERS)

    /**
     * Defined AreaUnitId
     *
     */
    public object SquareDecimeters : AreaUnitId(CoreAreaUnitId.SQUAREDECIMETERS)

    /**
     * Defined AreaUnitId
     *
     */
    public object SquareFeet : AreaUnitId(CoreAreaUnitId.SQUAREFEET)

    /**
     * Defined AreaUnitId
     *
     */
    public object SquareKilometers : AreaUnitId(CoreAreaUnitId.SQUAREKILOMETERS)

    /**
     * Defined AreaUnitId
     *
     */
    public object SquareMeters : AreaUnitId(CoreAreaUnitId.SQUAREMETERS)

    /**
     * Defined AreaUnitId
     *
     */
    public object SquareMillimeters : AreaUnitId(CoreAreaUnitId.SQUAREMILLIMETERS)

    /**
     * Defined AreaUnitId
     *
     */
    public object SquareMiles : AreaUnitId(CoreAreaUnitId.SQUAREMILES)

    /**
     * Defined AreaUnitId
     *
     */
    public object SquareYards : AreaUnitId(CoreAreaUnitId.SQUAREYARDS)

    /**
     * Turns each core area ID into its matching public object. The when has no else branch and
     * must stay exhaustive, so a new core constant needs a case here before the code compiles
     * again.
     */
    internal object Factory {
        fun convertToPublic(coreAreaUnitId: CoreAreaUnitId): AreaUnitId {
            return when (coreAreaUnitId) {
                // OTHER covers IDs taken from a SpatialReference that match none of the named
                // units.
                CoreAreaUnitId.OTHER -> Other
                CoreAreaUnitId.ACRES -> Acres
                CoreAreaUnitId.HECTARES -> Hectares
                CoreAreaUnitId.SQUARECENTIMETERS -> SquareCentimeters
                CoreAreaUnitId.SQUAREDECIMETERS -> SquareDecimeters
                CoreAreaUnitId.SQUAREFEET -> SquareFeet
                CoreAreaUnitId.SQUAREKILOMETERS -> SquareKilometers
                CoreAreaUnitId.SQUAREMETERS -> SquareMeters
                // Each branch returns a singleton object, so repeated lookups of the same core ID
                // give identical instances.
                CoreAreaUnitId.SQUAREMILLIMETERS -> SquareMillimeters
                CoreAreaUnitId.SQUAREMILES -> SquareMiles
                CoreAreaUnitId.SQUAREYARDS -> SquareYards
            }
        }
    }
}
