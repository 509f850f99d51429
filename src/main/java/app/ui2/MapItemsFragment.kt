/*
 * Shows one page of map categories in a RecyclerView and opens the chosen map in SyteNixFragment.
 * The page index comes from arguments, and saved state overrides it. The view model is built from
 * that index and the app config, and its adapter is attached in onViewCreated. LiveData in the
 * view model then drives the screen: list changes refresh the adapter, a pending selection raises
 * a delete prompt, and currentIndex or pendingIndex opens a map by item id or by cached file path
 * before being reset to null.
 */
package app.ui2

import android.app.AlertDialog
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.attachment.SyteNixFragment
import app.binding.TideListBaseBinding
import app.harvest.MapCategoryState
import app.model2.Config
import com.talderix.gooutdoors.MainActivity
import com.iotb.gooutdoorsBHS.R
import harvest.Analytics

/**
 * Lists the map items for one category page, chosen by pagePosition, and opens a tapped entry in
 * SyteNixFragment.
 */
class MapCategoriesFragment : Fragment() {

    lateinit var binding: TideListBaseBinding
    lateinit var viewModel: MapCategoryState
    var title:String = ""
    var pagePosition = 0

    lateinit var config: Config

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Config is read here because onCreateView needs it to build the view model. The host
        // activity must be MainActivity, or the cast throws.
        config = (activity as MainActivity).getAppConfigData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        arguments?.let {
            pagePosition = it.getInt(ARG_OBJECT)
            title = it.getString("title") ?: ""
        }
        // This is read after the arguments, so a restored page index wins over the one first
        // passed in.
        savedInstanceState?.let {
            pagePosition = it.getInt(ARG_OBJECT)
        }

        // A new view model is built on every onCreateView, using the page index settled just
        // above.
        viewModel = MapCategoryState(activity, config, pagePosition)
        if (title.length>0) { (activity as MainActivity).setAppTitle(title) }
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_go_sd_portal_items, container, false
        )
        binding.onRecyclerBind()
        binding.lifecycleOwner = viewLifecycleOwner
        val view = binding.root

        // The adapter is attached only in onViewCreated. These observers work with the non-null
        // assertion because LiveData delivers only once the view lifecycle has started, which
        // comes later.
        viewModel.portalItems.observe(viewLifecycleOwner) { newList ->
            run {
                binding.tideRecycler.adapter!!.notifyDataSetChanged()
            }
        }
        viewModel.cacheFiles.observe(viewLifecycleOwner) {
            newList -> binding.tideRecycler.adapter!!.notifyDataSetChanged()
        }
        viewModel.pendingSelection.observe(viewLifecycleOwner) {
            // Observe the selection from the ViewModel
                selectedPosition ->
            selectedPosition?.let {
                // Show the AlertDialog with the selected item
                val builder = AlertDialog.Builder(context, R.style.styleAlert)
                builder.apply {
                    setTitle("Delete")
                    setMessage("Are you sure you want to delete?")
                    // Kind 1, this fragment and the selected position are passed on, and the
                    // confirmed delete is left to that listener.
                    setPositiveButton("Ok", DialogClickListener2(1, this@MapCategoriesFragment,   selectedPosition))
                    setNegativeButton("cancel", DialogClickListener5(1))
                }
                builder.show()
            }

        }

        viewModel.currentIndex.observe(viewLifecycleOwner, Observer { durationIndex ->
            if (durationIndex!=null) {
                // currentIndex indexes portalItems. The map opens only when both the id and the
                // title exist at that index.
                val selectedItem = viewModel.portalItems.value?.get(durationIndex)?.itemId
                val selectedTitle = viewModel.portalItems.value?.get(durationIndex)?.title
                if (selectedItem!= null && selectedTitle!=null) {
                    context?.let { Analytics.logEvent("map_opened", it, Pair("name", selectedTitle)) }
                    (activity as MainActivity).changeFragment(
                        SyteNixFragment.newInstance(
                                selectedTitle,
                                selectedItem
                            )
                    )
                }
                // The reset runs whether or not a map opened. Without it, the last index would be
                // delivered again to a new observer and reopen the map.
                viewModel.currentIndex.setValue(null)

            }

        })

        viewModel.pendingIndex.observe(
            viewLifecycleOwner,
            Observer { durationIndex ->
                if(durationIndex!=null) {
                    // pendingIndex indexes cacheFiles instead. The file string serves as both the
                    // path and the title of the new SyteNixFragment.
                    val asset = viewModel.cacheFiles.value?.get(durationIndex)
                    if (asset != null) {
                        context?.let { Analytics.logEvent("map_opened", it, Pair("name", asset)) }

                        val mainActivity = activity as MainActivity
                        val bundle = Bundle()
                        bundle.putString("pathString", asset)
                        bundle.putString("titleString", asset)
                        val fragment = SyteNixFragment()
                        fragment.arguments = bundle
                        mainActivity.changeFragment(fragment)
                    }
                    // The index is cleared for the same reason as currentIndex, so a stale index
                    // cannot reopen the file.
                    viewModel.pendingIndex.setValue(null)

                }

            })

        return (view)
    }



    override fun onSaveInstanceState(outState: Bundle) {
        // The page index saved here is the one restored by the savedInstanceState branch in
        // onCreateView.
        outState.putInt(ARG_OBJECT, pagePosition)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the last category page gets a LinearLayoutManager. For example, with 4 categories,
        // page 3 is linear and pages 0 to 2 use a one-column grid.
        if (pagePosition == (config.goOutdoorsGISMapSettings?.mapCategories!!.size - 1)) {
            binding.tideRecycler.layoutManager = LinearLayoutManager(this.context)
        } else {
            binding.tideRecycler.layoutManager = GridLayoutManager(this.context, 1)
        }
        binding.tideRecycler.adapter = viewModel.adapter
    }

    companion object {
        const val ARG_OBJECT = "position"
        val DEFAULT_INDEX: kotlin.Int = 0
    }
}
