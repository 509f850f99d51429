package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreReturnLayerAttachmentOption

/**
 * Defines for which layers attachments should be included.
 */
public sealed class ReturnLayerAttachmentOption private constructor(
  /**
   * The internal core return layer attachment option.
   */
  internal val coreReturnLayerAttachmentOption: CoreReturnLayerAttachmentOption
) {
  /**
   * No attachments should be fetched.
   */
  public object None : ReturnLayerAttachmentOption(CoreReturnLayerAttachmentOption.NONE)

  /**
   * Attachments should be fetched for every layer.
   */
  public object AllLayers : ReturnLayerAttachmentOption(CoreReturnLayerAttachmentOption.ALLLAYERS)

  /**
   * Attachments should be fetched only for the layers that cannot be edited.
   */
  public object ReadOnlyLayers : ReturnLayerAttachmentOption(CoreReturnLayerAttachmentOption.READONLYLAYERS)

  /**
   * Attachments should be fetched only for the layers that can be edited.
   */
  public object EditableLayers : ReturnLayerAttachmentOption(CoreReturnLayerAttachmentOption.EDITABLELAYERS)

  /**
   * Each core value maps to exactly one singleton. Converting an option's own core value gives
   * back that same object, so identity checks hold after a round trip.
   */
  internal object Factory {
    /**
     * Converts underlying [coreReturnLayerAttachmentOption] to public [ReturnLayerAttachmentOption].
     */
    fun convertToPublic(coreReturnLayerAttachmentOption: CoreReturnLayerAttachmentOption): ReturnLayerAttachmentOption {
      // The when has no else branch, so every core value must be listed. A new core option will
      // not compile here until mapped.
      return when (coreReturnLayerAttachmentOption) {
        CoreReturnLayerAttachmentOption.NONE -> None
        CoreReturnLayerAttachmentOption.ALLLAYERS -> AllLayers
        CoreReturnLayerAttachmentOption.READONLYLAYERS -> ReadOnlyLayers
        CoreReturnLayerAttachmentOption.EDITABLELAYERS -> EditableLayers
      }
    }
  }
}
