package com.sytenix.tasks.offlinemaptask

import android.graphics.drawable.BitmapDrawable
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.bitmapDrawable
import com.sytenix.internal.jni.CoreOfflineMapItemInfo
import com.sytenix.internal.platformextensions.coreImage
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The <ARCGISRUNTIME/> equivalent of an ArcGIS web map item.
 *
 */
public class OfflineMapItemInfo internal constructor(
    internal val coreOfflineMapItemInfo: CoreOfflineMapItemInfo
) {
  /**
   * This is filled on the first read of tags and reused afterwards.
   */
  private lateinit var _tags: MutableListImpl<String>

  // en: Constructs a new, empty OfflineMapItemInfo.
  // ja: Constructs a new, empty OfflineMapItemInfo.
  // zh-hans: Constructs a new, empty OfflineMapItemInfo.
  // de: Constructs a new, empty OfflineMapItemInfo.
  // fr: Constructs a new, empty OfflineMapItemInfo.
  // it: Constructs a new, empty OfflineMapItemInfo.
  // es: Constructs a new, empty OfflineMapItemInfo.
  // pt-br: Constructs a new, empty OfflineMapItemInfo.
  // ru: Constructs a new, empty OfflineMapItemInfo.
  // ko: Constructs a new, empty OfflineMapItemInfo.
  public constructor() : this(CoreOfflineMapItemInfo())

  // en: Gets the access information about the contents of the web map item.
  // ja: Gets the access information about the contents of the web map item.
  // zh-hans: Gets the access information about the contents of the web map item.
  // de: Gets the access information about the contents of the web map item.
  // fr: Gets the access information about the contents of the web map item.
  // it: Gets the access information about the contents of the web map item.
  // es: Gets the access information about the contents of the web map item.
  // pt-br: Gets the access information about the contents of the web map item.
  // ru: Gets the access information about the contents of the web map item.
  // ko: Gets the access information about the contents of the web map item.
  public var accessInformation: String
    get() = coreOfflineMapItemInfo.accessInformation
    set(value) {
      // The setter writes straight to the core object and keeps no value of its own. The getter
      // reads the core each time, so it always returns the latest stored value. The other string
      // properties below work the same way.
      coreOfflineMapItemInfo.accessInformation = value
    }

  // en: Gets a list of tags associated with the web map item on the portal.
  // ja: Gets a list of tags associated with the web map item on the portal.
  // zh-hans: Gets a list of tags associated with the web map item on the portal.
  // de: Gets a list of tags associated with the web map item on the portal.
  // fr: Gets a list of tags associated with the web map item on the portal.
  // it: Gets a list of tags associated with the web map item on the portal.
  // es: Gets a list of tags associated with the web map item on the portal.
  // pt-br: Gets a list of tags associated with the web map item on the portal.
  // ru: Gets a list of tags associated with the web map item on the portal.
  // ko: Gets a list of tags associated with the web map item on the portal.
  public val tags: List<String>
    get() {
      // Conversion happens once. Every read of tags then returns the same list object, so changes
      // made through it stay visible to later reads.
      if (!::_tags.isInitialized) {
        _tags = coreOfflineMapItemInfo.tags.convertToPublic()
      }
      return _tags
    }

  // en: Gets the thumbnail image for this web map item.
  // ja: Gets the thumbnail image for this web map item.
  // zh-hans: Gets the thumbnail image for this web map item.
  // de: Gets the thumbnail image for this web map item.
  // fr: Gets the thumbnail image for this web map item.
  // it: Gets the thumbnail image for this web map item.
  // es: Gets the thumbnail image for this web map item.
  // pt-br: Gets the thumbnail image for this web map item.
  // ru: Gets the thumbnail image for this web map item.
  // ko: Gets the thumbnail image for this web map item.
  public var thumbnail: BitmapDrawable? = null
    get() {
      // A null field means either "not loaded yet" or "the core has no thumbnail". When the core
      // has none, the core is asked again on each read. Once a drawable is found or set, it is
      // returned without another trip to the core.
      if (field == null) {
        field = coreOfflineMapItemInfo.thumbnail?.bitmapDrawable
      }
      return field
    }
    set(value) {
      // The field is assigned before the core is updated, so the getter returns this exact
      // drawable rather than one rebuilt from the core image. Setting null clears both, and the
      // next read queries the core again.
      field = value
      coreOfflineMapItemInfo.thumbnail = value?.coreImage
    }

  // en: Gets the description of this web map item.
  // ja: Gets the description of this web map item.
  // zh-hans: Gets the description of this web map item.
  // de: Gets the description of this web map item.
  // fr: Gets the description of this web map item.
  // it: Gets the description of this web map item.
  // es: Gets the description of this web map item.
  // pt-br: Gets the description of this web map item.
  // ru: Gets the description of this web map item.
  // ko: Gets the description of this web map item.
  public var description: String
    get() = coreOfflineMapItemInfo.description
    set(value) {
      coreOfflineMapItemInfo.description = value
    }

  // en: Gets the snippet of this web map item.
  // ja: Gets the snippet of this web map item.
  // zh-hans: Gets the snippet of this web map item.
  // de: Gets the snippet of this web map item.
  // fr: Gets the snippet of this web map item.
  // it: Gets the snippet of this web map item.
  // es: Gets the snippet of this web map item.
  // pt-br: Gets the snippet of this web map item.
  // ru: Gets the snippet of this web map item.
  // ko: Gets the snippet of this web map item.
  public var snippet: String
    get() = coreOfflineMapItemInfo.snippet
    set(value) {
      coreOfflineMapItemInfo.snippet = value
    }

  // en: Gets the terms of use for this web map item.
  // ja: Gets the terms of use for this web map item.
  // zh-hans: Gets the terms of use for this web map item.
  // de: Gets the terms of use for this web map item.
  // fr: Gets the terms of use for this web map item.
  // it: Gets the terms of use for this web map item.
  // es: Gets the terms of use for this web map item.
  // pt-br: Gets the terms of use for this web map item.
  // ru: Gets the terms of use for this web map item.
  // ko: Gets the terms of use for this web map item.
  public var termsOfUse: String
    get() = coreOfflineMapItemInfo.termsOfUse
    set(value) {
      coreOfflineMapItemInfo.termsOfUse = value
    }

  // en: Gets the title of this this web map item.
  // ja: Gets the title of this this web map item.
  // zh-hans: Gets the title of this this web map item.
  // de: Gets the title of this this web map item.
  // fr: Gets the title of this this web map item.
  // it: Gets the title of this this web map item.
  // es: Gets the title of this this web map item.
  // pt-br: Gets the title of this this web map item.
  // ru: Gets the title of this this web map item.
  // ko: Gets the title of this this web map item.
  public var title: String
    get() = coreOfflineMapItemInfo.title
    set(value) {
      coreOfflineMapItemInfo.title = value
    }

  /**
   * Factory wraps an existing core item info through the internal constructor.
   */
  public object Factory : WrappingFactory<CoreOfflineMapItemInfo, OfflineMapItemInfo>(::OfflineMapItemInfo)
}
