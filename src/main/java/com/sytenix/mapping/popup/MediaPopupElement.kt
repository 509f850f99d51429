package com.sytenix.mapping.popup

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreMediaPopupElement
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * This class represents a media popup element to display a [List] of [PopupMedia].
 */
public class MediaPopupElement internal constructor(
  internal val coreMediaPopupElement: CoreMediaPopupElement
) :
  PopupElement(coreMediaPopupElement) {

  /**
   * Construct a media popup element with the provided [media].
   */
  public constructor(
    media: Iterable<PopupMedia> = listOf()
  ) : this(CoreMediaPopupElement(media.createCoreArray(CoreElementType.POPUPMEDIA)))

  /**
   * Backing field for [media]. Prevents recreation of the list after the first
   * time it is accessed.
   */
  private lateinit var _media: MutableListImpl<PopupMedia>

  /**
   * The media to display.
   */
  public val media: MutableList<PopupMedia>
    get() {
      // The core media list is wrapped once, on first access. Later calls return that same
      // MutableListImpl instance.
      if (!::_media.isInitialized) {
        _media = coreMediaPopupElement.media.convertToPublic()
      }
      return _media
    }

  /**
   * The description for this media element.
   */
  public var description: String
    get() = coreMediaPopupElement.description
    set(value) {
      coreMediaPopupElement.description = value
    }

  /**
   * The title for this media element.
   */
  public var title: String
    get() = coreMediaPopupElement.title
    set(value) {
      coreMediaPopupElement.title = value
    }

  /**
   * Wraps an existing core media element. The media list stays unwrapped until it is first read.
   */
  internal object Factory :
    WrappingFactory<CoreMediaPopupElement, MediaPopupElement>(::MediaPopupElement)

}
