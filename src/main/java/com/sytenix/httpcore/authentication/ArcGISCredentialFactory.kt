/*
 * Turns a native credential into its public wrapper. It reads the native object's type tag, casts
 * the object to the matching native subtype and passes it to that subtype's own factory.
 * ArcGISCredential.Factory inherits this, so fromJsonOrNull and other conversions go through this
 * dispatch.
 */
package com.sytenix.httpcore.authentication

import com.sytenix.internal.jni.CoreArcGISCredential
import com.sytenix.internal.jni.CoreArcGISCredentialType
import com.sytenix.internal.jni.CoreOAuthUserCredential
import com.sytenix.internal.jni.CorePregeneratedTokenCredential
import com.sytenix.internal.jni.CoreTokenCredential
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class ArcGISCredentialFactory() :
    ArcGISFactory<CoreArcGISCredential, ArcGISCredential>() {

    override fun convertToPublic(coreObject: CoreArcGISCredential?): ArcGISCredential? {
        // A null input gives a null result before the type tag is read.
        if (coreObject == null) return null
        // Any tag without a branch gives null rather than an exception. Each cast relies on the
        // tag agreeing with the object's runtime class.
        return when (coreObject.objectType) {
            CoreArcGISCredentialType.OAUTHUSERCREDENTIAL -> {
                // The input is known to be non-null here, so the subtype factory's result is
                // asserted non-null.
                OAuthUserCredential.Factory.convertToPublic(coreObject as CoreOAuthUserCredential)!!
            }
            CoreArcGISCredentialType.PREGENERATEDTOKENCREDENTIAL -> {
                PregeneratedTokenCredential.Factory.convertToPublic(coreObject as CorePregeneratedTokenCredential)!!
            }
            CoreArcGISCredentialType.TOKENCREDENTIAL -> {
                TokenCredential.Factory.convertToPublic(coreObject as CoreTokenCredential)!!
            }
            else -> null
        }
    }

}
