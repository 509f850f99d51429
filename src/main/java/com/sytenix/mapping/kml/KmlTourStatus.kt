package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLTourStatus

/**
 * The tour status defines the current state of a [KmlTour].
 *
 */
sealed class KmlTourStatus(internal val coreKmlTourStatus: CoreKMLTourStatus) {

    /** The tour is not initialized, i.e. is not assigned to a [KmlTourController]. */
    object NotInitialized: KmlTourStatus(CoreKMLTourStatus.NOTINITIALIZED)

    /**
     * The tour is in the process of initializing, i.e. is assigned to a [KmlTourController].
     * Once the initialization is done, the tour will have status [Initialized].
     */
    object Initializing: KmlTourStatus(CoreKMLTourStatus.INITIALIZING)

    /** The tour is initialized and ready to be played. */
    object Initialized: KmlTourStatus(CoreKMLTourStatus.INITIALIZED)

    /** The tour is playing. */
    object Playing: KmlTourStatus(CoreKMLTourStatus.PLAYING)

    /** The tour is paused. */
    object Paused: KmlTourStatus(CoreKMLTourStatus.PAUSED)

    /** The tour is completed. */
    object Completed: KmlTourStatus(CoreKMLTourStatus.COMPLETED)

    object Factory {
        /**
         * The `when` has no else branch, so a new core status must be mapped here before this
         * compiles.
         */
        fun convertToPublic(coreKmlTourStatus: CoreKMLTourStatus): KmlTourStatus =
            when (coreKmlTourStatus) {
                CoreKMLTourStatus.NOTINITIALIZED -> NotInitialized
                CoreKMLTourStatus.INITIALIZING -> Initializing
                // KmlTourController clears its audio players when a tour reaches Initialized or
                // Completed.
                CoreKMLTourStatus.INITIALIZED -> Initialized
                CoreKMLTourStatus.PLAYING -> Playing
                CoreKMLTourStatus.PAUSED -> Paused
                // Completed is the other status on which the controller clears its audio players.
                CoreKMLTourStatus.COMPLETED -> Completed
            }
    }
}
