package com.sytenix.geometry

import com.sytenix.internal.jni.CoreMultipoint
import com.sytenix.internal.jni.CoreMultipointBuilder
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Constructs Multipoints from scratch. The MultipointBuilder can be constructed blank, from a
 * spatial reference, from a collection of points, or from an existing Multipoint, which can then be
 * developed incrementally.
 *
 * @property coreMultipointBuilder The core API instance of the [MultipointBuilder]
 */
public class MultipointBuilder internal constructor(
  internal val coreMultipointBuilder: CoreMultipointBuilder
) : GeometryBuilder<Multipoint>(coreMultipointBuilder) {

  /**
   * A secondary constructor to construct an instance of [MultipointBuilder] from an existing [multipoint]
   * instance and apply the [block] modifications on the new instance after construction is complete
   */
  public constructor(multipoint: Multipoint?, block: MultipointBuilder.() -> Unit = {}) : this(
    CoreMultipointBuilder(
      multipoint?.coreMultipoint
    )
  ) {
    // The block runs only after the core builder exists, so it can read and change this builder's
    // points.
    block.invoke(this)
  }

  /**
   * A secondary constructor to construct an instance of [MultipointBuilder] from a given [spatialReference]
   * and apply the [block] modifications on the new instance after construction is complete
   */
  public constructor(spatialReference: SpatialReference? = null, block: MultipointBuilder.() -> Unit = {}) : this(
    CoreMultipointBuilder(
      spatialReference?.coreSpatialReference
    )
  ) {
    block.invoke(this)
  }

  /**
   * A secondary constructor to construct an instance of [MultipointBuilder] from a collections of [points],
   * a specified [spatialReference], and apply the [block] modifications on the new instance after construction is complete.
   * Without a [spatialReference], the spatial reference of the first point is used.
   */
  public constructor(
    points: Iterable<Point>,
    spatialReference: SpatialReference? = null,
    block: MultipointBuilder.() -> Unit = {}
  ) : this(
    CoreMultipointBuilder(
      spatialReference?.coreSpatialReference
        ?: points.firstOrNull()?.spatialReference?.coreSpatialReference
    )
  ) {
    // Points are added before the block runs, so the block sees them. The spatial reference was
    // already taken from the argument or the first point. With no points and no spatial reference,
    // the builder has none.
    this.points.addAll(points)
    block.invoke(this)
  }

  /**
   * The points that constitute the Multipoint to be built.
   */
  public var points: MutablePointCollection
    get() = _points
      ?: MutablePointCollection.Factory.convertToPublic(coreMultipointBuilder.points)!!.also { _points = it }
    set(value) {
      // The wrapper is cached and its core collection is passed to the core builder, so the getter
      // returns this same instance and edits to it reach the built geometry. Setting only one side
      // would leave the getter and the core out of step.
      _points = value
      coreMultipointBuilder.points = value.coreMutablePointCollection
    }
  /**
   * Filled by the getter on first access, so the core collection is wrapped only once.
   */
  private var _points: MutablePointCollection? = null

  /**
   * Replaces the geometry already being built by this MultipointBuilder with the given [multipoint].
   */
  public override fun replaceGeometry(multipoint: Multipoint?) {
    coreMultipointBuilder.replaceGeometry(multipoint?.coreMultipoint)
  }

  /**
   * Returns a Multipoint representation of the geometry being built by this MultipointBuilder.
   */
  public override fun toGeometry(): Multipoint {
    // The core builder for a multipoint is expected to return a CoreMultipoint. A null conversion
    // throws here rather than returning null.
    return Multipoint.Factory.convertToPublic(coreMultipointBuilder.toGeometry() as CoreMultipoint)!!
  }

  /**
   * Wraps core multipoint builders in [MultipointBuilder] instances.
   */
  internal object Factory : WrappingFactory<CoreMultipointBuilder, MultipointBuilder>(::MultipointBuilder)

}
