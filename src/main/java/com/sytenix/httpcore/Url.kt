package com.sytenix.httpcore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

/**
 * A URL string and the parts of it the SDK reads.
 */
internal class Url(val url: String) {

    /**
     * The host name, or a blank string when [url] is not an HTTP(S) URL.
     */
    val host: String
        get() = url.toHttpUrlOrNull()?.host ?: ""
}

/**
 * Whether the server at this URL is secured at the network level (it answers a request that carries
 * no credential with 401 and a `WWW-Authenticate` challenge, as IWA or basic authentication do).
 * A URL that can't be reached counts as not network secured.
 */
internal suspend fun Url.isNetworkSecured(): Boolean = withContext(Dispatchers.IO) {
    runCatching {
        val request = okhttp3.Request.Builder().url(url).head().build()
        OkHttpClient().newCall(request).execute().use { response ->
            response.code == 401 && response.headers("WWW-Authenticate").isNotEmpty()
        }
    }.getOrDefault(false)
}
