package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreSyncDirection

/**
 * Specifies the direction of synchronization.
 */
public sealed class SyncDirection(internal val coreSyncDirection: CoreSyncDirection) {
    /**
     * Specifies that there should be no synchronization.
     */
    public object None : SyncDirection(CoreSyncDirection.NONE)

    /**
     * Specifies that changes should be downloaded.
     */
    public object Download : SyncDirection(CoreSyncDirection.DOWNLOAD)

    /**
     * Specifies that changes should be uploaded.
     */
    public object Upload : SyncDirection(CoreSyncDirection.UPLOAD)

    /**
     * Specifies that changes should be both downloaded and uploaded.
     */
    public object Bidirectional : SyncDirection(CoreSyncDirection.BIDIRECTIONAL)

    /**
     * Returns the same singleton object for a given core value, so `==` and `===` agree. There is
     * no else branch, so an unmapped core constant fails to compile rather than falling through at
     * runtime.
     */
    internal object Factory {
        fun convertToPublic(coreSyncDirection: CoreSyncDirection): SyncDirection {
            return when(coreSyncDirection) {
                CoreSyncDirection.NONE ->None
                CoreSyncDirection.DOWNLOAD ->Download
                CoreSyncDirection.UPLOAD ->Upload
                CoreSyncDirection.BIDIRECTIONAL ->Bidirectional
            }
        }
    }
}
