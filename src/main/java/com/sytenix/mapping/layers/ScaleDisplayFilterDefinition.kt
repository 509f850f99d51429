package com.sytenix.mapping.layers

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreScaleDisplayFilterDefinition
import com.sytenix.internal.jni.CoreScaleRangeDisplayFilter
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An implementation of a display filter using scale ranges.
 *
 */
public class ScaleDisplayFilterDefinition public constructor(
  internal val coreScaleDisplayFilterDefinition: CoreScaleDisplayFilterDefinition
) : DisplayFilterDefinition(coreScaleDisplayFilterDefinition) {
  /**
   * Converts the given filters into a core vector typed as scale range display filters, which the
   * core definition is built from.
   */
  public constructor(filters: Iterable<ScaleRangeDisplayFilter>) : this(
    CoreScaleDisplayFilterDefinition(
      filters.createCoreVector(CoreElementType.SCALERANGEDISPLAYFILTER)
    )
  )

  /**
   * Holds the public view of the core filter list. It stays null until filters is first read.
   */
  private var _filters: MutableListImpl<ScaleRangeDisplayFilter>? = null
  /**
   * The display filters.
   */
  public val filters: List<ScaleRangeDisplayFilter>
    get() {
      // The first read wraps the core list and stores it, so later reads return the same list
      // instance instead of a new wrapper each time.
      return _filters
        ?: coreScaleDisplayFilterDefinition.filters.convertToPublic<ScaleRangeDisplayFilter>().also {
        _filters = it
      }
    }

  /**
   * A factory for [ScaleDisplayFilterDefinition] and [CoreScaleDisplayFilterDefinition] objects.
   *
   * This factory contains the mechanism for exchanging [ScaleDisplayFilterDefinition] and
   * [CoreScaleDisplayFilterDefinition] objects between the public and internal layers of the SDK in order for
   * example creating [ScaleDisplayFilterDefinition] internally and returning to the user through the
   * public interface.
   *
   */
  internal object Factory : WrappingFactory<CoreScaleDisplayFilterDefinition, ScaleDisplayFilterDefinition>(
    ::ScaleDisplayFilterDefinition
  )}
