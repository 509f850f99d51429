/*
 * Feeds each frame's animated Float either to a customBallTab or to the scale of d_2's d, chosen
 * by the type code.
 */
package app.listeners

import android.animation.ValueAnimator
import com.talderix.gooutdoors.customBallTab
import o8.d_2

// Shared update listener; type selects which target gets the animated value
class AnimatorDispatchListener(private val type: Int, private val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Any type other than 0 casts target to d_2, so a type and target that do not match throw
        // ClassCastException on the first frame.
        when (type) {
            0 -> {
                (target as customBallTab).secondaryAnimationValue = valueAnimator.animatedValue as Float
                (target as customBallTab).invalidate()
            }
            else -> {
                val value = valueAnimator.animatedValue as Float
                val builder = target as d_2
                // The same value goes on both axes, so the scaling stays uniform.
                builder.d.let {
                    it.scaleX=value
                    it.scaleY = value
                }
            }
        }
    }
}
