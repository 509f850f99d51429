package com.sytenix.mapping.popup

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreAttachmentsPopupElement
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * This class represents an attachments popup element to display attachments.
 */
public class AttachmentsPopupElement internal constructor(
  internal val coreAttachmentsPopupElement: CoreAttachmentsPopupElement
) : PopupElement(coreAttachmentsPopupElement) {

  /**
   * Construct an attachments popup element with the [displayType] to use.
   */
  public constructor(
    displayType: PopupAttachmentsDisplayType = PopupAttachmentsDisplayType.Auto
  ) : this(CoreAttachmentsPopupElement(displayType.corePopupAttachmentsDisplayType))

  /**
   * Asynchronously fetches the attachments for this element.
   */
  public suspend fun fetchAttachments(): Result<Unit> = runCatching {
    // The `!!` turns a null conversion into a NullPointerException. Because this runs inside
    // runCatching, that exception comes back as a failed Result instead of being thrown.
    val wrapper = CoreTaskWrapper.Factory.convertToPublic(coreAttachmentsPopupElement.fetchAttachmentsAsync())!!
    // Suspends until the core task finishes. A failure of the task is caught by runCatching and
    // returned as a failure.
    wrapper.await<Unit>()
    // Ends the block with Unit so the result stays Result<Unit> whatever await yields.
    Unit
  }.onFailure {
    // Cancellation is rethrown instead of being returned as a failure.
    if (it is CancellationException) throw it
  }

  /**
   * The popup attachments.
   */
  public val attachments: List<PopupAttachment>
    get() = coreAttachmentsPopupElement.attachments.convertToPublic()

  /**
   * Description for attachment element.
   */
  public var description: String
    get() = coreAttachmentsPopupElement.description
    set(value) {
      coreAttachmentsPopupElement.description = value
    }

  /**
   * Display Type for this elements attachments. Default is Auto.
   */
  public var displayType: PopupAttachmentsDisplayType
    get() = PopupAttachmentsDisplayType.Factory.convertToPublic(coreAttachmentsPopupElement.displayType)
    set(value) {
      // Stores the core counterpart of the public enum. The getter converts it back on each read.
      coreAttachmentsPopupElement.displayType = value.corePopupAttachmentsDisplayType
    }

  /**
   * Title for this attachments element.
   */
  public var title: String
    get() = coreAttachmentsPopupElement.title
    set(value) {
      coreAttachmentsPopupElement.title = value
    }

  internal object Factory : WrappingFactory<CoreAttachmentsPopupElement, AttachmentsPopupElement>(
    ::AttachmentsPopupElement
  )
}
