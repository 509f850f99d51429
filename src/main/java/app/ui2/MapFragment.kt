/*
 * Shows the map categories as a vertical list and opens the next screen when one is picked.
 * onCreate builds the view model from the activity's config and sets the title. onCreateView binds
 * the layout and registers two observers on the view lifecycle, and onViewCreated attaches the
 * view model's adapter to the list. The categories observer refreshes that adapter. The
 * selectedIndex observer navigates, then resets the index to null so that each pick acts only
 * once.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attachment.SyteNixFragment
import app.binding.ListPageBaseBinding
import app.harvest.MapCategoriesModel
import app.model2.Config
import app.model2.MapCategories
import app.model2.Page
import app.model2.PortalItems
import com.talderix.gooutdoors.MainActivity
import com.iotb.gooutdoorsBHS.R

class MapFragment : Fragment() {

    /**
     * Built directly in onCreate, so it lives only as long as this fragment instance and is
     * rebuilt whenever the fragment is created again.
     */
    private lateinit var viewModel: MapCategoriesModel
    lateinit var config : Config

    lateinit var binding: ListPageBaseBinding
    lateinit var mainActivity: MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity. The config has to be read first, because the view model
        // is built from it.
        config = (activity as MainActivity).getAppConfigData()
        viewModel = MapCategoriesModel(config)
        mainActivity = activity as MainActivity

        (mainActivity).setAppTitle(config.pages?.firstOrNull { it.name == "GoOutdoorsGISMapPage" }?.title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_go_sd_map_item, container, false)
        binding.setRefreshBindings()
        // Setting the lifecycle owner lets LiveData expressions in the layout update only while
        // this view exists.
        binding.lifecycleOwner = viewLifecycleOwner;
        val view: View = binding.getRoot()

        val categories = viewModel.categories
        // Both observers are tied to viewLifecycleOwner, so they are removed with the view, and a
        // view made again on back registers fresh ones rather than duplicates.
        categories.observe(
            viewLifecycleOwner,
            ObserverDispatcher(0) {
                val adapter = binding.listView.adapter
                adapter?.notifyDataSetChanged()
            })

        val selectedIndex = viewModel.selectedIndex
        selectedIndex.observe(
            viewLifecycleOwner,
            LiveDataObserverWrapper(0)  {  selected: Int? ->
                if (selected != null) {
                    val list = categories.value
                    val selectedItem: MapCategories? = list?.get(selected)
                    // selected must be a valid index into the current categories list; List.get
                    // throws for any other value.
                    val items: MutableList<PortalItems>? = categories.value?.get(selected)?.portalItems

                    if (items != null) {
                        // Goes ahead when the category has no items or the network is up. For
                        // example, 3 items while offline shows the alert, but 0 items while
                        // offline falls through to MapCategoriesFragment, because firstOrNull
                        // finds nothing.
                        if (items.size <= 0 || mainActivity.isNetworkAvailable()) {
                            val nestedItem = items.firstOrNull {
                                // The match ignores case, so "state parks" also counts. An item
                                // with a null title never matches.
                                it.title.equals("State Parks", true)
                            }
                            if (nestedItem != null) {
                                // Opens only if both title and itemId are non-null; otherwise
                                // nothing opens, but the selection is still cleared below.
                                nestedItem.title?.let {title ->
                                    nestedItem.itemId?.let {
                                        itemId -> mainActivity.changeFragment(SyteNixFragment.newInstance(title, itemId))
                                    }
                                }
                            } else {
                                val mapitemfragment = MapCategoriesFragment()
                                val extras = Bundle()
                                // The new fragment gets the selected position and the category
                                // name as its arguments, and the Page built below is handed to
                                // changeFragment with it.
                                extras.putInt("position", selected)
                                extras.putString("title", viewModel.getCategoryNameAt(selected))

                                mapitemfragment.arguments = extras

                                val p = Page()
                                p.name = "GoSdPortalItems";
                                p.title = viewModel.getCategoryNameAt(selected).toString();
                                p.pageClass = "GoSdPortalItems";
                                p.type = 2;
                                p.backgroundImage = "BackgroundImage";
                                mainActivity.changeFragment(mapitemfragment, p)
                            }
                        } else {
                            // Shown instead of navigating; the selection is still cleared
                            // afterwards.
                            mainActivity.showAlertAndMaybeGoBack(
                                "No internet connection",
                                "Internet connection is required for this feature to work.",
                                false
                            )
                        }
                    }
                    // Handled once: the list's view, made again on back, does not open the map again.
                    selectedIndex.value = null
                }
            }
        )

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is the view model's own, which is the one the categories observer refreshes.
        binding.listView.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        binding.listView.setAdapter(viewModel.adapter)
    }

     companion object {
          const val ZERO_INDEX = 0
    }
}
