package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreVersionAccess

/**
 * The access to the Version.
 */
public sealed class VersionAccess(internal val coreVersionAccess: CoreVersionAccess) {

    /**
     * The Version is accessible by everyone for all operations.
     */
    public object Public : VersionAccess(CoreVersionAccess.PUBLIC)

    /**
     * Accessible by everyone that can read (select) but only the resource owner can update.
     */
    public object Protected : VersionAccess(CoreVersionAccess.PROTECTED)

    /**
     * Accessible only by the resource owner.
     */
    public object Private : VersionAccess(CoreVersionAccess.PRIVATE)

    public object Factory {
        /**
         * Returns one shared singleton for each core access level. The when has no else branch, so
         * a new core level must be added here before this compiles.
         */
        public fun convertToPublic(coreVersionAccess: CoreVersionAccess): VersionAccess {
            return when (coreVersionAccess) {
                CoreVersionAccess.PUBLIC -> Public
                CoreVersionAccess.PROTECTED -> Protected
                CoreVersionAccess.PRIVATE -> Private
            }
        }
    }
}
