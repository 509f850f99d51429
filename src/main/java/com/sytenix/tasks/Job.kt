package com.sytenix.tasks

import com.sytenix.internal.jni.CoreJob
import com.sytenix.io.JsonSerializable
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Defines the standard methods and properties for a job. Jobs represent an asynchronous task that typically involves
 * the following steps:
 * - You submit the task parameters to a server.
 * - The server performs the task and returns a result, which might be data, a link to the data, or a file.
 *
 * Jobs may be started, stopped, and paused. Jobs may also contain messages.
 *
 * An example of a job is the exporting vector tiles from an online map. This job occurs when you submit an [ExportVectorTilesParameters]
 * to an [ExportVectorTilesTask], which generates a [ExportVectorTilesJob], and results in an [ExportVectorTilesResult].
 */
public interface Job<T> : JsonSerializable {

    /**
     * A job's progress can be tracked as a percentage.
     * This value can take on a value ranging from 0 to 100 inclusive.
     */
    public val progress: StateFlow<Int>

    /**
     * The job's current status.
     */
    public val status: StateFlow<JobStatus>

    /**
     * The identifier associated with the job on the server.
     */
    public val serverJobId: String

    /**
     * Additional information about the job.
     */
    public val messages: SharedFlow<JobMessage>

    /**
     * The job's result. This can be set when the status is [JobStatus.Succeeded] and it is non-null. A job's result
     * might not contain even the successful result. This can be the case, for instance, if the job results were saved to
     * a path specified in the parameters. It is important to inspect the messages to determine if the result has any
     * data or other relevant information. Jobs will contain an [error] when the status is failed.
     */
    public suspend fun result(): Result<T>

    /**
     * Starts the job. For tasks or other clients which can handle asynchronous submission
     * to the server, the start method should be called and monitored for status.
     * If the job has already been started, this method results in a no-op.
     * Once called this job is queued and begins running asynchronously on the server.
     */
    public fun start(): Boolean

    /**
     * Pauses the job. Unlike [cancel], pausing a job is a non-terminal state and does not change the status of a job or
     * invoke the [jobDone] callback. Pausing a job may be useful for exclusively stopping a job from consuming server
     * resources. No messages are returned for job canceled. A job can be resumed by calling the [start] method again.
     *
     * If successful, calling this method results in a subsequent [checkStatus] calls returning [JobStatus.Paused].
     * Paused jobs can be set to [JobStatus.Started] again by calling [start] again. If the job has already finished
     * (either failed or succeeded), this method results in a no-op.
     */
    public fun pause(): Boolean

    /**
     * Cancels the job on the server. If successful, the [jobDone] will be called back with [serverJobId] and
     * [status] will be [Failed][JobStatus.Failed]. In general, no messages are returned for job
     * canceled, so messages SHOULD NOT be checked on cancel. If the job has already finished
     * (either failed or succeeded), this method does not change the status of the job and
     * [jobDone] is called. Note: based on request timing, it is not guaranteed that a job can be
     * canceled before it reaches a terminal state, in which [cancel] does not have an effect.
     */
    public suspend fun cancel(): Result<Boolean>

    /**
     * Checks the server to see if the task is complete. Calling this method causes the client to
     * request an update from the server. If a check is not desired and the job's [status] is
     * desired instead, then the [status] property should be queried directly. Once status
     * is set to [JobStatus.Succeeded] or [JobStatus.Failed], this represents a terminal state and
     * the server is no longer updated.
     *
     * If the job is not [JobStatus.Started], this method does nothing. If the task could not be checked (e.g network
     * error) and the [status] is not in a terminal state (e.g [JobStatus.Succeeded] or [JobStatus.Failed]), then
     * the status will be unchanged.
     *
     * When the status != [JobStatus.Succeeded] following a call to this method, the
     * [messages] field may contain information about why the job failed.
     */
    public suspend fun checkStatus(): Result<Boolean>


    // Public companion object
    public companion object {
        /**
         * Attempts to create a [Job] object from its JSON representation.
         * If the operation fails null is returned.
         */
        public fun fromJsonOrNull(json: String): Job<*>? = runCatching { JobImpl.Factory.convertToPublic(CoreJob.fromJSON(json)) }.getOrNull()
    }
}
