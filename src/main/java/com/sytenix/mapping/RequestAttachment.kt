package com.sytenix.mapping

import com.sytenix.internal.jni.CoreRequestAttachment
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An attachment of a request, backed by a [CoreRequestAttachment].
 */
public class RequestAttachment internal constructor(
  internal val coreRequestAttachment: CoreRequestAttachment
) {

  /**
   * Wraps an existing CoreRequestAttachment by passing it to the internal constructor.
   */
  internal object Factory : WrappingFactory<CoreRequestAttachment, RequestAttachment>(::RequestAttachment)

  /** The Content-Type of the `Data` object associated with this request. */
  internal val contentType: String
    get() = coreRequestAttachment.contentType

  /**
   * Null means either not read yet or the core returned no data; in the second case every read of
   * data asks the core again.
   */
  private var _data: ByteArray? = null

  /** The binary data corresponding to this request, cached after the first read. */
  internal val data: ByteArray?
    get() = _data ?: (coreRequestAttachment.data?.byteArray).also { _data = it }

  /** Data encoded with base64 encoding. */
  public val encodedData: String
    get() = coreRequestAttachment.encodedData

  /** The name of the uploaded request file. */
  internal val fileName: String
    get() = coreRequestAttachment.fileName

  /** The id identifying the data corresponding to this request. */
  internal val parameterName: String
    get() = coreRequestAttachment.parameterName
}
