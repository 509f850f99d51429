package com.sytenix.mapping

import com.sytenix.internal.jni.CoreExpirationType

/**
 * Signifies whether access to data is allowed after the data has
 * expired or not.
 */
public sealed class ExpirationType(internal val coreExpirationType: CoreExpirationType) {
    /**
     * Expired content will remain accessible.
     */
    public object AllowExpiredAccess: ExpirationType(CoreExpirationType.ALLOWEXPIREDACCESS)

    /**
     * Content cannot be accessed (read/write) once it has expired.
     */
    public object PreventExpiredAccess: ExpirationType(CoreExpirationType.PREVENTEXPIREDACCESS)

    /**
     * Maps core expiration values back to the two public singleton objects.
     */
    internal object Factory {

        /**
         * The when has no else branch, so it must cover every CoreExpirationType value; a new core
         * value will not compile until it is mapped here.
         */
        fun convertToPublic(coreExpirationType: CoreExpirationType) =
            when (coreExpirationType) {
                CoreExpirationType.ALLOWEXPIREDACCESS -> AllowExpiredAccess
                CoreExpirationType.PREVENTEXPIREDACCESS -> PreventExpiredAccess
            }
    }

}
