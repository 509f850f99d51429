package com.sytenix.mapping

import com.sytenix.data.ServiceFeatureTable
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreOfflineSettings
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.layers.Layer
import com.sytenix.tasks.geodatabase.AttachmentSyncDirection
import com.sytenix.tasks.offlinemaptask.ReturnLayerAttachmentOption

/**
 * Represents the settings for getting offline map jobs.
 *
 * @property attachmentSyncDirection the attachment sync direction of the offline map
 * @property onlineLayers the online layers of the offline map
 * @property onlineTables the online tables of the offline map
 * @property referenceBasemapFilename the file name of the reference basemap
 * @property returnLayerAttachmentOption the option that determines how layer attachments are returned
 * @property returnSchemaOnlyForEditableLayers whether only the schema is returned for editable layers
 */
public class OfflineSettings(internal val coreOfflineSettings: CoreOfflineSettings) {
  /**
   * No getter caches anything: each access reads the core settings again, so values follow the
   * core object's current state.
   */
  public val attachmentSyncDirection: AttachmentSyncDirection
    get() = AttachmentSyncDirection.Factory.convertToPublic(coreOfflineSettings.getAttachmentSyncDirection())

  /**
   * Elements are nullable, so callers must handle null entries. Each access builds a new list.
   */
  public val onlineLayers: List<Layer?>
    get() = coreOfflineSettings.onlineLayers.convertToPublic()

  /**
   * Elements are nullable like onlineLayers, and each access builds a new list.
   */
  public val onlineTables: List<ServiceFeatureTable?>
    get() = coreOfflineSettings.onlineTables.convertToPublic()

  public val referenceBasemapFilename: String
    get() = coreOfflineSettings.getReferenceBasemapFilename()

  public val returnLayerAttachmentOption: ReturnLayerAttachmentOption
    get() = ReturnLayerAttachmentOption.Factory.convertToPublic(coreOfflineSettings.getReturnLayerAttachmentOption())

  public val returnSchemaOnlyForEditableLayers: Boolean
    get() = coreOfflineSettings.getReturnSchemaOnlyForEditableLayers()

  /**
   * Wraps core settings with the primary constructor.
   */
  internal object Factory : WrappingFactory<CoreOfflineSettings, OfflineSettings>(::OfflineSettings)
}
