package com.sytenix.data

import android.graphics.drawable.BitmapDrawable
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.bitmapDrawable
import com.sytenix.internal.jni.CoreShapefileInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * ShapefileInfo contains the metadata for a Shapefile table and exposes them as public properties.
 *
 */
public class ShapefileInfo internal constructor(internal val coreShapefileInfo: CoreShapefileInfo) {
    /**
     * The copyright text of the shapefile feature table.
     */
    public val copyrightText: String get() = coreShapefileInfo.getCopyrightText()

    /**
     * The credits of the shapefile feature table.
     */
    public val credits: String get() = coreShapefileInfo.getCredits()

    /**
     * Description of the shapefile feature table.
     */
    public val description: String get() = coreShapefileInfo.getDescription()

    /**
     * A summary of the shapefile feature table.
     */
    public val summary: String get() = coreShapefileInfo.getSummary()

    /**
     * The tags used to search and identify the shapefile feature table.
     */
    public val tags: List<String> get() = coreShapefileInfo.getTags().convertToPublic()

    /**
     * Caches the thumbnail after it is built. If the core returns no thumbnail, nothing is stored
     * and each later read asks the core again. Once a drawable exists, every read returns that
     * same object. The text properties and tags are not cached and are fetched from the core on
     * every read.
     */
    private var _thumbnail: BitmapDrawable? = null

    /**
     * The drawable as a small thumbnail image of the shapefile feature table.
     */
    public val thumbnail: BitmapDrawable? get() = if (_thumbnail === null) (coreShapefileInfo.getThumbnail()?.bitmapDrawable)?.also { _thumbnail = it } else _thumbnail

    internal object Factory: WrappingFactory<CoreShapefileInfo, ShapefileInfo>(::ShapefileInfo)
}
