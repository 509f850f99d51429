/*
 * Converts core update-availability values into three public singleton objects, each keeping its
 * core constant so a public value can be mapped back to the core form.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreOfflineUpdateAvailability

/**
 * Update availability of an offline data.
 */
public sealed class OfflineUpdateAvailability(internal val coreOfflineUpdateAvailability: CoreOfflineUpdateAvailability) {
    /** Indeterminate. */
    public object Indeterminate : OfflineUpdateAvailability(CoreOfflineUpdateAvailability.INDETERMINATE)

    /** Available. */
    public object Available : OfflineUpdateAvailability(CoreOfflineUpdateAvailability.AVAILABLE)

    /** None. */
    public object None : OfflineUpdateAvailability(CoreOfflineUpdateAvailability.NONE)

    public object Factory {
        public fun convertToPublic(coreOfflineUpdateAvailability: CoreOfflineUpdateAvailability): OfflineUpdateAvailability {
            // With no else branch, this when compiles only while these three branches cover every
            // core value, so each call returns one shared singleton.
            return when (coreOfflineUpdateAvailability) {
                CoreOfflineUpdateAvailability.INDETERMINATE -> Indeterminate
                CoreOfflineUpdateAvailability.AVAILABLE -> Available
                CoreOfflineUpdateAvailability.NONE -> None
            }
        }
    }
}
