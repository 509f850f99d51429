package com.sytenix.tasks

import com.sytenix.internal.jni.CoreJobMessageSeverity

/** Describes the severity level of a message related to a job. */
public sealed class JobMessageSeverity(
    internal val coreJobMessageSeverity: CoreJobMessageSeverity
) {

    /** Describes a message providing information on the execution of a job.*/
    public object Info : JobMessageSeverity(CoreJobMessageSeverity.INFO)

    /** Describes a warning message related to a job's execution.*/
    public object Warning : JobMessageSeverity(CoreJobMessageSeverity.WARNING)

    /** Describes an error message related to a job's execution.*/
    public object Error : JobMessageSeverity(CoreJobMessageSeverity.ERROR)

    internal object Factory {
        fun convertToPublic(coreJobMessageSeverity: CoreJobMessageSeverity): JobMessageSeverity {
            // There is no else branch, so a core severity added later fails to compile here until
            // it is mapped.
            return when (coreJobMessageSeverity) {
                CoreJobMessageSeverity.INFO -> Info
                CoreJobMessageSeverity.WARNING -> Warning
                CoreJobMessageSeverity.ERROR -> Error
                // UNKNOWN has no public counterpart, so reading JobMessage.severity throws
                // IllegalArgumentException for it instead of returning a value.
                CoreJobMessageSeverity.UNKNOWN -> {
                    throw IllegalArgumentException("Could not convert internal JobMessageSeverity value to public type.")
                }
            }
        }
    }
}
