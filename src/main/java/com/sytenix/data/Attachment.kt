package com.sytenix.data

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreAttachment
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * Represents an attachment of a [Feature]. Use [fetchData] to get the raw data
 * associated with the attachment.
 */
public class Attachment internal constructor(
  internal val coreAttachment: CoreAttachment
) {

  /**
   * Loads the attachment's data.
   *
   * @return a [Result] which contains the raw bytes of the attachment's data
   */
  public suspend fun fetchData(): Result<ByteArray> {
    // Any exception thrown inside the block, including a NullPointerException from the !! checks,
    // is returned as a failed Result instead of being thrown.
    return runCatching {
      // Both !! assertions treat a null task or a null buffer as a failure, which runCatching
      // turns into a failed Result.
      CoreTaskWrapper.Factory.convertToPublic(coreAttachment.fetchData())!!.await { coreElement ->
        coreElement.valueAsBuffer!!
      }
    }.onFailure {
      // cancellation is rethrown so that the calling coroutine is cancelled cooperatively
      if (it is CancellationException) throw it
    }
  }

  /** The ID of the attachment. */
  public val id: Long
    get() = coreAttachment.id

  /** The name of the attachment. */
  public val name: String
    get() = coreAttachment.name

  /** The content type of the attachment. */
  public val contentType: String
    get() = coreAttachment.contentType

  /** The size of the attachment. */
  public val size: Int
    get() = coreAttachment.size.toInt()

  /** Whether the attachment's data has been fetched. */
  public val hasFetchedData: Boolean
    get() = coreAttachment.hasFetchedData

  /**
   * Factory that builds an Attachment from a CoreAttachment.
   */
  public object Factory : WrappingFactory<CoreAttachment, Attachment>(::Attachment)
}
