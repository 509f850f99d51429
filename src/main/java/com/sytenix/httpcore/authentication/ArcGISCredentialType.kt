/*
 * Gives each native credential type one singleton public object that keeps its native value for
 * the reverse mapping. Factory maps a native value back to the matching singleton, which is how
 * ArcGISCredential.objectType gets its result.
 */
package com.sytenix.httpcore.authentication

import com.sytenix.internal.jni.CoreArcGISCredentialType

/**
 * Defines the type of an [ArcGISCredential].
 */
public sealed class ArcGISCredentialType (
 internal val coreArcGISCredentialType: CoreArcGISCredentialType
) {

  /**
   * A token credential.
   */
  public object TokenCredential : ArcGISCredentialType(
   coreArcGISCredentialType = CoreArcGISCredentialType.TOKENCREDENTIAL
  )

  /**
   * A pregenerated token credential.
   */
  public object PregeneratedTokenCredential : ArcGISCredentialType(
   coreArcGISCredentialType = CoreArcGISCredentialType.PREGENERATEDTOKENCREDENTIAL
  )

  /**
   * An OAuth user credential.
   */
  public object OAuthUserCredential : ArcGISCredentialType(
   coreArcGISCredentialType = CoreArcGISCredentialType.OAUTHUSERCREDENTIAL
  )


  internal object Factory {
    /**
     * This when is used as an expression and has no else branch. It compiles only because it
     * covers every value of the native type, so any new native value needs its own branch here.
     */
    fun convertToPublic(coreArcGISCredentialType: CoreArcGISCredentialType) =
      when (coreArcGISCredentialType) {
        // Returns the shared singleton, so results can be compared by identity.
        CoreArcGISCredentialType.TOKENCREDENTIAL -> TokenCredential
        CoreArcGISCredentialType.PREGENERATEDTOKENCREDENTIAL -> PregeneratedTokenCredential
        CoreArcGISCredentialType.OAUTHUSERCREDENTIAL -> OAuthUserCredential
      }
  }
}
