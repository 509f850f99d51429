/*
 * Pairs each core start-time usage constant with one public singleton, and Factory maps a core
 * value back to its matching singleton.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreStartTimeUsage

public sealed class StartTimeUsage(
    internal val coreStartTimeUsage: CoreStartTimeUsage
) {
    public object DepartureTime : StartTimeUsage(CoreStartTimeUsage.DEPARTURETIME)
    public object ArrivalTime : StartTimeUsage(CoreStartTimeUsage.ARRIVALTIME)

    internal object Factory {
        /**
         * The when lists both core constants, so every conversion returns a shared object and
         * never a new instance.
         */
        fun convertToPublic(coreStartTimeUsage: CoreStartTimeUsage): StartTimeUsage =
            when (coreStartTimeUsage) {
                CoreStartTimeUsage.DEPARTURETIME -> DepartureTime
                CoreStartTimeUsage.ARRIVALTIME -> ArrivalTime
            }
    }
}
