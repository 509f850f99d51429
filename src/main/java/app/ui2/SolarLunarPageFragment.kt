/*
 * Shows sun and moon data for one date and lets the user pick another date. onCreate builds a
 * DateViewModel with a geocoder, a SolarLunarService, the last known location and today's date, so
 * it must run before onCreateView, which uses that view model. onCreateView binds the layout,
 * observes the view model's flags and values, and points several views at a date picker before
 * calling updateData. updateData loads data on a background thread, then returns to the main
 * thread to show the moon phase icon and hide the loading dialog.
 */
package app.ui2

import android.app.DatePickerDialog
import android.location.Geocoder
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.DetailBindingBase
import app.listeners.ClickHandler
import app.harvest.DateViewModel
import app.harvest.SolarLunarDataCoroutine
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.SolarLunarService
import com.iotb.gooutdoorsBHS.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SolarLunarPageFragment : Fragment() {

    private lateinit var binding: DetailBindingBase
    private lateinit var apiService: ApiClientFactory
    lateinit var viewModel: DateViewModel
    private lateinit var selectedDate: TextView
    private lateinit var moonPhaseImage: ImageView

    /**
     * This scope is not tied to the fragment's lifecycle. onDestroyView cancels its children but
     * keeps the scope itself, so a re-created view can launch into it again.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    private fun showMoonPhase(name: String) {
        // Matching is on the lowercased name, so "First Quarter" becomes "first quarter" and maps
        // to "moon_waxing_quarter". Any name not listed gives an empty filename, and the check
        // below then leaves the current image as it is.
        val filename: String = when (name.lowercase(Locale.getDefault())) {
            "new" -> "moon_new"
            "waxing crescent" -> "moon_waxing_crescent"
            "first quarter", "waxing quarter" -> "moon_waxing_quarter"
            "waxing gibbous" -> "moon_waxing_gibbous"
            "full" -> "moon_full"
            "waning gibbous" -> "moon_waning_gibbous"
            "last quarter", "waning quarter", "third quarter" -> "moon_waning_quarter"
            "waning crescent" -> "moon_waning_crescent"
            else -> ""
        }
        if (filename != "") {
            val resId = (activity as MainActivity).getDrawableResId(filename)
            moonPhaseImage.setImageResource(resId)
        }
    }

    fun openDatePicker() {
        Log.i("SolarLunarPageFragment", "Open Date Picker")
        val cal = Calendar.getInstance()
        var year = cal.get(Calendar.YEAR)
        var month = cal.get(Calendar.MONTH)
        var day = cal.get(Calendar.DAY_OF_MONTH)
        // An empty year means no date has been stored yet, so the picker opens on today. Stored
        // fields are passed to the dialog unchanged, and toInt throws NumberFormatException if a
        // field is not a whole number.
        if (viewModel.year != "") {
            year = viewModel.year.toInt()
            month = viewModel.month.toInt()
            day = viewModel.day.toInt()
        }
        val listener = DateSetListener(0, this@SolarLunarPageFragment)
        val dialog = DatePickerDialog(requireContext(), listener, year, month, day)
        dialog.show()
    }

    fun updateData() {
        if ((activity as MainActivity).isNetworkAvailable()) {
            (activity as MainActivity).showLoadingDialog()
            scope.launch(Dispatchers.IO) {
                // The load finishes before the main-thread block below starts.
                withContext(Dispatchers.IO) { SolarLunarDataCoroutine(viewModel).run() }
                withContext(Dispatchers.Main)
                {
                    // Ends early, without hiding the dialog, once the fragment no longer has a
                    // MainActivity.
                    val mainActivity = activity as? MainActivity ?: return@withContext
                    // view is null after onDestroyView, and moonPhaseImage would then belong to a
                    // discarded layout.
                    if (view != null) {
                        // Throws if the load left moonPhase null.
                        val phase = viewModel.moonPhase.value!!
                        showMoonPhase(phase)
                    }
                    mainActivity.hideLoadingDialog()
                }
            }
        } else {
            // No network available
            viewModel.serviceUnavailable.value = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appConfigData = (activity as MainActivity).getAppConfigData()
        apiService = ApiClientFactory(
            appConfigData,
            appConfigData.urls?.solarLunarApiKey,
            appConfigData.urls,
            "x-api-key"
        )
        viewModel = DateViewModel(appConfigData)
        viewModel.geocoder = Geocoder((activity as MainActivity))
        viewModel.solarLunarService = SolarLunarService(apiService, (activity as MainActivity))
        viewModel.location = (activity as MainActivity).getLastKnownLocation()

        val currentDate = Calendar.getInstance()
        val year = currentDate.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so 0 becomes 1. This matches the MM/dd/yyyy parse in the
        // date observer.
        val month = currentDate.get(Calendar.MONTH) + 1
        val day = currentDate.get(Calendar.DAY_OF_MONTH)
        viewModel.date.value = "${month}/${day}/${year}"

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_solar_lunar_page, container, false)

        // Registered before start() and updateData, either of which may set the flag.
        viewModel.serviceUnavailable.observe(viewLifecycleOwner) { value ->
            if (value) {
                (requireActivity() as MainActivity).showAlertAndMaybeGoBack(
                    "Service Unavailable",
                    "Sunrise & Sunset data is unavailable or no internet connection is available at this time.",
                    true
                )
            }
        }
        viewModel.start()

        selectedDate = binding.titleText
        viewModel.date.observe(viewLifecycleOwner) { value ->
            val oldDateInputFormat = SimpleDateFormat("MM/dd/yyyy")
            val dateString = "${viewModel.date.value}"
            val date = oldDateInputFormat.parse(dateString)
            val newDateInputFormat = SimpleDateFormat("MMM dd, yyyy")
            val newDateString = newDateInputFormat.format(date)
            selectedDate.text = newDateString
        }

        // Fires whenever the service sets a phase, separately from the call in updateData.
        viewModel.moonPhase.observe(viewLifecycleOwner) { value ->
            if (value != null) {
                val phase = viewModel.moonPhase.value!!
                showMoonPhase(phase)
            }
        }


        selectedDate.setOnFocusChangeListener { _, _ ->
        }
        selectedDate.setOnClickListener {
            openDatePicker()
        }

        binding.logoImage.setOnClickListener {
            openDatePicker()
        }

        binding.actionButton.setOnClickListener {
           openDatePicker()
        }

        binding.submitButton.setOnClickListener { openDatePicker() }

        binding.cancelButton.setOnClickListener(ClickHandler(11, this))

        // Assigned before updateData so the icon view exists by the time a phase is shown.
        moonPhaseImage = binding.iconImage

        binding.setViewModel(viewModel)
        // Lets bound layout expressions follow the view model's LiveData for this view's lifetime.
        binding.lifecycleOwner = viewLifecycleOwner

        updateData()
        return binding.root
    }

    override fun onDestroyView() {
        val job = scope.coroutineContext[Job]
        // A load that is still running gets cancelled below before its main-thread block can hide
        // the dialog, so the dialog is hidden here instead.
        if (job != null && job.children.any { it.isActive }) {
            (activity as? MainActivity)?.hideLoadingDialog()
        }
        // Only the children are cancelled, so the scope stays usable.
        scope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }
}
