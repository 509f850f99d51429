package com.sytenix.httpcore.authentication

import com.sytenix.internal.jni.CorePregeneratedTokenCredential
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A pregenerated token [ArcGISCredential].
 *
 * Creating a pregenerated token credential requires a URL and the
 * token information for that resource.
 */
public class PregeneratedTokenCredential internal constructor(internal val corePregeneratedTokenCredential: CorePregeneratedTokenCredential) : ArcGISCredential(corePregeneratedTokenCredential) {

  /**
   * Creates a PregeneratedTokenCredential from a URL, its token information and an optional referer.
   */
  public constructor(url: String, tokenInfo: TokenInfo, referer: String = "") : this(
    CorePregeneratedTokenCredential(url, tokenInfo.coreTokenInfo, referer)
  ) {
    // Seeds the cache so the getter returns the caller's own instance instead of converting it
    // back from the core object.
    _tokenInfo = tokenInfo
  }

  /**
   * The authentication token information for a single resource or token endpoint.
   */
  public val tokenInfo: TokenInfo
    get() {
      // Converted from the core object on first access and cached afterwards
      val cached = _tokenInfo
      if (cached != null) {
        return cached
      }
      // Throws if conversion yields null; the result is cached, so later reads skip conversion.
      val converted = TokenInfo.Factory.convertToPublic(corePregeneratedTokenCredential.getTokenInfo())!!
      _tokenInfo = converted
      return converted
    }

  private var _tokenInfo: TokenInfo? = null

  /**
   * Objects wrapped here start with an empty cache, so their first read converts.
   */
  public object Factory : WrappingFactory<CorePregeneratedTokenCredential, PregeneratedTokenCredential>(::PregeneratedTokenCredential)
}
