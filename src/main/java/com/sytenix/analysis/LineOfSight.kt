package com.sytenix.analysis

import com.sytenix.Color
import com.sytenix.internal.jni.CoreLineOfSight
import com.sytenix.internal.jni.CoreTargetVisibilityChangedCallbackListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A LineOfSight shows the visibility between each observer and target.
 */
public sealed class LineOfSight(
    internal val coreLineOfSight: CoreLineOfSight,
) : Analysis(coreLineOfSight) {

    /**
     * Default factory object to create a [LineOfSight] object.
     */
    internal object Factory : LineOfSightFactory()

    /**
     * The target visibility as of the most recent update.
     */
    private val _targetVisibility: MutableStateFlow<LineOfSightTargetVisibility> = run {
        /**
         * The flow is seeded with the core's current value, so collectors see a real state before
         * the first callback.
         */
        val targetVisibility = coreLineOfSight.targetVisibility
        MutableStateFlow(LineOfSightTargetVisibility.Factory.convertToPublic(targetVisibility))
    }
    public val targetVisibility: StateFlow<LineOfSightTargetVisibility> = _targetVisibility.asStateFlow()

    /**
     * Link to Core CoreTargetVisibilityChangedCallbackListener
     */
    private val targetVisibilityChangedCallbackListener: CoreTargetVisibilityChangedCallbackListener =
        CoreTargetVisibilityChangedCallbackListener { visibility ->
            _targetVisibility.value =
                LineOfSightTargetVisibility.Factory.convertToPublic(visibility)
        }

    init {
        // Initializers and init blocks run in declaration order. This must stay below the flow and
        // listener fields, or a null listener is registered.
        coreLineOfSight.setTargetVisibilityChangedCallback(targetVisibilityChangedCallbackListener)
    }

    /**
     * Companion object to allow access to common static properties and functions.
     */
    public companion object {
        /**
         * The line width in unit of screen pixel.
         */
        public var lineWidth: Float
            get() = CoreLineOfSight.getLineWidth()
            set(value) {
                // These companion properties are static on the core class, so they affect every
                // line of sight rather than one instance.
                CoreLineOfSight.setLineWidth(value)
            }

        /**
         * The color of lines connecting targets and observers that are not visible.
         */
        public var obstructedColor: Color
            get() {
                // The !! throws if the core returns no color.
                return Color.Factory.convertToPublic(CoreLineOfSight.getObstructedColor())!!
            }
            set(value) {
                CoreLineOfSight.setObstructedColor(value.coreColor)
            }

        /**
         * The color of lines connecting targets and observers that are visible.
         */
        public var visibleColor: Color
            get() {
                return Color.Factory.convertToPublic(CoreLineOfSight.getVisibleColor())!!
            }
            set(value) {
                CoreLineOfSight.setVisibleColor(value.coreColor)
            }
    }
}
