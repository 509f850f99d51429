package app.core

import org.json.JSONObject

/**
 * Implementations signal failure by throwing RequestException, which callers must handle.
 */
interface RequestDispatcher {

    /**
     * Sends the [payload] to the given [requestTarget], using the given [requestHeaders].
     */
    @Throws(RequestException::class)
    fun dispatch(requestTarget: RequestTarget, requestHeaders: Map<String, String>, payload: JSONObject): JSONObject
}
