package com.sytenix.portal

import android.graphics.drawable.BitmapDrawable

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CoreLoadableImage
import com.sytenix.internal.platformextensions.getCoreImage
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A Loadable image is an image that's loaded from a uri.
 * It's primary use is to provide access to thumbnail and portal item images for Maps, Scenes, Portals and its associated objects.
 * The most common use case is creating a Loadable image with the uri from Portal to access the images on-demand.
 * The image can also be accessed via the uri if it's loaded from a path.
 */
public class LoadableImage internal constructor(
    internal val coreLoadableImage: CoreLoadableImage
) : Loadable by LoadableImplWithCore(coreLoadableImage) {

    /**
     * The image as a BitmapDrawable.
     * It may be null if the image has not loaded successfully yet.
     */
    public val image: BitmapDrawable?
        get() {
            // return the cached image, if one exists
            return _image
                ?: run {
                    // get BitmapDrawable from CoreImage
                    coreLoadableImage.image?.let { image ->
                        image.getBitmapDrawable()
                    }?.also {
                        // cache the BitmapDrawable for future access
                        _image = it
                    }
                }
        }

    /**
     * Set only once a non-null drawable is produced, so until the core image exists each access
     * queries the core again instead of caching null.
     */
    private var _image: BitmapDrawable? = null

    /**
     * The URI of the image.
     * If the image is downloaded from a uri, this will be the original uri string.
     * If the image is created from a file, this will be the file path uri.
     */
    public val uri: String
        get() {
            // return the cached uri, if one exists
            return _uri
                ?: run {
                    // get the uri from the CoreLoadableImage
                    coreLoadableImage.uri.also {
                        // cache the uri for future access
                        _uri = it
                    }
                }
        }

    // Cached Uri
    private var _uri: String? = null

    /**
     * Create a Loadable image with the given uri.
     *
     * @param uri the uri to download the image from. It can be a network uri or a local file uri.
     */
    public constructor(uri: String) : this(CoreLoadableImage(uri)) {
        // Seeds the cache so uri returns the given string without reading it back from the core
        // object.
        _uri = uri
    }

    /**
     * Wraps an existing core object, so both caches start empty and are filled on first access.
     */
    internal object Factory : WrappingFactory<CoreLoadableImage, LoadableImage>(::LoadableImage)

    internal companion object {
        fun createWithImage(image: BitmapDrawable): LoadableImage {
            val loadableImage = LoadableImage(CoreLoadableImage(image.getCoreImage()))
            // Prefilled so image returns this same drawable instead of converting the core image
            // back.
            loadableImage._image = image
            return loadableImage
        }
    }
}
