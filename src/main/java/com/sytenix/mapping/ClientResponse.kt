package com.sytenix.mapping

import com.sytenix.internal.jni.CoreClientResponse
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Provides the output from the ClientRequestSender.sendRequest() method.
 */
public class ClientResponse internal constructor(
  internal val coreClientResponse: CoreClientResponse,
) {
  internal object Factory : WrappingFactory<CoreClientResponse, ClientResponse>(::ClientResponse)

  /**
   * Uses isInitialized rather than a null sentinel, so the bytes are read from the core only once,
   * even when the array is empty.
   */
  private lateinit var _data: ByteArray

  /**
   * Gets the data. It is read from the core object on first access and cached.
   */
  internal val data: ByteArray
    get() = if (::_data.isInitialized) _data else coreClientResponse.data.byteArray.also { _data = it }

  /**
   * A null response is never cached, so each access reads the core object again while it stays
   * null.
   */
  private var _response: Any? = null

  /**
   * Gets the response. It is read from the core object on first access and cached.
   */
  internal val response: Any?
    get() = _response ?: coreClientResponse.response.also { _response = it }
}
