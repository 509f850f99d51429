package com.talderix.gooutdoors.viewpager

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.customBallTab
import com.iotb.gooutdoorsBHS.R
import listeners.GameApiClient
import app.model2.Page
import pager.PagerLayoutListener

/**
 * Controller for the home screen's ViewPager
 */
class ViewPagerController(viewPager: ViewPager2, parentFragment: Fragment) {

  private val activity = parentFragment.activity as MainActivity
  val viewPager = viewPager
  private val tabBar = activity.findViewById<View>(R.id.nav_view) as customBallTab

  /**
   * Whether the tab bar follows the next page selection
   */
  var notifyOnSelect = true

  /**
   * Updates the title and the tab bar when a page is selected
   */
  private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
      // Positions come from the adapter, whose count is tabNames.size, so indexing here stays in
      // range.
      Log.i("ViewPagerController", "Position $position was selected : ${tabNames[position]}")
      val page = findPageByName(position)
      // The title is null when no pages are configured or none has this tab's name.
      val name = page?.title
      activity.setAppTitle(name)
      if (notifyOnSelect) {
        tabBar.apply {
          clearSelection()
          selectedTabIndex = position
          applySelection(GameApiClient(tabBar))
        }
      }
      activity.updateHardCardButton(null, position == 0)
      // Suppression lasts for one selection: clearing notifyOnSelect skips only the next tab bar
      // sync.
      notifyOnSelect = true
    }

  }

  private fun findPageByName(position: Int) : Page? {
    val name = tabNames[position]
    val pages = activity.getAppConfigData().pages ?: return null
    return pages.find { it.name == name }
  }

  val tabNames = ArrayList<String>().apply {
    val items = activity.getAppConfigData().tabItems
    items?.forEach { add(it.toString()) }
  }

  /**
   * Registers the callback on the pager while the owner is started
   */
  private fun onPageSelected(
          owner: LifecycleOwner,
          viewPager: ViewPager2,
          callback: ViewPager2.OnPageChangeCallback
  ) {
    // The observer registers itself, and the callback is attached only between onStart and onStop.
    object : DefaultLifecycleObserver {

      init {
        owner.lifecycle.addObserver(this)
      }

      override fun onStart(owner: LifecycleOwner) {
        viewPager.registerOnPageChangeCallback(callback)
      }

      override fun onStop(owner: LifecycleOwner) {
        viewPager.unregisterOnPageChangeCallback(callback)
      }

    }
  }

  /**
   * The custom viewPager page scroll transformer
   */
  class DepthPageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(view: View, position: Float) {
      val pageWidth = view.width
      when {
        position < -1 -> {
          view.alpha = 0f // This page is off-screen to the left
        }
        position <= 0 -> { // Use the default slide transition when moving to the left page
          view.alpha = 1f
          view.translationX = 0f
          view.translationZ = 0f
          view.scaleX = 1f
          view.scaleY = 1f
        }
        // Example: at 0.5 the page is held in place at half opacity and scale 0.875, behind the
        // page on its left.
        position <= 1 -> {
          // Fade the page out.
          view.alpha = 1 - position
          // Counteract the default slide transition
          view.translationX = pageWidth * -position
          // Move it behind the left page
          view.translationZ = -1f
          // Scale the page down (between 0.75 and 1)
          val scaleFactor = 0.75f + (1 - 0.75f) * (1 - Math.abs(position))
          view.scaleX = scaleFactor
          view.scaleY = scaleFactor
        }
        else -> {
          view.alpha = 0f
        }
      }
    }

  }

  inner class PagerAdapter: FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = tabNames.size

    /**
     * Each tab shows the fragment its page maps to; the home page gets its own HomePageFragment
     * rather than this pager. The activity's current page is left as it was.
     */
    override fun createFragment(position: Int): Fragment {
      val currentPage = activity.currentPage
      val fragment = MainActivity.pageToFragment(activity, findPageByName(position), null, true)
      activity.currentPage = currentPage
      return fragment ?: Fragment()
    }
  }

  /**
   * Kotlin runs initializers top to bottom, so this block must stay below tabNames, which the
   * adapter count and page callback read.
   */
  init {
    viewPager.apply {
      adapter = PagerAdapter()
      setPageTransformer(DepthPageTransformer())
      onPageSelected(parentFragment.viewLifecycleOwner,
                     this,
                     pageChangeCallback)
      viewTreeObserver.addOnGlobalLayoutListener(PagerLayoutListener(parentFragment, this@ViewPagerController))
      // Keeps up to five pages on each side of the current one alive.
      offscreenPageLimit = 5
      isUserInputEnabled = activity.getAppConfigData().generalSettings.swipeGesturesEnabled
    }
  }

}
