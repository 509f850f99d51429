package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreLevelOfDetail
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Basic information about map resolution at a specific zoom level.
 */
public class LevelOfDetail internal constructor(internal val coreLevelOfDetail: CoreLevelOfDetail) {

    /**
     * Constructor for levelOfDetail class.
     *
     * @param level detail level
     * @param resolution map units per pixel
     * @param scale a value used to represent the scale denominator.
     */
    public constructor(
        level: Int,
        resolution: Double,
        scale: Double
    ) : this(CoreLevelOfDetail(level, resolution, scale))

    /**
     * Zoom level of tiling scheme. Example, level 20.
     */
    public val level: Int
        get() = coreLevelOfDetail.level

    /**
     * Map units per pixel for this level.
     */
    public val resolution: Double
        get() = coreLevelOfDetail.resolution

    /**
     * Map scale.
     */
    public val scale: Double
        get() = coreLevelOfDetail.scale

    /**
     * Wraps an existing core object through the primary constructor. The public constructor
     * instead always builds a new core object from level, resolution and scale. Every property
     * reads through to whichever core object is wrapped.
     */
    internal object Factory : WrappingFactory<CoreLevelOfDetail, LevelOfDetail>(::LevelOfDetail)
}
