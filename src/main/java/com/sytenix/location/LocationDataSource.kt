package com.sytenix.location

import com.sytenix.ArcGISEnvironment
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreErrorChangedCallbackListener
import com.sytenix.internal.jni.CoreLocationDataSource
import com.sytenix.internal.jni.CoreLocationDataSourceHeadingChangedCallbackListener
import com.sytenix.internal.jni.CoreLocationDataSourceLocationChangedCallbackListener
import com.sytenix.internal.jni.CoreLocationDataSourceStatusChangedCallbackListener
import com.sytenix.internal.jni.CoreStartCallbackCallbackListener
import com.sytenix.internal.jni.CoreStopCallbackCallbackListener

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Wraps a core location data source and mirrors its error, status, heading and location callbacks
 * into flows. The listeners are held as properties so they stay reachable as long as this object
 * is.
 */
public sealed class LocationDataSource(internal val coreLocationDataSource: CoreLocationDataSource) {

  /**
   * Seeded from the core object's current value so collectors see the existing state before the
   * first change callback arrives.
   */
  private val _error: MutableStateFlow<Throwable?> =
    MutableStateFlow(coreLocationDataSource.error?.convertToPublic())

  /** The error associated with the location data source. */
  public val error: StateFlow<Throwable?> = _error.asStateFlow()

  private val errorChangedCallbackListener = CoreErrorChangedCallbackListener { error ->
    _error.value = error?.convertToPublic()
  }

  private val _status: MutableStateFlow<LocationDataSourceStatus> =
    MutableStateFlow(LocationDataSourceStatus.Factory.convertToPublic(coreLocationDataSource.status))

  /** The current status of the location data source. */
  public val status: StateFlow<LocationDataSourceStatus> = _status.asStateFlow()

  private val statusChangedCallbackListener =
    CoreLocationDataSourceStatusChangedCallbackListener { status ->
      _status.value = LocationDataSourceStatus.Factory.convertToPublic(status)
    }

  /**
   * The unlimited extra buffer means tryEmit never fails for lack of room. With no collectors,
   * values are dropped rather than buffered.
   */
  private val _headingChanged: MutableSharedFlow<Double> =
    MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)

  /**
   * Emits every time the heading is updated, in degrees.
   */
  public val headingChanged: SharedFlow<Double> = _headingChanged.asSharedFlow()

  private val headingChangedCallbackListener =
    CoreLocationDataSourceHeadingChangedCallbackListener { heading ->
      _headingChanged.tryEmit(heading)
    }

  internal val objectType: LocationDataSourceType
    get() = LocationDataSourceType.Factory.convertToPublic(this.coreLocationDataSource.objectType)

  /** A user-defined object associated with the current failure. */
  internal val userDefinedFailure: Any?
    get() = this.coreLocationDataSource.userDefinedFailure

  /**
   * Called when the location data source is started. This is the place a subclass should begin
   * listening for location and heading updates.
   */
  public abstract suspend fun onStart(): Result<Unit>

  /**
   * Called when the location data source is stopped. This is the place a subclass should stop
   * listening for location and heading updates.
   */
  public abstract suspend fun onStop()

  private val locationDataSourceStartCallbackListener = CoreStartCallbackCallbackListener {
    // The core callback cannot suspend, so onStart runs in a launched coroutine. handleStart is
    // always called, with null on success.
    ArcGISEnvironment.scope.launch {
      // an exception thrown by onStart is reported like a failed result
      val result = runCatching { onStart() }.getOrElse { Result.failure(it) }
      coreLocationDataSource.handleStart(result.exceptionOrNull())
    }
  }

  private val locationDataSourceStopCallbackListener = CoreStopCallbackCallbackListener {
    ArcGISEnvironment.scope.launch {
      runCatching { onStop() } // errors from onStop are ignored
      // Called whatever onStop did, so the core stop always completes.
      coreLocationDataSource.handleStop()
    }
  }

  private val _locationChanged: MutableSharedFlow<Location> =
    MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)

  /**
   * Emits every time the location is changed or updated.
   */
  public open val locationChanged: SharedFlow<Location> = _locationChanged.asSharedFlow()

  private val locationChangedCallbackListener =
    CoreLocationDataSourceLocationChangedCallbackListener { location ->
      _locationChanged.tryEmit(Location.Factory.convertToPublic(location)!!)
    }

  /**
   * Property initializers and init blocks run in textual order, so this block must stay below
   * every listener declaration or it would register nulls.
   */
  init {
    coreLocationDataSource.setErrorChangedCallback(errorChangedCallbackListener)
    coreLocationDataSource.setStatusChangedCallback(statusChangedCallbackListener)
    coreLocationDataSource.setHeadingChangedCallback(headingChangedCallbackListener)
    coreLocationDataSource.setLocationDataSourceStartCallback(locationDataSourceStartCallbackListener)
    coreLocationDataSource.setLocationDataSourceStopCallback(locationDataSourceStopCallbackListener)
    coreLocationDataSource.setLocationChangedCallback(locationChangedCallbackListener)
  }

  /**
   * Starts the location data source. Starting the location data source is an asynchronous task.
   * Location updates can be observed via [locationChanged].
   *
   * Returns a failure [Result] if starting fails; cancellation is rethrown.
   */
  public suspend fun start(): Result<Unit> {
    return try {
      CoreTaskWrapper.Factory.convertToPublic(coreLocationDataSource.startAsync())!!.await()
      Result.success(Unit)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      Result.failure(e)
    }
  }

  /**
   * Stops the location data source. Stopping the location data source is an asynchronous task.
   *
   * Returns a failure [Result] if stopping fails; cancellation is rethrown.
   */
  public suspend fun stop(): Result<Unit> {
    return try {
      CoreTaskWrapper.Factory.convertToPublic(coreLocationDataSource.stopAsync())!!.await()
      Result.success(Unit)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      Result.failure(e)
    }
  }

  /**
   * Updates the heading using a value in degrees.
   */
  internal fun updateHeading(heading: Double) {
    coreLocationDataSource.updateHeading(heading)
  }

  /**
   * Updates the location using a [Location] instance.
   */
  internal fun updateLocation(location: Location) {
    coreLocationDataSource.updateLocation(location.coreLocation)
  }

  internal object Factory : LocationDataSourceFactory()
}
