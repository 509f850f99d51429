package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreSourceObjectPosition
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a position along the source object where the avoid area polygon is to be created. The source object could
 * be a turn, a point feature, or an edge feature. In case of an edge feature with `SourceIndex` set to zero,
 * `Position` is expressed as percentage distance along the source. In other cases, zero means 'from' end of the element
 * and 1 means 'to' end of the element.
 */
public class SourceObjectPosition internal constructor(
    internal val coreSourceObjectPosition: CoreSourceObjectPosition
) {

    /**
     * Constructs a SourceObjectPosition.
     */
    public constructor(
        sourceIndex: Int,
        sourceOid: Long,
        position: Double
    ) : this(CoreSourceObjectPosition(sourceIndex, sourceOid, position))

    /**
     * Specifies the position at which the avoid area polygon is to be created.
     */
    public var position: Double
        get() = coreSourceObjectPosition.position
        set(value) {
            // No Kotlin-side copy is kept: each setter writes straight to the core object, and
            // each getter reads it back.
            coreSourceObjectPosition.position = value
        }

    /**
     * Specifies the index to find the corresponding input geometry to which this relative position in the barrier polygon is to be applied.
     */
    public var sourceIndex: Int
        get() = coreSourceObjectPosition.sourceIndex
        set(value) {
            // The index picks the input geometry the position applies to. Per the class
            // description, zero switches `position` to a percentage along an edge.
            coreSourceObjectPosition.sourceIndex = value
        }

    /**
     * Specifies the source object element ID.
     */
    public var sourceObjectId: Long
        get() = coreSourceObjectPosition.sourceObjectId
        set(value) {
            coreSourceObjectPosition.sourceObjectId = value
        }

    /**
     * Wraps an existing core object. Changes made through either the wrapper or the core object
     * are seen by both.
     */
    internal object Factory :
        WrappingFactory<CoreSourceObjectPosition, SourceObjectPosition>(::SourceObjectPosition)
}
