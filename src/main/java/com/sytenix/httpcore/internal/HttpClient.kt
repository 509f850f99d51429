package com.sytenix.httpcore.internal

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.io.Closeable

/**
 * HttpClient is a shim with a single method `execute`
 */
internal interface HttpClient : Closeable {
    /**
     * Executes a request on a concrete URL, with query parameters, and obtains the response from the server.
     *
     * @param request the request to send.
     */
    public suspend fun execute(request: HttpClientRequest): Result<HttpClientResponse>
}

/**
 * Replaces the HTTP scheme with HTTPS within ArcGIS URLs.
 */
internal fun String.asHttpsIfArcGISorArcGISOnline(): String {
    // Strings OkHttp cannot parse, such as relative paths or non-HTTP schemes, are returned
    // unchanged.
    val parsedUrl = try {
        toHttpUrl()
    } catch (ex: IllegalArgumentException) {
        null
    } ?: return this

    // If the URL is already HTTPS, or if its host isn't `arcgis.com`, `arcgisonline.com` or a subdomain of them, do nothing.
    if (parsedUrl.isHttps) return this
    return if (isArcGISorArcGISOnlineOrSubdomain(parsedUrl)) {
        toHttps()
    } else {
        this
    }
}

/**
 * Test whether this is an ArcGIS or ArcGIS Online URL or a subdomain of these.
 */
private fun isArcGISorArcGISOnlineOrSubdomain(url: HttpUrl): Boolean {
    // Only the last two host labels are compared, ignoring case. For example,
    // "services.ArcGIS.com" gives [arcgis, com] and matches, while "arcgis.com.example.org" does
    // not.
    val target = url.host.lowercase().split('.').takeLast(2)
    return target == listOf("arcgis", "com") || target == listOf("arcgisonline", "com")
}

/**
 * Replaces the first `http://` scheme prefix with `https://`.
 */
private fun String.toHttps(): String = replaceFirst("http://", "https://", ignoreCase = true)
