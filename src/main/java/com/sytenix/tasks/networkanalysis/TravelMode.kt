package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreTravelMode
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Defines the fields for a travel mode.
 */
public class TravelMode(internal val coreTravelMode: CoreTravelMode) {
    /**
     * Constructs an empty travel mode.
     */
    public constructor() : this(CoreTravelMode())

    /**
     * Built on the first read of attributeParameterValues and kept for the life of this
     * TravelMode.
     */
    private lateinit var _attributeParameterValues: MutableListImpl<AttributeParameterValue>

    /**
     * The attribute parameter values for this travel mode, created on first access.
     */
    public val attributeParameterValues: List<AttributeParameterValue>
        get() {
            // The conversion runs only on the first read; later reads return the same list
            // instance.
            if (!::_attributeParameterValues.isInitialized) {
                _attributeParameterValues = coreTravelMode.attributeParameterValues.convertToPublic()
            }
            return _attributeParameterValues
        }

    /**
     * Gets or sets the text that describes the travel mode.
     */
    public var description: String
        get() = coreTravelMode.description
        set(value) {
            // The value goes straight to the core object and nothing is cached here, so the getter
            // always reads the core state.
            coreTravelMode.description = value
        }

    /**
     * Gets or sets the name of the distance property for the travel mode.
     */
    public var distanceAttributeName: String
        get() = coreTravelMode.distanceAttributeName
        set(value) {
            coreTravelMode.distanceAttributeName = value
        }

    /**
     * Gets or sets the name of the property that specifies travel impedance.
     */
    public var impedanceAttributeName: String
        get() = coreTravelMode.impedanceAttributeName
        set(value) {
            coreTravelMode.impedanceAttributeName = value
        }

    /**
     * Gets or sets the name of the travel mode.
     */
    public var name: String
        get() = coreTravelMode.name
        set(value) {
            coreTravelMode.name = value
        }

    /**
     * Gets or sets the level of precision for output geometry.
     */
    public var outputGeometryPrecision: Double
        get() = coreTravelMode.outputGeometryPrecision
        set(value) {
            coreTravelMode.outputGeometryPrecision = value
        }

    /**
     * Built on the first read of restrictionAttributeNames and kept for the life of this
     * TravelMode.
     */
    private lateinit var _restrictionAttributeNames: MutableListImpl<String>

    /**
     * The names of attributes to use as restrictions when calculating network analysis, created on first access.
     */
    public val restrictionAttributeNames: List<String>
        get() {
            // The conversion runs only on the first read, so repeated reads share one list
            // instance.
            if (!::_restrictionAttributeNames.isInitialized) {
                _restrictionAttributeNames = coreTravelMode.restrictionAttributeNames.convertToPublic()
            }
            return _restrictionAttributeNames
        }

    /**
     * Gets or sets the name of the time property for the travel mode.
     */
    public var timeAttributeName: String
        get() = coreTravelMode.timeAttributeName
        set(value) {
            coreTravelMode.timeAttributeName = value
        }

    /**
     * Gets or sets the type of travel mode.
     */
    public var type: String
        get() = coreTravelMode.type
        set(value) {
            coreTravelMode.type = value
        }

    /**
     * Gets or sets the U-turn policy for the travel mode.
     */
    public var uTurnPolicy: UTurnPolicy
        get() = UTurnPolicy.Factory.convertToPublic(coreTravelMode.uTurnPolicy)
        set(value) {
            // Only the core constant is stored; the getter maps it back to the matching singleton
            // on each read.
            coreTravelMode.uTurnPolicy = value.coreUTurnPolicy
        }

    /**
     * Gets or sets whether there is a hierarchy property for this travel mode.
     */
    public var useHierarchy: Boolean
        get() = coreTravelMode.useHierarchy
        set(value) {
            coreTravelMode.useHierarchy = value
        }

    /**
     * Wraps an existing CoreTravelMode through the primary constructor, unlike the public no-arg
     * constructor, which creates a new core object.
     */
    internal object Factory : WrappingFactory<CoreTravelMode, TravelMode>(::TravelMode)
}
