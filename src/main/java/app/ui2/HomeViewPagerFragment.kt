/*
 * Hosts the home pager and lets other code read or change its page. onCreateView inflates the
 * layout and wraps its pager in a ViewPagerController. Until that runs, getCurrentPage returns 0
 * and scrollToPage does nothing. onResume calls expand(false) on the host MainActivity each time
 * the fragment comes back.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.viewpager.ViewPagerController
import app.binding.HomePagerBinding
import com.iotb.gooutdoorsBHS.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeViewPagerFragment : Fragment() {
    var viewPager: ViewPagerController? = null

    lateinit var binding: HomePagerBinding
    /**
     * Returns 0 both when no controller exists yet and when the pager is on its first page.
     */
    fun getCurrentPage() = viewPager?.viewPager?.currentItem ?: 0

    fun scrollToPage(page: Int, smoothScroll: Boolean) {
        viewPager?.let { pager ->
            CoroutineScope(Dispatchers.Main).launch {
                pager.viewPager.setCurrentItem(page, smoothScroll)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_home_view_pager, container, false
        )
        viewPager = ViewPagerController(binding.homeViewPager, this)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).expand(false)
    }
}
