package com.sytenix.mapping

import com.sytenix.internal.jni.CoreURLUtils

/**
 * Utility methods for manipulating http and https URL strings.
 */
public object UrlUtils {

  /**
   * Normalize the given rest API URL.
   *
   * @return normalized URL.
   */
  public fun normalize(url: String): String = CoreURLUtils.normalize(url)

  /**
   * Converts a `url` to an HTTPS url.
   *
   * @return `url` as an HTTPS url.
   */
  public fun convertToHttps(url: String): String = CoreURLUtils.convertToHTTPS(url)

  /**
   * Returns the server context of `url`.
   *
   * @return the server context of `url`.
   */
  public fun getServerContext(url: String): String = CoreURLUtils.getServerContext(url)

  /**
   * Returns a server info url for the given rest [url].
   *
   * @return a server info url for the given rest [url].
   */
  public fun getServerInfoUrl(url: String): String = CoreURLUtils.getServerInfoURL(url)

  /**
   * Checks if the given [url] is an http URL.
   *
   * @return true if the given [url] is an http URL, false otherwise.
   */
  public fun isHttp(url: String): Boolean = CoreURLUtils.isHTTP(url)

  /**
   * Checks if the given [url] is an https URL.
   *
   * @return true if the given [url] is an https URL, false otherwise.
   */
  public fun isHttps(url: String): Boolean = CoreURLUtils.isHTTPS(url)
}
