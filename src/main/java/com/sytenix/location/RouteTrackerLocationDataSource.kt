package com.sytenix.location

import com.sytenix.internal.jni.CoreRouteTrackerLocationDataSource
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.navigation.RouteTracker

/**
 * A [RouteTrackerLocationDataSource] wraps an existing [LocationDataSource] together with a
 * [RouteTracker].
 */
public class RouteTrackerLocationDataSource internal constructor(
  internal val coreRouteTrackerLocationDataSource: CoreRouteTrackerLocationDataSource,
  addToCache: Boolean
) : LocationDataSource(coreRouteTrackerLocationDataSource) {

  internal object Factory :
    WrapperCachingFactory<CoreRouteTrackerLocationDataSource, RouteTrackerLocationDataSource>(::RouteTrackerLocationDataSource)

  /**
   * Creates a [RouteTrackerLocationDataSource] with the [routeTracker] and an optional
   * [locationDataSource] implementation.
   *
   * @param routeTracker the associated [RouteTracker]
   * @param locationDataSource the associated [LocationDataSource], default is [SystemLocationDataSource]
   */
  public constructor(
    routeTracker: RouteTracker,
    locationDataSource: LocationDataSource = SystemLocationDataSource()
  ) : this(
    CoreRouteTrackerLocationDataSource(
      routeTracker.coreRouteTracker, locationDataSource.coreLocationDataSource
    ),
    addToCache = true
  ) {
    /**
     * Keeps the wrapped source reachable from this wrapper, including a default
     * SystemLocationDataSource created just for this call.
     */
    _locationDataSource = locationDataSource
  }

  /**
   * Stays null for instances built through the factory, because they never pass a source.
   */
  private var _locationDataSource: LocationDataSource? = null

  /**
   * Only the public constructor asks for caching. The factory passes its own addToCache value.
   */
  init {
    if (addToCache) {
      Factory.cache(coreRouteTrackerLocationDataSource, this)
    }
  }

  /**
   * Start and stop are no-ops on this wrapper.
   */
  override suspend fun onStart(): Result<Unit> = Result.success(Unit)

  override suspend fun onStop() {}
}
