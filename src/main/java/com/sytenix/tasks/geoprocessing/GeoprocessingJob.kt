package com.sytenix.tasks.geoprocessing

import com.sytenix.internal.jni.CoreGeoprocessingJob
import com.sytenix.internal.jni.CoreJob
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.tasks.Job
import com.sytenix.tasks.JobImpl
import com.sytenix.tasks.JobMessage
import com.sytenix.tasks.JobStatus

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * A [Job] that can run and collect results for a geoprocessing task.
 */
public class GeoprocessingJob internal constructor(
  internal val coreGeoprocessingJob: CoreGeoprocessingJob,
  addToCache: Boolean
) : Job<GeoprocessingResult> {

  /**
   * The parameters used to run the job.
   */
  public val parameters: GeoprocessingParameters by lazy {
    // Computed once, on first access. The !! throws NullPointerException if the converter returns
    // null, and that failure surfaces at the first read of parameters, not at construction.
    GeoprocessingParameters.Factory.convertToPublic(coreGeoprocessingJob.parameters)!!
  }

  /**
   * All Job members below delegate to this. The lambda turns the core result into a
   * GeoprocessingResult and is handed to JobImpl, which decides when to call it.
   */
  private val jobImpl = JobImpl(coreGeoprocessingJob) {
    GeoprocessingResult.Factory.convertToPublic(coreGeoprocessingJob.result)
  }

  /**
   * Property initializers run in declaration order, so jobImpl already exists when this registers
   * the instance. Moving this block above jobImpl would cache a wrapper whose jobImpl is still
   * null. Passing false skips registration.
   */
  init {
    if (addToCache) {
      Factory.cache(coreGeoprocessingJob, this)
    }
  }

  /**
   * @see Job.cancel
   */
  override suspend fun cancel(): Result<Boolean> {
    return jobImpl.cancel()
  }

  /**
   * @see Job.checkStatus
   */
  override suspend fun checkStatus(): Result<Boolean> {
    return jobImpl.checkStatus()
  }

  /**
   * @see Job.messages
   */
  override val messages: SharedFlow<JobMessage>
    get() = jobImpl.messages

  /**
   * @see Job.pause
   */
  override fun pause(): Boolean {
    return jobImpl.pause()
  }

  /**
   * @see Job.progress
   */
  override val progress: StateFlow<Int>
    get() = jobImpl.progress

  /**
   * @see Job.result
   */
  override suspend fun result(): Result<GeoprocessingResult> {
    return jobImpl.result()
  }

  /**
   * @see Job.serverJobId
   */
  override val serverJobId: String
    get() = jobImpl.serverJobId

  /**
   * @see Job.start
   */
  override fun start(): Boolean {
    return jobImpl.start()
  }

  /**
   * @see Job.status
   */
  override val status: StateFlow<JobStatus>
    get() = jobImpl.status

  /**
   * @see Job.toJson
   */
  override fun toJson(): String {
    return jobImpl.toJson()
  }

  /**
   * Companion object to get an instance of [GeoprocessingJob] that is backed
   * by a core Job from the [Factory] corresponding to that job.
   *
   * To deserialize a serialized [GeoprocessingJob], use [fromJsonOrNull].
   */
  public companion object {

    /**
     * Deserializes a JSON string into a [GeoprocessingJob].
     *
     * @param json The JSON string representing the job.
     * @return The deserialized job or `null` if the JSON is invalid or the
     * job cannot be created from the given JSON.
     *
     * @see Job.toJson
     */
    public fun fromJsonOrNull(json: String): GeoprocessingJob? {
      // Any exception becomes null, including a parse failure and the ClassCastException raised
      // when the JSON describes a job that converts to another Job type.
      return runCatching {
        JobImpl.Factory.convertToPublic(CoreJob.fromJSON(json)) as GeoprocessingJob
      }.getOrNull()
    }
  }

  /**
   * A factory object with methods to instantiate a [GeoprocessingJob] from its internal Core type counterpart.
   */
  internal object Factory : WrapperCachingFactory<CoreGeoprocessingJob, GeoprocessingJob>(
    creator = { coreJob, addToCache -> GeoprocessingJob(coreJob, addToCache) }
  )
}
