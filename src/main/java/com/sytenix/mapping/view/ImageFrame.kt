package com.sytenix.mapping.view

import android.graphics.drawable.BitmapDrawable

import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.Polygon
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CoreImageFrame
import com.sytenix.internal.platformextensions.getCoreImage
import com.sytenix.internal.wrapping.WrappingFactory

import kotlinx.coroutines.flow.StateFlow

/**
 * Defines a frame of image data with an overall associated georeferenced position.
 *
 * Image data consists of a number of color pixels arranged into rows and columns, of a given bit depth,
 * and optionally with or without an alpha (opacity / transparency) channel.
 *
 * Typically a frame of image data represents the latest known state of some moving entity, such as
 * a video camera fitted to an aircraft. For this reason, the image data will normally be accompanied
 * by an [extent][Envelope] denoting the frame center position, and a [quadrilateral][Polygon]
 * denoting the four corners of the frame. An [ImageOverlay] can use either, or both of these
 * georeferenced positions to composite an image frame into a [SceneView] for the viewer to see in real time.
 */
public class ImageFrame internal constructor(
    internal val coreImageFrame: CoreImageFrame
) : Loadable {

    /**
     * Load, cancel and retry are all forwarded to this delegate, so the load status lives on the
     * core frame.
     */
    private val loadableDelegate = LoadableImplWithCore(coreImageFrame)

    /**
     * Cached public image, filled on the first read of image or when a frame is created from a
     * bitmap. Later reads return this same instance.
     */
    private var _image: BitmapDrawable? = null

    /**
     * Cached extent, filled on the first read or by a constructor or factory that is given an
     * envelope.
     */
    private var _extent: Envelope? = null

    /**
     * Cached quadrilateral, filled on the first read or by a constructor or factory that is given
     * a polygon.
     */
    private var _quadrilateral: Polygon? = null

    /**
     * The extent of the image frame.
     */
    public val extent: Envelope?
        get() {
            // If the conversion yields null, null is stored, so the next read asks the core frame
            // again.
            return _extent ?: Envelope.Factory.convertToPublic(coreImageFrame.getExtent()).also {
                _extent = it
            }
        }

    /**
     * The image of the image frame.
     */
    public val image: BitmapDrawable?
        get() {
            // When the core frame has no image, this returns null and caches nothing.
            return _image ?: coreImageFrame.getImage()?.let { image ->
                image.getBitmapDrawable().also {
                    _image = it
                }
            }
        }

    /**
     * The Flow of status of the Loadable object.
     *
     * To check whether you're dealing with the instantaneous status rather than a Flow, use [Loadable.loadStatus]'s value which is a
     * snapshot of the status at a specific moment in time.
     */
    override val loadStatus: StateFlow<LoadStatus>
        get() = loadableDelegate.loadStatus

    /**
     * The four corners of the image frame.
     */
    public val quadrilateral: Polygon?
        get() {
            // As with extent, a null conversion is not kept, so the next read asks the core again.
            return _quadrilateral ?: Polygon.Factory.convertToPublic(coreImageFrame.getQuadrilateral()).also {
                _quadrilateral = it
            }
        }

    /**
     * The URI of the image frame.
     */
    public val uri: String
        get() = coreImageFrame.getURI()

    /**
     * Constructor default image frame from the provided [uri].
     */
    public constructor(uri: String) : this(CoreImageFrame(uri))

    /**
     * Constructs image frame from a provided [uri] and [extent].
     */
    public constructor(uri: String, extent: Envelope) : this(CoreImageFrame(uri, extent.coreEnvelope)) {
        // Seeds the cache so extent returns the caller's envelope instead of converting from the
        // core frame.
        _extent = extent
    }

    /**
     * Constructs image frame from a provided [uri] and [quadrilateral].
     */
    public constructor(uri: String, quadrilateral: Polygon) : this(CoreImageFrame(uri, quadrilateral.corePolygon)) {
        // Seeds the cache so quadrilateral returns the caller's polygon instead of converting from
        // the core frame.
        _quadrilateral = quadrilateral
    }

    /**
     * Cancels the image frame load operation if it is in progress.
     */
    override fun cancelLoad(): Unit =
        loadableDelegate.cancelLoad()

    /**
     * Retries loading the image frame.
     */
    override suspend fun retryLoad(): Result<Unit> = // Success or failure.
        loadableDelegate.retryLoad()

    /**
     * Asynchronously loads the image frame.
     *
     * [cancelLoad] will cancel loading the image frame. [load] will also be cancelled [when the calling
     * coroutine's scope is cancelled][kotlinx.coroutines.CancellationException].
     */
    override suspend fun load(): Result<Unit> = // Success or failure.
        loadableDelegate.load()

    public companion object {

        /**
         * Creates an image frame from an image and an extent.
         */
        public fun createWithImageAndExtent(image: BitmapDrawable, extent: Envelope): ImageFrame =
            ImageFrame(CoreImageFrame(image.getCoreImage(), extent.coreEnvelope)).apply {
                // The caller's bitmap and envelope are cached, so the getters return them without
                // converting back from the core image.
                _image = image
                _extent = extent
            }

        /**
         * Creates an image frame from an image and a quadrilateral.
         */
        public fun createWithImageAndQuadrilateral(image: BitmapDrawable, quadrilateral: Polygon): ImageFrame =
            ImageFrame(CoreImageFrame(image.getCoreImage(), quadrilateral.corePolygon)).apply {
                // The caller's bitmap and polygon are cached, so the getters return them without
                // converting back from the core image.
                _image = image
                _quadrilateral = quadrilateral
            }
    }

    /**
     * Wraps core frames that reach this layer from the core.
     */
    internal object Factory : WrappingFactory<CoreImageFrame, ImageFrame>(::ImageFrame)
}
