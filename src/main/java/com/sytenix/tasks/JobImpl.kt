/*
 * Wraps a native job and copies its progress, status, completion signal and messages into Kotlin
 * flows through callbacks registered once at construction. Start, pause, cancel and status checks
 * go straight to the native job. result() suspends until the completion signal, then returns the
 * native error if one exists, otherwise the lazily built result.
 */
package com.sytenix.tasks

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreJob
import com.sytenix.internal.jni.CoreJobDoneCallbackListener
import com.sytenix.internal.jni.CoreJobStatusChangedCallbackListener
import com.sytenix.internal.jni.CoreMessageAddedCallbackListener
import com.sytenix.internal.jni.CoreProgressChangedCallbackListener
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first

/**
 * Internal implementation of a [Job]. This class is not for public use.
 */
internal class JobImpl<T> internal constructor(
    internal val coreJob: CoreJob,
    private val resultCreator: () -> T?,
) : Job<T>, JsonSerializable by JsonSerializableImpl(coreJob) {

    /**
     * Caches the converted native error after the first non-null read, so later reads return the
     * same Throwable; while the job has no error, each read asks the native job again.
     */
    private var _error: Throwable? = null
    /**
     * Lazy, so resultCreator runs at most once, on the first read, and every later call to
     * result() gets the same value.
     */
    private val result by lazy { resultCreator() }

    /**
     * Seeded from the native job so that collectors get a current value before the first progress
     * callback fires.
     */
    private val _progress: MutableStateFlow<Int> = MutableStateFlow(coreJob.progress.toInt())
    /**
     * Ignores any callback argument and reads the native progress again, so the flow always holds
     * the latest native value.
     */
    private val progressChangedCallbackListener = CoreProgressChangedCallbackListener {
        _progress.value = coreJob.progress.toInt()
    }
    override val progress: StateFlow<Int> = _progress

    private val _status: MutableStateFlow<JobStatus> = MutableStateFlow(JobStatus.Factory.convertToPublic(coreJob.status))
    private val statusChangedCallbackListener = CoreJobStatusChangedCallbackListener { status ->
        _status.value = JobStatus.Factory.convertToPublic(status)
    }
    override val status: StateFlow<JobStatus> = _status

    /**
     * Replay of one keeps the completion signal, so a result() call made after the job has
     * finished still returns at once.
     */
    private val _jobDone: MutableSharedFlow<Unit> = MutableSharedFlow(replay = 1)
    val jobDone = _jobDone.asSharedFlow()
    private val jobDoneCallbackListener = CoreJobDoneCallbackListener {
        _jobDone.tryEmit(Unit)
    }

    /**
     * The unbounded extra buffer lets tryEmit succeed from the native callback without suspending,
     * but with no replay a message only reaches collectors that are subscribed when it arrives.
     */
    private val _messages = MutableSharedFlow<JobMessage>(
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val messages: SharedFlow<JobMessage> = _messages.asSharedFlow()
    private val messageAddedCallbackListener = CoreMessageAddedCallbackListener { message ->
        _messages.tryEmit(JobMessage.Factory.convertToPublic(message)!!)
    }

    /**
     * This block must stay below the listener properties, because initializers run in declaration
     * order and a listener declared later would still be null here.
     */
    init {
        coreJob.setProgressChangedCallback(progressChangedCallbackListener)
        coreJob.setStatusChangedCallback(statusChangedCallbackListener)
        coreJob.setJobDoneCallback(jobDoneCallbackListener)
        coreJob.setMessageAddedCallback(messageAddedCallbackListener)
    }

    val error: Throwable? get() {
        return _error ?: coreJob.error?.convertToPublic().also { _error = it }
    }

    override val serverJobId: String get() = coreJob.serverJobId

    /**
     * runCatching turns native failures into a failed Result, but CancellationException is
     * rethrown so that cancelling the caller's coroutine still propagates.
     */
    override suspend fun cancel(): Result<Boolean> {
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreJob.cancelAsync())!!.await { coreElement -> coreElement.valueAsBool }
        }.onFailure { if (it is CancellationException) throw it }
    }

    override suspend fun checkStatus(): Result<Boolean> {
        return runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreJob.checkStatusAsync())!!.await { coreElement -> coreElement.valueAsBool }
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * For example, if the job failed, error is non-null and that error is returned without calling
     * resultCreator. If it succeeded but resultCreator yields null, the caller gets
     * IllegalStateException.
     */
    override suspend fun result(): Result<T> {
        jobDone.first()
        val error = error
        val result = result
        return when {
            error != null -> Result.failure(error)
            result == null -> Result.failure(IllegalStateException("Job result must not be null"))
            else -> Result.success(result)
        }
    }

    override fun pause(): Boolean = coreJob.pause()

    override fun start(): Boolean = coreJob.start()

    object Factory : JobFactory()
}

/**
 * Builds a native element wrapping the same native job that this wrapper holds.
 */
internal val JobImpl<*>.coreElementForJob: CoreElement get() = CoreElement.fromJob(coreJob)
