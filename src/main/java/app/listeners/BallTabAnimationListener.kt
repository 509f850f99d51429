/*
 * Pushes each animation frame's Float into customBallTab.animationValue and invalidates the view
 * so it redraws with that value.
 */
package app.listeners

import android.animation.ValueAnimator
import com.talderix.gooutdoors.customBallTab

class BallTabAnimationListener(private val customBallTab: customBallTab) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        customBallTab.animationValue = animation.animatedValue as Float
        customBallTab.invalidate()
    }
}
