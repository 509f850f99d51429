package com.sytenix.mapping

import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.geometry.Point
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreSurface
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.view.BackgroundGrid
import java.util.concurrent.CancellationException

/**
 * The surface on an [ArcGISScene] . It defines settings such as background grid, opacity of the surface,
 * navigation constraint, base surface and other parameters.
 *
 * You can use elevation sources to add surfaces to the scene.
 */
public class Surface internal constructor(
  internal val coreSurface: CoreSurface
) : Loadable by LoadableImplWithCore(coreSurface) {

  /**
   * Constructs an empty Surface.
   */
  public constructor() : this(CoreSurface())

  /**
   * Builds a Surface around an existing CoreSurface through the internal constructor.
   */
  internal object Factory : WrappingFactory<CoreSurface, Surface>(::Surface)

  // Cached public wrapper of the core background grid, created on first access.
  private lateinit var _backgroundGrid: BackgroundGrid

  /**
   * The elevation sources applied to the surface.
   *
   * @see [ElevationSource]
   */
  public val elevationSources: List<ElevationSource> by lazy {
    // Converted once on first access, so every read returns the same list object.
    coreSurface.elevationSources.convertToPublic()
  }

  /**
   * The background grid of the surface.
   */
  public var backgroundGrid: BackgroundGrid
    get() {
      // The core grid is wrapped only on the first read; later reads return that same wrapper
      // until the setter replaces it.
      if (!::_backgroundGrid.isInitialized) {
        _backgroundGrid = BackgroundGrid.Factory.convertToPublic(coreSurface.backgroundGrid)!!
      }
      return _backgroundGrid
    }
    set(value) {
      // Caching the passed object lets the getter return it as-is rather than wrapping the core
      // grid again.
      _backgroundGrid = value
      coreSurface.backgroundGrid = value.coreBackgroundGrid
    }

  /**
   * The display name of the surface.
   */
  public var name: String
    get() = coreSurface.name
    set(value) {
      coreSurface.name = value
    }

  /**
   * The navigation constraint of the surface.
   *
   * @see [NavigationConstraint]
   */
  public var navigationConstraint: NavigationConstraint
    get() = NavigationConstraint.Factory.convertToPublic(coreSurface.navigationConstraint)
    set(value) {
      coreSurface.navigationConstraint = value.coreNavigationConstraint
    }

  /**
   * Opacity of the surface. An opacity value of 0 is completely transparent; and a value of 1 is
   * completely opaque.
   */
  public var opacity: Float
    get() = coreSurface.opacity
    set(value) {
      coreSurface.opacity = value
    }

  /**
   * The elevation exaggeration of the surface.
   */
  public var elevationExaggeration: Float
    get() = coreSurface.elevationExaggeration
    set(value) {
      coreSurface.elevationExaggeration = value
    }

  /**
   * Indicates whether the elevation from the surface is shown in the scene.
   */
  public var isEnabled: Boolean
    get() = coreSurface.getIsEnabled()
    set(value) {
      coreSurface.setIsEnabled(value)
    }

  /**
   * Gets the elevation value at the given location.
   * The result fails with the error if the elevation value cannot be retrieved.
   * A cancellation is rethrown instead of being returned as a failure.
   * @param point the location for which to retrieve the elevation
   */
  public suspend fun getElevation(point: Point): Result<Double> = runCatching {
    // A null core task makes the !! throw NullPointerException, which runCatching turns into a
    // failed Result; on completion the core element is read as a Double.
    CoreTaskWrapper.Factory.convertToPublic(coreSurface.getElevationAsync(point.corePoint))!!
      .await { coreElement -> coreElement.valueAsFloat64 }
  }.also { result ->
    val error = result.exceptionOrNull()
    // runCatching also catches CancellationException; rethrowing it keeps coroutine cancellation
    // propagating instead of ending up as a failed Result.
    if (error is CancellationException) {
      throw error
    }
  }
}
