/*
 * Lists the current page's items with icons and asks the activity to switch page when one is
 * picked. onCreateView hides navigation and inflates the binding. onActivityCreated runs after it:
 * it reads the current page and config from MainActivity, builds the icon list, creates the view
 * model, attaches its adapter and observes the selection. setupAdapter ignores a null selection
 * and passes any other page to changePage.
 */
package app.ui2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SocialListBinding
import app.harvest.ItemListViewModel
import app.model2.Page
import com.talderix.gooutdoors.MainActivity
import com.iotb.gooutdoorsBHS.R

class SocialMediaFragment : Fragment() {
    private lateinit var viewModel: ItemListViewModel

    lateinit var binding: SocialListBinding


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val config  = (activity as MainActivity).getAppConfigData()
        // The activity must have a current page whose listItems is non-null; otherwise the !!
        // operators throw.
        val currentPage = (activity as MainActivity).currentPage!!

        // map the list items to their icon resource ids
        val icons: MutableList<Int> = ArrayList()

        // Icons are added in the same order as listItems, with 0 for an item without an icon, so
        // that index i of icons belongs to item i.
        currentPage.listItems!!.forEach {
            icons.add(if (it.icon != null) (activity as MainActivity).getDrawableResId(it.icon) else 0)
        }

        viewModel = ItemListViewModel(currentPage, config, icons, context)

        val layoutManager = LinearLayoutManager(context)
        binding.socialList.setLayoutManager(layoutManager)
        binding.socialList.setAdapter(viewModel.itemHelper)

        // viewLifecycleOwner is available here because onCreateView has already run. Each selected
        // value is cast to Page?, and a value of any other type throws.
        viewModel.selectedItem.observe(
            viewLifecycleOwner,
            MapListObserver(8) { setupAdapter(it as Page?) }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        (activity as MainActivity).setNavVisible(false)
        // The binding must be set here, because onActivityCreated reads binding.socialList.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_social_media_page, container, false)
        val view: View = binding.getRoot()

        return view
    }

    private fun setupAdapter(page: Page?) {
        if (page == null)
            return

        Log.d("SocialMediaPageFragment", "onActivityCreated: " + page.url)
        (activity as MainActivity).changePage(page)
    }

    companion object {
        private const val ZERO_INDEX = 0
    }
}
