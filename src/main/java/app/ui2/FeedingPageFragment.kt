/*
 * Builds the feeding-times screen around a FeedingPageViewModel and assumes the host activity is a
 * MainActivity, casting to it on every access. onCreate assembles the view model from the
 * activity's config, a Geocoder, the last known location and five star drawables. onCreateView
 * binds the layout to that view model, and onViewCreated attaches its adapter and observers.
 * onStart raises the locating flag and launches work on a background scope when the network is up.
 * That flag drives the loading dialog through the observer registered in onViewCreated, and the
 * scope lives until onDestroy cancels it.
 */
package app.ui2

import android.location.Geocoder
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerButtonBinding
import app.harvest.FeedingPageViewModel
import app.listeners.ClickRouter
import app.model2.Config
import app.ui.DividerItemDecoration
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.SolarLunarService
import com.iotb.gooutdoorsBHS.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class FeedingPageFragment : Fragment() {

    lateinit var viewModel: FeedingPageViewModel
    lateinit var binding: RecyclerButtonBinding
    /**
     * This scope runs on Dispatchers.Default and is not tied to the view lifecycle, so work
     * launched here can outlive the view until onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appConfigData: Config = (activity as MainActivity).getAppConfigData()
        // The solar/lunar key from the config's urls is passed along with the header name
        // "x-api-key"; urls may be null, in which case both arguments derived from it are null.
        val gooutdoorsApiClientFactory = ApiClientFactory(appConfigData, appConfigData.urls?.solarLunarApiKey, appConfigData.urls, "x-api-key")
        val geocoder = Geocoder((activity as MainActivity))
        val solarLunarService = SolarLunarService(gooutdoorsApiClientFactory, (activity as MainActivity))
        // The view model must exist before onCreateView, because the binding there reads it.
        viewModel = FeedingPageViewModel(solarLunarService, geocoder)
        viewModel.location = (activity as MainActivity).getLastKnownLocation()
        // The list is ordered star1 to star5, so index 0 is star1.
        viewModel.imageResources = listOf(
            (activity as MainActivity).getDrawableResId("star1"),
            (activity as MainActivity).getDrawableResId("star2"),
            (activity as MainActivity).getDrawableResId("star3"),
            (activity as MainActivity).getDrawableResId("star4"),
            (activity as MainActivity).getDrawableResId("star5")
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<RecyclerButtonBinding>(inflater, R.layout.fragment_feeding_page, container, false)
            .apply {
                // The click is delegated to ClickRouter with the value 3 and this fragment.
                actionButton.setOnClickListener(ClickRouter(3, this@FeedingPageFragment))
                // Setting lifecycleOwner lets LiveData-backed bindings update, and
                // executePendingBindings applies the first values immediately rather than on the
                // next frame.
                viewModel = this@FeedingPageFragment.viewModel
                lifecycleOwner = viewLifecycleOwner
                executePendingBindings()
            }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        if ((activity as MainActivity).isNetworkAvailable()) {
            try {
                // setValue must be called on the main thread, which onStart runs on; the flag is
                // raised before the launch so the loading dialog appears first.
                viewModel.locating.setValue(true)
                scope.launch(Dispatchers.IO) {
                    FeedingLoadDataCoroutine(this@FeedingPageFragment)
                }

            } catch (e: Exception) {
                viewModel.locating.setValue(false)
                Log.e("FeedingPageFragment", "Exception caught on loadData() : "+ e.stackTraceToString())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = viewModel.helper
        // A vertical LinearLayoutManager gives a single-column list, with DividerItemDecoration
        // drawing separators between rows.
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = viewModel.helper

        val dividerItemDecoration = DividerItemDecoration(requireContext())
        binding.recyclerView.addItemDecoration(dividerItemDecoration)

        // A true value from loading is treated as "service unavailable" and shows an alert,
        // passing true as the third argument; false does nothing.
        viewModel.loading.observe(viewLifecycleOwner) { serviceUnavailable ->
            if (serviceUnavailable) {
                (activity as MainActivity).showAlertAndMaybeGoBack("Service Unavailable",  "Feeding Times data is unavailable or no internet connection is available at this time.", true)
            }

        }
        viewModel.locating.observe(viewLifecycleOwner) {
            if (it) {
                (activity as MainActivity).showLoadingDialog()
            } else {
                (activity as MainActivity).hideLoadingDialog()
            }
        }

    }

    override fun onDestroy() {
        // Cancelling before super stops any coroutines still running in the scope when the
        // fragment is destroyed.
        scope.cancel()
        super.onDestroy()
    }

}
