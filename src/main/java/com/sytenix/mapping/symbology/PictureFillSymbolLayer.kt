package com.sytenix.mapping.symbology

import android.graphics.drawable.BitmapDrawable
import com.sytenix.Color
import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CorePictureFillSymbolLayer
import com.sytenix.internal.platformextensions.getCoreImage
import com.sytenix.internal.wrapping.WrappingFactory
import kotlinx.coroutines.flow.StateFlow

/**
 * Unlike PictureFillSymbol, construction never registers this wrapper with a cache. Factory is a
 * plain WrappingFactory.
 */
public class PictureFillSymbolLayer(internal val corePictureFillSymbolLayer: CorePictureFillSymbolLayer): FillSymbolLayer(corePictureFillSymbolLayer), Loadable {

    public constructor(uri: String): this(CorePictureFillSymbolLayer(uri))

    public override fun cancelLoad(): Unit = loadableDelegate.cancelLoad()

    /**
     * The clone starts with an empty image cache and reads its image from the copied core layer.
     */
    public override fun clone(): PictureFillSymbolLayer = Factory.convertToPublic(corePictureFillSymbolLayer.clone() as CorePictureFillSymbolLayer)!!

    // Cached drawable, filled lazily from the core image or by createWithImage.
    private var _image: BitmapDrawable? = null

   /**
    * The image of the picture fill symbol layer, or null if the core layer has no image.
    */
    public val image: BitmapDrawable? get() {
        // Only a non-null image is cached. While the core has none, each call asks it again.
        var field: BitmapDrawable? = _image
        if (field == null) {
            field = corePictureFillSymbolLayer.getImage()?.getBitmapDrawable()
            _image = field
        }
        return field
    }

    /**
     * Loading state belongs to the wrapped core layer, shared by load, retryLoad, cancelLoad and
     * loadStatus.
     */
    private val loadableDelegate: LoadableImplWithCore = LoadableImplWithCore(corePictureFillSymbolLayer)

   /**
    * The load status of the PictureFillSymbolLayer.
    */
    public override val loadStatus: StateFlow<LoadStatus> get() = loadableDelegate.loadStatus

   /**
    * The tint color value applied to the picture fill symbol layer.
    */
    public var tintColor: Color
        get() {
            // The !! assumes the core layer always reports a tint color.
            return Color.Factory.convertToPublic(corePictureFillSymbolLayer.getTintColor())!!
        }

        set(value) {
            corePictureFillSymbolLayer.setTintColor(value.coreColor)
        }


   /**
    * The URI for the picture (image) used as a fill in the picture fill symbol layer.
    */
    public val uri: String get() = corePictureFillSymbolLayer.getURI()

    public override suspend fun load(): Result<Unit> = loadableDelegate.load()

    public override suspend fun retryLoad(): Result<Unit> = loadableDelegate.retryLoad()

    public companion object {
       /**
        * Constructs a picture fill symbol layer from the given image.
        *
        * @param image must specify the underlying bitmap image.
        */
        public fun createWithImage(image: BitmapDrawable): PictureFillSymbolLayer {
            // The core layer receives a converted copy of the image. The original drawable is
            // cached so image returns the caller's instance.
            val layer = PictureFillSymbolLayer(CorePictureFillSymbolLayer(image.getCoreImage()))
            layer._image = image
            return layer
        }
    }

    internal object Factory: WrappingFactory<CorePictureFillSymbolLayer, PictureFillSymbolLayer>(::PictureFillSymbolLayer)
}
