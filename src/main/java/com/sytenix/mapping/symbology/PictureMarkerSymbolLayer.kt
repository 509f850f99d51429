package com.sytenix.mapping.symbology

import android.graphics.drawable.BitmapDrawable
import com.sytenix.Color
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CorePictureMarkerSymbolLayer
import com.sytenix.internal.platformextensions.getCoreImage
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * a type of [MarkerSymbolLayer] that is filled with an image.
 */
public class PictureMarkerSymbolLayer internal constructor(
    internal val corePictureMarkerSymbolLayer: CorePictureMarkerSymbolLayer
): MarkerSymbolLayer(corePictureMarkerSymbolLayer), Loadable by LoadableImplWithCore(corePictureMarkerSymbolLayer) {


    /**
     * Creates a new instance of a PictureMarkerSymbolLayer from the URI [uri].
     *
     * @param uri the URI of the image to be used for the marker.
     */
    public constructor(uri: String) : this(CorePictureMarkerSymbolLayer(uri))

    /**
     * The image used by this symbol layer. It is lazily loaded from [corePictureMarkerSymbolLayer]'s image.
     */
    private var _image: BitmapDrawable? = null
    public val image: BitmapDrawable?
        get() {
            // The drawable is cached only once it is non-null. While the core layer has no image,
            // every read retries the conversion.
            if (_image == null) {
                _image = corePictureMarkerSymbolLayer.image?.getBitmapDrawable()
            }
            return _image
        }

    /**
     * The tint color used to tint the base image.
     */
    public var tintColor: Color
        get() = Color.Factory.convertToPublic(corePictureMarkerSymbolLayer.tintColor)!!
        set(value) {
            // Only value.coreColor is stored. Each read builds its Color through the factory, and
            // the !! throws if that factory returns null.
            corePictureMarkerSymbolLayer.tintColor = value.coreColor
        }

    /**
     * The Symbol Provider Image URI for the image marker symbol
     */
    public val uri: String?
        get() = corePictureMarkerSymbolLayer.uri

    /**
     * Returns a new instance of this [PictureMarkerSymbolLayer].
     */
    public override fun clone(): PictureMarkerSymbolLayer {
        // The cast throws ClassCastException if the core clone is not a
        // CorePictureMarkerSymbolLayer. The clone starts with no cached drawable.
        return Factory.convertToPublic(corePictureMarkerSymbolLayer.clone() as CorePictureMarkerSymbolLayer)!!;
    }

    public companion object {
        /**
         * Creates a [PictureMarkerSymbolLayer] from a [BitmapDrawable].
         *
         * @param image to construct the symbol layer from.
         */
        public fun createWithImage(image: BitmapDrawable): PictureMarkerSymbolLayer {
            // Presetting _image makes image return the caller's drawable rather than one converted
            // from the core image.
            return PictureMarkerSymbolLayer(CorePictureMarkerSymbolLayer(image.getCoreImage())).also {
                // cache the image
                it._image = image
            }
        }
    }

    /**
     * Unlike the symbol factory, this factory takes no cache flag, and the constructor registers
     * nothing.
     */
    internal object Factory : WrappingFactory<CorePictureMarkerSymbolLayer, PictureMarkerSymbolLayer>(
            { corePictureMarkerSymbolLayer ->
                PictureMarkerSymbolLayer(corePictureMarkerSymbolLayer)
            })

}
