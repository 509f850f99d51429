package com.sytenix.tasks

import com.sytenix.internal.coreextensions.instant
import com.sytenix.internal.jni.CoreJobMessage
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * A class for a message related to a Job.
 */
public class JobMessage internal constructor(internal val coreJobMessage: CoreJobMessage) {

    /** The message specified by the server. */
    public val message: String
        get() = coreJobMessage.message

    /** The severity of the message. */
    public val severity: JobMessageSeverity
        get() = JobMessageSeverity.Factory.convertToPublic(coreJobMessage.severity)

    /** The source that generated the message.*/
    public val source: JobMessageSource
        get() = JobMessageSource.Factory.convertToPublic(coreJobMessage.source)

    /**
     * lateinit rather than a nullable field, so the getter can return a non-null Instant. The
     * isInitialized check below takes the place of a null check.
     */
    private lateinit var _timestamp: Instant

    /** The time at which the message was generated.*/
    public val timestamp: Instant
        get() {
            // Converted once from the core timestamp and cached.
            if (!::_timestamp.isInitialized) {
                _timestamp = coreJobMessage.timestamp.instant
            }
            return _timestamp
        }

    /**
     * The only way to build a JobMessage around a CoreJobMessage from outside this class, since
     * the constructor is internal.
     */
    internal object Factory : WrappingFactory<CoreJobMessage, JobMessage>(::JobMessage)
}
