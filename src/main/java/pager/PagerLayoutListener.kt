package pager

import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.viewpager.ViewPagerController

/**
 * Once the home pager is first laid out, puts the tab bar's ball on the page the pager shows, then
 * stops listening.
 */
class PagerLayoutListener(private val fragment: Fragment, private val controller: ViewPagerController) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        controller.viewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
        (fragment.activity as? MainActivity)?.navView?.setSelectedTabIndex(controller.viewPager.currentItem.toFloat())
    }
}
