package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoderWithUnknownEncoding
import com.sytenix.internal.io.UnknownStringEncodable
import kotlinx.serialization.Serializable

/**
 * The type of login workflow used by the portal.
 */
@Serializable(with = PortalLoginTypeSerializer::class)
public sealed class PortalLoginType(override val encoding: String) : UnknownStringEncodable {

    /**
     * Login through OAuth.
     */
    public object OAuth : PortalLoginType("oauth")

    /**
     * Login through a client certificate.
     */
    public object ClientCertificate : PortalLoginType("clientcertificate")

    /**
     * Login by entering a username and password.
     */
    public object UsernamePassword : PortalLoginType("usernamepassword")

    /**
     * Unknown to the API.
     *
     * @param unknownState the unknown encoding
     */
    public class Unknown(public val unknownState: String) : PortalLoginType(unknownState)

    /**
     * Unrecognized strings decode to Unknown, whose encoding is the raw string it was given.
     */
    public companion object : SealedClassStringDecoderWithUnknownEncoding<PortalLoginType>() {
        override val decoder: Map<String, PortalLoginType>
            get() = PortalLoginType::class.sealedSubclasses.mapNotNull {
                it.objectInstance?.let { obj -> obj.encoding to obj }
            }.toMap()

        override fun unknownCase(unknownEncoding: String): PortalLoginType = Unknown(unknownEncoding)
    }
}
