package com.sytenix.mapping.view.internal

import android.content.Context
import android.view.ViewConfiguration

/**
 * Constant values used to determine whether a touch event constitutes a given gesture, acting as
 * "thresholds" or "timeouts". When a user provides movement or time between touches, these values
 * are utilized to discern the user's intent and the specific gesture they are attempting to perform.
 *
 * @property pinchRotateLockThreshold the angle (in radians) at which 2D rotation is locked when a
 * two-pointer pinch is in progress and this value is met or exceeded.
 * @property pinchTiltLockThreshold the angle (in radians) at which 3D tilt is locked when a
 * two-pointer pinch is in progress and this value is met or exceeded.
 * @property multiPointerHeightThreshold maximum distance between pointers in the Y axis for a
 * multi-pointer gesture. When a new pointer is added, the gesture will be cancelled if the new
 * pointer is further in Y than this value.
 * @property multiPointerWidthThreshold maximum distance between pointers in the X axis for a
 * multi-pointer gesture. When a new pointer is added, the gesture will be cancelled if the new
 * pointer is further in X than this value.
 * @property singlePointerDistanceThreshold the maximum in any direction that a pointer can travel
 * on the screen before the gesture is considered a drag operation
 * @property maxDistanceBetweenDoubleTaps the distance at which a double tap is cancelled if the
 * two consecutive single taps are further apart than this;
 * @property longPressTimeout the amount of time in milliseconds that a pointer must be stationary
 * on the screen for the gesture to be considered a "long press"
 * @property doubleTapTimeout the maximum time in milliseconds between two consecutive single taps
 * for them to be considered a double tap gesture
 * @property flingVelocityThreshold the minimum velocity in pixels/second required for the gesture
 * to be considered a valid one-pointer flick
 * @property tiltScaleFactor used to convert the y position on the screen into a tilt angle in
 * degrees. If the appearance of tilt during a two-pointer vertical drag gesture doesn't match
 * the actual movement of the pointers, adjusting this value can help match them.
 * @property tiltRegionThreshold the percentage of the vertical height of the screen for which
 * two-pointer tilt is enabled. Tilt won't happen in a two-pointer vertical drag gesture when the
 * vertical midpoint of these pointers exceeds this percent range, given in degrees.
 * @property tiltAmountThreshold the amount that a two-pointer vertical drag gesture must travel,
 * in pixels/second, before 3D tilt will occur.
 * @property minRotationRange the minimum rotation that pointers must travel during a rotate
 * gesture for it to be recognized as a valid rotate gesture.
 */
internal data class ThresholdsAndTimeouts(
    val pinchRotateLockThreshold: Float,
    val pinchTiltLockThreshold: Float,
    val multiPointerHeightThreshold: Float,
    val multiPointerWidthThreshold: Float,
    val singlePointerDistanceThreshold: Int,
    val maxDistanceBetweenDoubleTaps: Int,
    val longPressTimeout: Long,
    val doubleTapTimeout: Long,
    val flingVelocityThreshold: Float,
    val tiltScaleFactor: Float,
    val tiltRegionThreshold: Float,
    val tiltAmountThreshold: Float,
    val minRotationRange: Float = 10f,
) {
    companion object {
        /**
         * Returns a new ThresholdsAndTimeouts instance based on the screens' display metrics
         * contained within the given context.
         *
         * @param context used to get info about the screen that this application is running on
         * @return new ThresholdsAndTimeouts instance based on this context
         */
        fun fromContext(context: Context): ThresholdsAndTimeouts {
            // These metrics are read once, so a built instance keeps the sizes of the screen at
            // creation time.
            val displayMetrics = context.resources.displayMetrics
            // The scaled slop values from this configuration are already in pixels for this
            // display's density.
            val viewConfiguration = ViewConfiguration.get(context)

            // Height and width are in pixels, so the multi-pointer thresholds are 1% of each axis.
            // For example, a 2400 px tall screen gives a 24 px height threshold.
            val screenHeight = displayMetrics.heightPixels
            val screenWidth = displayMetrics.widthPixels
            // Density scales the dp-based constants below to pixels. For example, at density 2.75
            // the fling threshold is 600 × 2.75 = 1650 px/s and the tilt scale factor is 11.
            val density = displayMetrics.density

            // The two lock thresholds are in radians: 0.3 is about 17 degrees and 0.05 about 3
            // degrees. The platform timeouts are int milliseconds, widened to match the Long
            // fields.
            return ThresholdsAndTimeouts(
                pinchRotateLockThreshold = 0.3f,
                pinchTiltLockThreshold = 0.05f,
                multiPointerHeightThreshold = 0.01f * screenHeight,
                multiPointerWidthThreshold = 0.01f * screenWidth,
                singlePointerDistanceThreshold = viewConfiguration.scaledTouchSlop,
                maxDistanceBetweenDoubleTaps = viewConfiguration.scaledDoubleTapSlop,
                longPressTimeout = ViewConfiguration.getLongPressTimeout()
                    .toLong(),
                doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout()
                    .toLong(),
                flingVelocityThreshold = 600f * density,
                tiltScaleFactor = 4f * density,
                tiltRegionThreshold = 40f,
                tiltAmountThreshold = 2f
            )
        }
    }
}
