package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoderWithUnknownEncoding
import com.sytenix.internal.io.UnknownStringEncodable

/**
 * The type of a portal item, written as its portal type name.
 */
public sealed class PortalItemType(override val encoding: String) : UnknownStringEncodable {

    /**
     * A web map.
     */
    public object WebMap : PortalItemType("Web Map")

    /**
     * A feature service.
     */
    public object FeatureService : PortalItemType("Feature Service")

    /**
     * A mobile map package.
     */
    public object MobileMapPackage : PortalItemType("Mobile Map Package")

    /**
     * A type this SDK does not know; [encoding] holds the type name the portal gave.
     */
    public class Unknown(encoding: String) : PortalItemType(encoding)

    /**
     * Decodes a type name; an unknown name gives [Unknown].
     */
    internal companion object : SealedClassStringDecoderWithUnknownEncoding<PortalItemType>() {
        override val decoder: Map<String, PortalItemType>
            get() = PortalItemType::class.sealedSubclasses
                .mapNotNull { subclass -> subclass.objectInstance?.let { it.encoding to it } }
                .toMap()

        override fun unknownCase(unknownEncoding: String): PortalItemType = Unknown(unknownEncoding)
    }
}
