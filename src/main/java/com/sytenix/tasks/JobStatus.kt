package com.sytenix.tasks

import com.sytenix.internal.jni.CoreJobStatus

/** Describes the status of a job. */
public sealed class JobStatus(internal val coreJobStatus: CoreJobStatus) {

    /** The job has not started executing. */
    public object NotStarted : JobStatus(CoreJobStatus.NOTSTARTED)

    /** The job has started executing. */
    public object Started : JobStatus(CoreJobStatus.STARTED)

    /** The job is paused. */
    public object Paused : JobStatus(CoreJobStatus.PAUSED)

    /** The job has completed successfully. */
    public object Succeeded : JobStatus(CoreJobStatus.SUCCEEDED)

    /** The job has failed to execute. */
    public object Failed : JobStatus(CoreJobStatus.FAILED)

    /**
     * The job is canceling its execution.
     */
    public object Canceling : JobStatus(CoreJobStatus.CANCELING)

    internal object Factory {
        /**
         * Returns the shared singleton for each status, so callers can compare statuses with == or
         * branch on them with a when over the sealed class.
         */
        fun convertToPublic(coreJobStatus: CoreJobStatus): JobStatus {
            // This mapping has no UNKNOWN case. Every core status has a public object, and the
            // when must stay exhaustive over CoreJobStatus to compile.
            return when (coreJobStatus) {
                CoreJobStatus.NOTSTARTED -> NotStarted
                CoreJobStatus.STARTED -> Started
                CoreJobStatus.PAUSED -> Paused
                CoreJobStatus.SUCCEEDED -> Succeeded
                CoreJobStatus.FAILED -> Failed
                CoreJobStatus.CANCELING -> Canceling
            }
        }
    }
}
