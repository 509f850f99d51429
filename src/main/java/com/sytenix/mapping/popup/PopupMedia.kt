package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CorePopupMedia
import com.sytenix.internal.wrapping.WrappingFactory

/** A media object. */
public class PopupMedia internal constructor(internal val corePopupMedia: CorePopupMedia) {
    public constructor(): this(CorePopupMedia())

    /** A brief description of the media object. */
    public var caption: String
        get() = corePopupMedia.getCaption()
        set(value) = corePopupMedia.setCaption(value)


    /** How often the image will refresh with a new image obtained from the source URL. */
    public var imageRefreshInterval: Long
        get() = corePopupMedia.getImageRefreshInterval()
        set(value) = corePopupMedia.setImageRefreshInterval(value)

    /** The title for the media object. */
    public var title: String
        get() = corePopupMedia.getTitle()
        set(value) = corePopupMedia.setTitle(value)

    /** The type of media represented by this object. */
    public var type: PopupMediaType
        get() = PopupMediaType.Factory.convertToPublic(corePopupMedia.getType())
        set(value) = corePopupMedia.setType(value.corePopupMediaType)

    /** The properties for determining how the media is rendered. */
    private var _value: PopupMediaValue? = null
    /**
     * The wrapper is cached in _value on the first read, so repeated reads return the same
     * instance. A null conversion is not cached and is converted again on the next read.
     */
    public var value: PopupMediaValue?
        get() = _value ?: PopupMediaValue.Factory.convertToPublic(corePopupMedia.getValue()).also { _value = it }
        set(value) {
            // The cache and the core value change together. Otherwise a later read could return a
            // stale wrapper.
            _value = value
            corePopupMedia.setValue(value?.corePopupMediaValue)
        }

    /**
     * Builds a public PopupMedia around an existing core media object.
     */
    internal object Factory: WrappingFactory<CorePopupMedia, PopupMedia>({ PopupMedia(it) })
}
