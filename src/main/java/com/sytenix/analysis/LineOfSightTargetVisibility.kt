package com.sytenix.analysis

import com.sytenix.internal.jni.CoreLineOfSightTargetVisibility

/**
 * Defines the various line of sight observer-target visibility status.
 *
 * A target is visible if it is directly visible from the observer. A target is obstructed if any obstacle
 * blocks the view from the observer to the target, or that the view is blocked by the AnalysisOverlay.
 */
public sealed class LineOfSightTargetVisibility(internal val coreLineOfSightTargetVisibility: CoreLineOfSightTargetVisibility) {

    /**
     * The target is visible to the observer.
     */
    public object Visible : LineOfSightTargetVisibility(CoreLineOfSightTargetVisibility.VISIBLE)

    /**
     * The view from the observer to the target is blocked (by the AnalysisOverlay or another obstacle).
     */
    public object Obstructed : LineOfSightTargetVisibility(CoreLineOfSightTargetVisibility.OBSTRUCTED)

    /**
     * The relationship between the observer and target is unknown.
     */
    public object Unknown : LineOfSightTargetVisibility(CoreLineOfSightTargetVisibility.UNKNOWN)

    /**
     * Maps core values to the singleton objects, so equal statuses are also the same instance.
     */
    internal object Factory {
        fun convertToPublic(coreLineOfSightTargetVisibility: CoreLineOfSightTargetVisibility): LineOfSightTargetVisibility {
            // There is no else branch, so the when must cover every core value. A new core value
            // needs a branch here before this compiles.
            return when (coreLineOfSightTargetVisibility) {
                CoreLineOfSightTargetVisibility.VISIBLE -> Visible
                CoreLineOfSightTargetVisibility.OBSTRUCTED -> Obstructed
                CoreLineOfSightTargetVisibility.UNKNOWN -> Unknown
            }
        }
    }
}
