package listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.talderix.gooutdoors.customBallTab

/**
 * Ends a tab bar's roll with the ball resting on the selected tab.
 */
class GameApiClient(private val tabBar: customBallTab) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        tabBar.animationValue = tabBar.selectedTabIndex.toFloat()
        tabBar.invalidate()
    }
}
