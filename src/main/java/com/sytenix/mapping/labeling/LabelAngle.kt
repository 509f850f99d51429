package com.sytenix.mapping.labeling

import com.sytenix.arcade.ArcadeExpression
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreLabelAngle
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl

/**
 * Specifies the label angle for plane labeling with an arbitrary value.
 */
public class LabelAngle internal constructor(
    internal val coreLabelAngle: CoreLabelAngle
): JsonSerializable by JsonSerializableImpl(coreLabelAngle) {

    /**
     * Creates an instance with an [arcadeExpression] text symbol definition and [rotationType].
     *
     * @param arcadeExpression an arcade expression used to get the rotation angle of the label text
     * @param rotationType the rotation type of the angle.
     *                      Defaults to [LabelAngleRotationType.Automatic]
     */
    public constructor(
        arcadeExpression: ArcadeExpression,
        rotationType: LabelAngleRotationType = LabelAngleRotationType.Automatic
    ) : this(
        coreLabelAngle = CoreLabelAngle(
            arcadeExpression.coreArcadeExpression,
            rotationType.coreLabelAngleRotationType
        )
    )

    /**
     * Returns a clone of the [LabelAngle].
     */
    public fun copy(): LabelAngle = Factory.convertToPublic(coreLabelAngle.clone())!!

    /**
     * The arcade expression used to get the rotation angle of the label text.
     */
    public var angleExpression: ArcadeExpression
        get() = _angleExpression ?: ArcadeExpression.Factory.convertToPublic(
            coreLabelAngle.angleExpression
        )!!.also { _angleExpression = it }
        set(value) {
            // The wrapper is cached first, so later reads return this same instance instead of
            // wrapping the core expression again.
            _angleExpression = value
            // The core object must also be updated, because serialization and copy() read the core
            // value, not the cached wrapper.
            coreLabelAngle.angleExpression = value.coreArcadeExpression
        }
    /**
     * Null until the first read or write. The getter fills it from the core value once, then
     * reuses it.
     */
    private var _angleExpression: ArcadeExpression? = null

    /**
     * Determines how the label text angle is computed at draw time.
     */
    public var rotationType: LabelAngleRotationType
        get() = LabelAngleRotationType.Factory.convertToPublic(coreLabelAngle.rotationType)
        set(value) {
            // Not cached, unlike angleExpression. Each read converts whatever the core object
            // currently holds.
            coreLabelAngle.rotationType = value.coreLabelAngleRotationType
        }

    /**
     * Converted from the core map on the first read, then the same converted map is returned on
     * every later read.
     */
    internal val unknownJson: Map<String, Any>
        get() = _unknownJson
            ?: (coreLabelAngle.unknownJSON.convertToPublic<String, Any>()).also { _unknownJson = it }
    private var _unknownJson: MutableDictionaryImpl<String, Any>? = null

    /**
     * Cached the same way as unknownJson: converted once on the first read, then reused.
     */
    internal val unsupportedJson: Map<String, Any>
        get() = _unsupportedJson
            ?: (coreLabelAngle.unsupportedJSON.convertToPublic<String, Any>()).also { _unsupportedJson = it }
    private var _unsupportedJson: MutableDictionaryImpl<String, Any>? = null

    /**
     * Converts a JSON string to a public [LabelAngle] instance and returns the instance
     * if successful, or null otherwise.
     */
    public companion object {
        /**
         * Any Throwable from parsing or wrapping, including errors, is turned into null. A
         * malformed string never reaches the caller as an exception.
         */
        public fun fromJsonOrNull(json: String): LabelAngle? {
            return try {
                Factory.convertToPublic(CoreLabelAngle.fromJSON(json))
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * Wraps a core object through the internal constructor. copy() and fromJsonOrNull depend on
     * it.
     */
    internal object Factory : WrappingFactory<CoreLabelAngle, LabelAngle>(::LabelAngle)
}
