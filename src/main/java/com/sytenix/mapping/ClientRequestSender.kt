package com.sytenix.mapping

import com.sytenix.httpcore.Request
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreClientRequestSender
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * The ClientRequestSender class sends HTTP requests through the core HTTP client,
 * using the requested authentication mode.
 */
public class ClientRequestSender internal constructor(
  internal val coreClientRequestSender: CoreClientRequestSender,
) {
  internal object Factory : WrappingFactory<CoreClientRequestSender, ClientRequestSender>(::ClientRequestSender)

  public companion object {
    /**
     * Sends a request and saves the response data to the file system at the provided file path.
     *
     * @param requestUrl The request URL.
     * @param filePath The response file's path to save the data to.
     * @param request The Request to include.
     */
    public suspend fun sendFileRequest(requestUrl: String, filePath: String, request: Request): Result<Unit> {
      // runCatching also catches CancellationException, which is why the check below rethrows it.
      // Any other throwable, including the !! on a null conversion, is returned as a failure.
      val result = runCatching {
        val task = CoreTaskWrapper.Factory.convertToPublic(
          CoreClientRequestSender.sendFileRequestAsync(requestUrl, filePath, request)
        )!!
        // Suspends until the core task completes. The file is written by the core, so only Unit is
        // returned.
        task.await<Unit>()
        Unit
      }
      // Cancellation is propagated rather than returned as a failure.
      val exception = result.exceptionOrNull()
      // Without this rethrow, a cancelled caller would get Result.failure and carry on as if the
      // request had simply failed.
      if (exception is CancellationException) {
        throw exception
      }
      return result
    }

    /**
     * Sends a request and returns its response.
     *
     * @param requestUrl The request URL.
     * @param request The Request to include.
     * @param authenticationMode The authentication mode for the request.
     */
    public suspend fun sendRequest(
        requestUrl: String,
        request: Request,
        authenticationMode: ArcGISAuthenticationMode = ArcGISAuthenticationMode.Allowed
    ): Result<ClientResponse> {
      // As with sendFileRequest, a null task or a null converted response becomes a failure rather
      // than escaping as an exception.
      val result = runCatching {
        val task = CoreTaskWrapper.Factory.convertToPublic(
          CoreClientRequestSender.sendRequestAsync(
            requestUrl,
            authenticationMode.coreArcGISAuthenticationMode,
            request
          )
        )!!
        // Converts the task's core element into a new ClientResponse wrapper once the task
        // completes.
        task.await { coreElement: CoreElement ->
          ClientResponse.Factory.convertToPublic(coreElement.valueAsClientResponse)!!
        }
      }
      // Cancellation is propagated rather than returned as a failure.
      val exception = result.exceptionOrNull()
      if (exception is CancellationException) {
        throw exception
      }
      return result
    }
  }
}
