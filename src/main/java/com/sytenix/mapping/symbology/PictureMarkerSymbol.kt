package com.sytenix.mapping.symbology

import android.graphics.drawable.BitmapDrawable
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CorePictureMarkerSymbol
import com.sytenix.internal.platformextensions.getCoreImage
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * The PictureMarkerSymbol is a type of [MarkerSymbol] that displays an image. A PictureMarkerSymbol
 * can be created from a URL or from a [BitmapDrawable].
 */
public class PictureMarkerSymbol internal constructor(
    internal val corePictureMarkerSymbol: CorePictureMarkerSymbol,
    addToCache: Boolean
) : MarkerSymbol(corePictureMarkerSymbol), Loadable by LoadableImplWithCore(corePictureMarkerSymbol) {

    /**
     * Registration is skipped only when the factory builds this wrapper for a core object without
     * caching it. Both public constructors and createWithImage always pass true.
     */
    init {
        // register this wrapper so the core object maps back to it
        if (addToCache) {
            Factory.cache(corePictureMarkerSymbol, this)
        }
    }

    /**
     * The height of the symbol.
     */
    public var height: Float
        get() = corePictureMarkerSymbol.height
        set(value) {
            corePictureMarkerSymbol.height = value
        }

    /**
     * The image used by this symbol. It is lazily loaded from [corePictureMarkerSymbol]'s image.
     */
    private var _image: BitmapDrawable? = null
    public val image: BitmapDrawable?
        get() {
            // The drawable is kept only once it is non-null. While the core symbol has no image,
            // every read retries the conversion.
            if (_image == null) {
                _image = corePictureMarkerSymbol.image?.getBitmapDrawable()
            }
            return _image
        }

    /**
     * Converts this symbol to a multilayer symbol.
     *
     * @return [MultilayerPointSymbol] equivalent of this [PictureMarkerSymbol]
     */
    public fun toMultilayerSymbol(): MultilayerPointSymbol {
        // The !! throws a NullPointerException if the converter yields no wrapper for the core
        // multilayer symbol.
        return MultilayerPointSymbol.Factory.convertToPublic(corePictureMarkerSymbol.toMultilayerSymbol())!!;
    }

    /**
     * The symbol opacity.
     */
    public var opacity: Float
        get() = corePictureMarkerSymbol.opacity
        set(value) {
            corePictureMarkerSymbol.opacity = value
        }

    /**
     * The URL to the image for this symbol.
     */
    public val url: String?
        get() = corePictureMarkerSymbol.url

    /**
     * The width of the symbol.
     */
    public var width: Float
        get() = corePictureMarkerSymbol.width
        set(value) {
            corePictureMarkerSymbol.width = value
        }

    /**
     * Creates a new instance of a PictureMarkerSymbol.
     */
    public constructor() : this(CorePictureMarkerSymbol(), true)

    /**
     * Creates a PictureMarkerSymbol from the image at [url].
     *
     * @param [url] the url to the image that is used to create the symbol.
     */
    public constructor(url: String) : this(CorePictureMarkerSymbol(url), true)

    /**
     * Returns a new clone of this [PictureMarkerSymbol].
     *
     * @return a new clone of this [PictureMarkerSymbol].
     */
    public override fun clone(): PictureMarkerSymbol{
        // The cast throws ClassCastException if the core clone is not a CorePictureMarkerSymbol.
        // The clone does not copy _image, so its image is rebuilt from the core image on first
        // read.
        return Factory.convertToPublic(corePictureMarkerSymbol.clone() as CorePictureMarkerSymbol)!!
    }

    /**
     * Compares the underlying core symbols for equality.
     *
     * @return true if objects are equal, false if not
     */
    public override fun equals(other: Any?): Boolean {
        // Two wrappers are equal when their core symbols compare equal, even if they are distinct
        // wrapper objects.
        return (other != null && other is PictureMarkerSymbol &&
            corePictureMarkerSymbol == other.corePictureMarkerSymbol)
    }

    public companion object {
        /**
         * Creates a [PictureMarkerSymbol] symbol from a [BitmapDrawable].
         *
         * @param image to construct the symbol from.
         */
        public fun createWithImage(image: BitmapDrawable): PictureMarkerSymbol {
            // Setting _image after construction makes image return this same drawable instead of
            // converting it back from the core image.
            return PictureMarkerSymbol(CorePictureMarkerSymbol(image.getCoreImage()),true).also {
                // cache the image
                it._image = image
            }
        }
    }

    /**
     * The factory passes the caller's addToCache flag straight to the constructor, so the factory
     * decides whether the new wrapper is registered.
     */
    internal object Factory : WrapperCachingFactory<CorePictureMarkerSymbol, PictureMarkerSymbol>(
        { corePictureMarkerSymbol, addToCache ->
            PictureMarkerSymbol(corePictureMarkerSymbol, addToCache)
        }
    )


}
