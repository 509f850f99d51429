package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLRefreshStatus

/**
 * The refresh status of a KML node. A failed refresh carries its [Failed.error].
 */
public sealed class KmlRefreshStatus {
    public object None : KmlRefreshStatus()

    public object InProgress : KmlRefreshStatus()

    public object Completed : KmlRefreshStatus()

    /**
     * The refresh failed.
     *
     * @property error the error of the failed refresh, if the core reported one
     */
    public class Failed(public val error: Throwable?) : KmlRefreshStatus()

    internal companion object Factory {
        fun convertToPublic(coreKmlRefreshStatus: CoreKMLRefreshStatus, error: Throwable?): KmlRefreshStatus {
            return when (coreKmlRefreshStatus) {
                CoreKMLRefreshStatus.NONE -> None
                CoreKMLRefreshStatus.INPROGRESS -> InProgress
                CoreKMLRefreshStatus.COMPLETED -> Completed
                CoreKMLRefreshStatus.FAILED -> Failed(error)
            }
        }
    }
}
