package com.sytenix.tasks.networkanalysis

import com.sytenix.ApiKeyResource
import com.sytenix.ApiKeyResourceImpl
import com.sytenix.ArcGISEnvironment
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.ResourceProvider
import com.sytenix.Resourceable
import com.sytenix.ResourceableImpl
import com.sytenix.checkApplicationContext
import com.sytenix.data.TransportationNetworkDataset
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreClosestFacilityTask
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * A task that performs routing and returns routes between Incidents and Facilities.
 * Use it to determine which facility is closest to an incident along a route.
 */
public class ClosestFacilityTask internal constructor(
  internal val coreClosestFacilityTask: CoreClosestFacilityTask
) : ApiKeyResource by ApiKeyResourceImpl(coreClosestFacilityTask),
  Loadable by LoadableImplWithCore(coreClosestFacilityTask),
  Resourceable by ResourceableImpl(coreClosestFacilityTask) {

  /**
   * The ClosestFacilityTask into a more convenient format for use in the internal Kotlin API.
   */
  internal object Factory : WrappingFactory<CoreClosestFacilityTask, ClosestFacilityTask>(::ClosestFacilityTask)

  /**
   * Every secondary constructor delegates to the primary one, and Factory wrapping uses it too. So
   * this block runs on every construction path.
   */
  init {
    /**
     * If this check throws, construction stops before the resource provider is assigned.
     */
    ArcGISEnvironment.checkApplicationContext()
    /**
     * Every task shares the one provider held by ResourceProvider, not a per-task instance.
     */
    coreClosestFacilityTask.setResourceProvider(ResourceProvider.coreResourceProvider)
  }

  /**
   * Initializes an instance of the ClosestFacilityTask from a path to a local database
   * and the name of the network within.
   *
   * @param pathToDatabase the path to the local database.
   * @param networkName the name of the network.
   */
  public constructor(pathToDatabase: String, networkName: String) : this(
    CoreClosestFacilityTask(pathToDatabase, networkName)
  )

  /**
   * Initializes an instance of the ClosestFacilityTask from a URL to an online service.
   *
   * @param url the URL of a transportation network.
   */
  public constructor(url: String) : this(CoreClosestFacilityTask(url))

  /**
   * Initializes an instance of the ClosestFacilityTask from a previously created
   * TransportationNetworkDataset object.
   *
   * @param dataset a transportation network data set.
   */
  public constructor(dataset: TransportationNetworkDataset) : this(
    CoreClosestFacilityTask(dataset.coreTransportationNetworkDataset)
  )

  /**
   * Creates a new default parameters object with default values.
   */
  public suspend fun createDefaultParameters(): Result<ClosestFacilityParameters> = runCatching {
    // Either !! throws if the wrapper or the converted parameters are null. runCatching then turns
    // that into a failed Result rather than a thrown error.
    CoreTaskWrapper.Factory.convertToPublic(coreClosestFacilityTask.createDefaultParametersAsync())!!.await { coreElement ->
      ClosestFacilityParameters.Factory.convertToPublic(coreElement.valueAsClosestFacilityParameters)!!
    }
  }.also { result ->
    // cancellation is propagated rather than captured in the result
    result.exceptionOrNull()?.let { error -> if (error is CancellationException) throw error }
  }

  /**
   * Gets the ClosestFacility task information.
   */
  private var _closestFacilityTaskInfo: ClosestFacilityTaskInfo? = null
  /**
   * The first read wraps the core task info. Later reads return the same object.
   */
  public val closestFacilityTaskInfo: ClosestFacilityTaskInfo
    get() = _closestFacilityTaskInfo ?: ClosestFacilityTaskInfo.Factory.convertToPublic(
      coreClosestFacilityTask.closestFacilityTaskInfo
    )!!.also {
      // This caches the wrapper so the conversion runs only once per task.
      _closestFacilityTaskInfo = it
    }

  /**
   * Gets the associated transportation network data set.
   */
  private var _transportationNetworkDataset: TransportationNetworkDataset? = null
  /**
   * As with the task info, the dataset is wrapped on first read and then reused.
   */
  public val transportationNetworkDataset: TransportationNetworkDataset
    get() = _transportationNetworkDataset ?: TransportationNetworkDataset.Factory.convertToPublic(
      coreClosestFacilityTask.transportationNetworkDataset
    )!!.also {
      // Later reads return this stored dataset wrapper instead of converting again.
      _transportationNetworkDataset = it
    }

  /**
   * Returns the URL of the network analysis service.
   */
  public val url: String?
    get() = coreClosestFacilityTask.getURL()

  /**
   * Asynchronously finds the closest facilities to incidents via inputs defined in the closest
   * facility parameters object representing the input parameters for a ClosestFacilityTask.
   */
  public suspend fun solveClosestFacility(closestFacilityParameters: ClosestFacilityParameters): Result<ClosestFacilityResult> =
    runCatching {
      // The parameters are passed as their core object. A null wrapper or result hits !! and ends
      // up as a failed Result, while CancellationException is rethrown below so coroutine
      // cancellation still propagates.
      CoreTaskWrapper.Factory.convertToPublic(
        coreClosestFacilityTask.solveClosestFacilityAsync(closestFacilityParameters.coreClosestFacilityParameters)
      )!!.await { coreElement ->
        ClosestFacilityResult.Factory.convertToPublic(coreElement.valueAsClosestFacilityResult)!!
      }
    }.also { result ->
      // cancellation is propagated rather than captured in the result
      result.exceptionOrNull()?.let { error -> if (error is CancellationException) throw error }
    }
}
