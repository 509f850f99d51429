package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.jni.CoreGeoprocessingString
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A geoprocessing parameter holding a string value.
 */
public class GeoprocessingString : GeoprocessingParameter {

    /**
     * Creates an instance of the GeoprocessingString.
     */
    public constructor() : this(CoreGeoprocessingString())

    /**
     * Creates an instance of the GeoprocessingString with a String value.
     */
    public constructor(value: String) : this(CoreGeoprocessingString(value))

    /**
     * Creates an instance of the GeoprocessingString with a CoreGeoprocessingString.
     */
    public constructor(coreGeoprocessingString: CoreGeoprocessingString) : super(coreGeoprocessingString) {
        // Both public constructors delegate here, so the base class and this class always share
        // the same core object.
        this.coreGeoprocessingString = coreGeoprocessingString
    }

    /**
     * This core object is the only store; value is not copied locally, so every read and write
     * goes straight to it.
     */
    internal val coreGeoprocessingString: CoreGeoprocessingString

    /**
     * A string value for the parameter.
     */
    public var value: String
        get() = coreGeoprocessingString.value
        set(value) {
            coreGeoprocessingString.value = value
        }

    /**
     * Wraps an existing core object through the constructor that takes it, without creating a new
     * one.
     */
    public object Factory : WrappingFactory<CoreGeoprocessingString, GeoprocessingString>(::GeoprocessingString)
}
