package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreGenerateOfflineMapJob
import com.sytenix.internal.jni.CoreJob
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.ArcGISMap
import com.sytenix.tasks.Job
import com.sytenix.tasks.JobImpl
import com.sytenix.tasks.JobStatus

/**
 * GenerateOfflineMapJob is responsible for generating the offline map. The job produces the result as a
 * [GenerateOfflineMapResult] upon completion.
 */
public class GenerateOfflineMapJob internal constructor(
    internal val coreGenerateOfflineMapJob: CoreGenerateOfflineMapJob,
    addToCache: Boolean
) : Job<GenerateOfflineMapResult> {

    /**
     * Registration happens during construction, so the wrapper is in the Factory cache before any
     * member is read. When addToCache is false, this instance is never cached here.
     */
    init {
        if (addToCache) {
            Factory.cache(coreGenerateOfflineMapJob, this)
        }
    }

    /**
     * The backing fields below hold the first converted wrapper, so repeated reads of a getter
     * return the same instance.
     */
    private var _onlineMap: ArcGISMap? = null

    private var _parameterOverrides: GenerateOfflineMapParameterOverrides? = null

    private lateinit var _parameters: GenerateOfflineMapParameters

    private var _task: OfflineMapTask? = null

    /**
     * The lambda only reads coreGenerateOfflineMapJob.result when JobImpl invokes it, not when the
     * job is constructed.
     */
    private val jobImpl = JobImpl(
        coreGenerateOfflineMapJob,
        /**
         * Converts the core job's result to the public result.
         */
        { GenerateOfflineMapResult.Factory.convertToPublic(coreGenerateOfflineMapJob.result) }
    )

    /**
     * Requests cancellation of the job.
     */
    override suspend fun cancel() = jobImpl.cancel()

    /**
     * Requests the latest job information, including its [status], progress, and messages.
     */
    override suspend fun checkStatus() = jobImpl.checkStatus()

    /**
     * Path of the directory where the map and data files will be downloaded.
     */
    public val downloadDirectoryPath: String
        get() = coreGenerateOfflineMapJob.downloadDirectoryPath

    /**
     * Job messages.
     */
    override val messages
        get() = jobImpl.messages

    /**
     * The ArcGIS map used to generate the offline map.
     */
    public val onlineMap: ArcGISMap
        get() = _onlineMap ?: ArcGISMap.Factory.convertToPublic(coreGenerateOfflineMapJob.onlineMap)!!.also {
            _onlineMap = it
        }

    /**
     * User-defined parameters used to override the template's default values.
     */
    public val parameterOverrides: GenerateOfflineMapParameterOverrides
        get() = _parameterOverrides ?: GenerateOfflineMapParameterOverrides.Factory
            .convertToPublic(
                coreGenerateOfflineMapJob.parameterOverrides
            )!!.also {
                _parameterOverrides = it
            }

    /**
     * Parameters used by the job.
     */
    public val parameters: GenerateOfflineMapParameters
        get() {
            // The isInitialized check makes the conversion happen on the first read only. If
            // convertToPublic returns null, the !! throws and the field stays uninitialized, so
            // the next read tries the conversion again.
            if (!this::_parameters.isInitialized) {
                _parameters =
                    GenerateOfflineMapParameters.Factory.convertToPublic(
                        coreGenerateOfflineMapJob.parameters
                    )!!
            }
            return _parameters
        }

    /**
     * Overall job progress.
     */
    override val progress
        get() = jobImpl.progress

    /**
     * The unique identifier of the job on the server.
     */
    override val serverJobId
        get() = jobImpl.serverJobId

    /**
     * The [Job] status indicating whether the job is active, paused, etc. See [JobStatus] for more
     * information.
     */
    override val status
        get() = jobImpl.status

    /**
     * The source task that created the job.
     */
    internal val task: OfflineMapTask
        get() = _task ?: OfflineMapTask.Factory.convertToPublic(coreGenerateOfflineMapJob.task)!!.also {
            _task = it
        }

    /**
     * Returns true if starting the job is successful and false otherwise.
     */
    override fun start() = jobImpl.start()

    /**
     * Returns true if the job is successfully pausing and false otherwise.
     */
    override fun pause() = jobImpl.pause()

    /**
     * Waits for the job to complete, and returns the result of the job when it is complete.
     */
    override suspend fun result() = jobImpl.result()

    /**
     * Returns a JSON string representation of the [GenerateOfflineMapJob].
     */
    public override fun toJson(): String = jobImpl.toJson()

    /**
     * The constructor reference takes both parameters, so Factory decides whether each new wrapper
     * registers itself in the cache.
     */
    public object Factory :
        WrapperCachingFactory<CoreGenerateOfflineMapJob, GenerateOfflineMapJob>(::GenerateOfflineMapJob)

    public companion object {
        /**
         * Creates a job from a JSON string. Returns null if the JSON format is invalid.
         */
        public fun fromJsonOrNull(json: String): GenerateOfflineMapJob? {
            // Any Throwable gives null. That includes a parse failure in CoreJob.fromJSON and a
            // ClassCastException when the JSON describes some other job type.
            return try {
                JobImpl.Factory.convertToPublic(CoreJob.fromJSON(json)) as GenerateOfflineMapJob
            } catch (e: Throwable) {
                null
            }
        }
    }

}
