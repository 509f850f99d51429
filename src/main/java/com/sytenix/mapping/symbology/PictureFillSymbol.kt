package com.sytenix.mapping.symbology

import android.graphics.drawable.BitmapDrawable
import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CorePictureFillSymbol
import com.sytenix.internal.platformextensions.getCoreImage
import com.sytenix.internal.wrapping.WrapperCachingFactory
import kotlinx.coroutines.flow.StateFlow

/**
 * This symbol is also Loadable. Load, retry, cancel and status all go through loadableDelegate on
 * the same core symbol.
 */
public class PictureFillSymbol internal constructor(internal val corePictureFillSymbol: CorePictureFillSymbol, addToCache: Boolean): FillSymbol(corePictureFillSymbol),
    Loadable {

    init {
        // Register this wrapper with Factory only when asked, so construction through Factory
        // follows its own caching choice.
        if (addToCache)
            Factory.cache(corePictureFillSymbol, this)
    }

   /**
    * Constructs a picture fill symbol.
    */
    public constructor(): this(CorePictureFillSymbol(), true)

   /** Constructs a picture fill symbol from an image or SVG symbol at the given URL.
    *
    * @param url the URL of the image or SVG symbol.
    */
    public constructor(url: String): this(CorePictureFillSymbol(url), true)

    public override fun cancelLoad(): Unit = loadableDelegate.cancelLoad()

    /**
     * The clone gets a fresh wrapper with an empty image cache, so its image is read from the core
     * copy.
     */
    public override fun clone(): PictureFillSymbol = Factory.convertToPublic(corePictureFillSymbol.clone() as CorePictureFillSymbol)!!

   /**
    * Determines whether this `PictureFillSymbol` and the specified other object
    * wrap equal core symbols.
    *
    * @param other an object
    * @return true if [other] is a `PictureFillSymbol` whose core symbol equals this one's;
    * otherwise false
    */
    public open override fun equals(other: Any?): Boolean {
        // Equality compares the core symbols. Two different wrappers over equal core symbols count
        // as equal.
        return if (other != null && other is PictureFillSymbol) corePictureFillSymbol == other.corePictureFillSymbol else false
    }

   /**
    * The angle in degrees of the picture fill symbol.
    */
    public var angle: Double
        get() = corePictureFillSymbol.getAngle()
        set(value) { corePictureFillSymbol.setAngle(value) }

    // Cached drawable, filled lazily from the core image or by createWithImage.
    private var _image: BitmapDrawable? = null

    /**
    * The image of the fill symbol, or null if the core symbol has no image. Could also be
    * the image passed to [createWithImage].
    */
    public val image: BitmapDrawable? get() {
        // A non-null image is cached after the first read. A null result is not cached, so each
        // call asks the core again until it has an image, for example after loading from url.
        var field: BitmapDrawable? = _image
        if (field == null) {
            field = corePictureFillSymbol.getImage()?.getBitmapDrawable()
            _image = field
        }
        return field
    }

    /**
     * Built over the same core symbol, so load state seen here is the core symbol's own.
     */
    private val loadableDelegate: LoadableImplWithCore = LoadableImplWithCore(corePictureFillSymbol)

   /**
    * The load status of the PictureFillSymbol.
    */
    public override val loadStatus: StateFlow<LoadStatus> get() = loadableDelegate.loadStatus

   /**
    * The x-offset for the picture fill symbol.
    */
    public var offsetX: Double
        get() = corePictureFillSymbol.getOffsetX()
        set(value) { corePictureFillSymbol.setOffsetX(value) }

   /**
    * The y-offset for the picture fill symbol.
    */
    public var offsetY: Double
        get() = corePictureFillSymbol.getOffsetY()
        set(value) { corePictureFillSymbol.setOffsetY(value) }

   /**
    * The opacity value applied to this picture fill symbol.
    */
    public var opacity: Float
        get() = corePictureFillSymbol.getOpacity()
        set(value) { corePictureFillSymbol.setOpacity(value) }

   /**
    * The x-scale for the picture fill symbol.
    */
    public var scaleX: Double
        get() = corePictureFillSymbol.getScaleX()
        set(value) { corePictureFillSymbol.setScaleX(value) }

   /**
    * The y-scale for the picture fill symbol.
    */
    public var scaleY: Double
        get() = corePictureFillSymbol.getScaleY()
        set(value) { corePictureFillSymbol.setScaleY(value) }

   /**
    * The URL for the image or SVG symbol.
    */
    public val url: String get() = corePictureFillSymbol.getURL()

   /**
    * The width of the picture fill symbol.
    */
    public var width: Float
        get() = corePictureFillSymbol.getWidth()
        set(value) { corePictureFillSymbol.setWidth(value) }

   /**
    * The height of the picture fill symbol.
    */
    public var height: Float
        get() = corePictureFillSymbol.getHeight()
        set(value) { corePictureFillSymbol.setHeight(value) }

    /**
     * Failure is returned in the Result, not thrown.
     */
    public override suspend fun load(): Result<Unit> = loadableDelegate.load()

    public override suspend fun retryLoad(): Result<Unit> = loadableDelegate.retryLoad()

    /**
     * Converts this PictureFillSymbol to a MultilayerPolygonSymbol.
     */
    public fun toMultilayerSymbol(): MultilayerPolygonSymbol = MultilayerPolygonSymbol.Factory.convertToPublic(corePictureFillSymbol.toMultilayerSymbol())!!

    public companion object {
       /**
        * Constructs a picture fill symbol from the given image.
        *
        * @param image must specify the underlying bitmap image.
        */
        public fun createWithImage(image: BitmapDrawable): PictureFillSymbol {
            // The core gets a converted copy of the drawable. The caller's drawable is cached so
            // image returns that exact instance instead of a conversion back from the core.
            val symbol = PictureFillSymbol(CorePictureFillSymbol(image.getCoreImage()), true)
            symbol._image = image
            return symbol
        }
    }

    internal object Factory: WrapperCachingFactory<CorePictureFillSymbol, PictureFillSymbol>(::PictureFillSymbol)
}
