package com.sytenix.tasks

import com.sytenix.internal.jni.CoreServicePollingDelay

/** Describes the type of polling delay used to check the status of a job.*/
public sealed class ServicePollingDelay(
    internal val coreServicePollingDelay: CoreServicePollingDelay
) {

    /**
     * An increasing delay between status checks.
     */
    public object IncreasingDelay : ServicePollingDelay(CoreServicePollingDelay.INCREASINGDELAY)

    /**
     * No delay between status checks.
     */
    public object NoDelay : ServicePollingDelay(CoreServicePollingDelay.NODELAY)

    internal object Factory {

        fun convertToPublic(coreServicePollingDelay: CoreServicePollingDelay): ServicePollingDelay {
            // Each core delay maps to its singleton. There is no else branch, so a new core delay
            // fails to compile here until it has a public object.
            return when (coreServicePollingDelay) {
                CoreServicePollingDelay.INCREASINGDELAY -> IncreasingDelay
                CoreServicePollingDelay.NODELAY -> NoDelay
            }
        }
    }
}
