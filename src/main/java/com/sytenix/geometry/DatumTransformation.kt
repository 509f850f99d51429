package com.sytenix.geometry

import com.sytenix.internal.jni.CoreDatumTransformation

/**
 * A sealed class representing a datum transformation.
 *
 * A datum transformation describes how to convert geometries on an input spatial reference to an output
 * spatial reference.
 *
 * @see [DatumTransformationFactory]
 */
public sealed class DatumTransformation(
  internal val coreDatumTransformation: CoreDatumTransformation
) {
  /**
   * The input [SpatialReference].
   */
  public val inputSpatialReference: SpatialReference?
    get() = _inputSpatialReference ?: SpatialReference.Factory.convertToPublic(coreDatumTransformation.inputSpatialReference).also {
      // A null result is not cached, because ?: treats null as unset, so a null spatial reference
      // is converted again on every read.
      _inputSpatialReference = it
    }
  private var _inputSpatialReference: SpatialReference? = null

  /**
   * The output [SpatialReference].
   */
  public val outputSpatialReference: SpatialReference?
    get() = _outputSpatialReference ?: SpatialReference.Factory.convertToPublic(coreDatumTransformation.outputSpatialReference).also {
      _outputSpatialReference = it
    }
  private var _outputSpatialReference: SpatialReference? = null

  /**
   * The name of the transformation.
   */
  public val name: String
    get() = coreDatumTransformation.name

  /**
   * The inverse [DatumTransformation] of this DatumTransformation. Returns null
   * if the inverse transformation could not be found or created.
   */
  public val inverseOrNull: DatumTransformation?
    get() = try {
      // Any failure yields null instead of an exception. That includes a core error or a null
      // conversion, which the !! turns into an exception.
      Factory.convertToPublic(coreDatumTransformation.inverse)!!
    } catch (e: Throwable) {
      null
    }

  /**
   * The native object type (for internal use).
   */
  internal val objectType: DatumTransformationType get() =
    DatumTransformationType.Factory.convertToPublic(coreDatumTransformation.objectType)

  override fun equals(other: Any?): Boolean {
    // Equality is decided by the core objects, so two wrappers around equal core transformations
    // are equal.
    return if (other != null && other is DatumTransformation)
      coreDatumTransformation == other.coreDatumTransformation
    else false
  }

  override fun hashCode(): Int {
    // This stays consistent with equals only as long as equal core objects report equal hash
    // values. toInt keeps only the low bits of a wider value.
    return coreDatumTransformation.hash.toInt()
  }

  /**
   * Queries whether the datum transformation references projection engine files which are not
   * currently available on the system.
   */
  public fun isMissingProjectionEngineFiles(): Boolean = coreDatumTransformation.isMissingProjectionEngineFiles

  /**
   * Factory picks the concrete subclass from the core object type.
   */
  public object Factory : DatumTransformationFactory()
}
