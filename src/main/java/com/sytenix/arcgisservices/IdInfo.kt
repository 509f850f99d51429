package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreIdInfo

/**
 * Contains identification information for map, feature, and table services, layers, and tables.
 */
public sealed class IdInfo(internal val coreIdInfo: CoreIdInfo) {

    /**
     * Returns the layer identifier for the object identified by this metadata.
     */
    public val id: Long? get() = if(coreIdInfo.id == -1L) null else coreIdInfo.id

    /**
     * Returns the object name of this metadata.
     */
    public val name: String get() = coreIdInfo.name

    /**
     * A core object is wrapped as the subclass that matches its object type, not always as
     * IdInfoImpl.
     */
    internal companion object Factory : IdInfoFactory()

    internal val objectType: IdInfoType
        get() = IdInfoType.Factory.convertToPublic(coreIdInfo.objectType)
}
