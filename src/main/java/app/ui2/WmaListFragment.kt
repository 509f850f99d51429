/*
 * Lists WMA events for the user's customer accounts, with a customer spinner, a date-range filter
 * and a refresh button. onCreateView inflates the binding. onViewCreated then gets the
 * CheckInViewModel, fills the spinner and wires observers that hand LiveData changes to separate
 * handler classes. setUpEventsRecycler refreshes and reads the data off the main thread, then
 * publishes the sorted events through the view model, and an observer copies them into the
 * adapter. onStart and onStop show and hide the activity's shared toolbar filter control.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.WmaBaseBinding
import app.harvest.CheckInViewModel
import app.ui.CodeTableSpinnerAdapter
import app.ui.DividerItemDecoration
import app.ui.WmaEventAdapter
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.DataManager
import com.iotb.gooutdoorsBHS.R
import harvest.DateFormats
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WmaListFragment : Fragment() {
    /**
     * Assigned in onViewCreated; setUpEventsRecycler and the toolbar filter click both read it, so
     * they must not run before that.
     */
    lateinit var viewModel : CheckInViewModel
    /**
     * Set in onCreateView, which runs before onViewCreated uses it to attach the view model.
     */
    lateinit var binding : WmaBaseBinding
    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Built on first getService call and then reused; requireContext throws if the fragment is not
     * attached at that moment.
     */
    private val serviceLazy by lazy {
        DataManager(requireContext(), activity as MainActivity)
    }
    val config by lazy {
        (activity as MainActivity).getAppConfigData()
    }

    fun getService() : DataManager {
        return serviceLazy
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WmaBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun setUpEventsRecycler() {

        // isLoading drives the activity's loading dialog through the observer in onViewCreated, so
        // it is set true first and false only after the recycler is ready.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.isLoading.value = true
            // The two IO blocks run in sequence, so wmaEvents is read only after the refresh has
            // finished.
            withContext(Dispatchers.IO) {
                WmaRefreshDataCoroutine(this@WmaListFragment)
            }

            withContext(Dispatchers.IO) {
                viewModel.parentEvents = getService().wmaEvents
            }
            // A new adapter is made on every call, so the refresh button replaces the old one.
            val eventListAdapter = WmaEventAdapter(viewModel)

            binding.eventRecycler.adapter = eventListAdapter

            // Publishing events fires the observer below, and setting defaultRange fires
            // EventFilterAction.
            viewModel.events.value = viewModel.parentEvents.sortAllEvents()
            viewModel.defaultRange.value = true
            val context = requireContext()
            // Without this check, each refresh would add another divider.
            if (binding.eventRecycler.itemDecorationCount == 0) {
                binding.eventRecycler.addItemDecoration(
                    DividerItemDecoration(context)
                )
            }
            binding.eventRecycler.layoutManager = LinearLayoutManager(requireContext())
            viewModel.isLoading.value = false
        }



        viewModel.events.observe(viewLifecycleOwner) { events ->
            events?.let{
                val recycler = binding.eventRecycler
                // The cast is nullable because events can emit before the coroutine has attached
                // an adapter; a null list is skipped by the let.
                val adapter = recycler.adapter as WmaEventAdapter?
                if (adapter != null) {
                    adapter.events = events
                    adapter.notifyDataSetChanged()
                }

                val text = viewModel.getResultsText()
                binding.resultsText.text = text
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(CheckInViewModel::class.java)
        binding.setViewModel(viewModel)


        // Spinner set up
        val spinner = binding.spinner
        val spinnerAdapter = CodeTableSpinnerAdapter(requireContext())

        var customerItems =getService().customerAccounts
        // Pre-select the primary user's account, or nothing if there is none
        var preSelectIndex = -1
        // The loop stops at the first primary user, so for [A, B primary, C primary] the index is
        // 1.
        for ((index, customer) in customerItems.customerList.withIndex()) {
            if (customer.isPrimaryUser) {
                preSelectIndex = index
                break
            }
        }

        spinnerAdapter.setItems(customerItems.toListCodeTable())
        spinner.adapter = spinnerAdapter
        spinner.setSelection(preSelectIndex)
        val item = customerItems.toListCodeTable()

        spinner.onItemSelectedListener = SpinnerSelectionListener(spinnerAdapter, this)
        // Each search text change runs CustomerSelectionHandler, then updates the results summary.
        viewModel.searchText.observe(viewLifecycleOwner) {
            CustomerSelectionHandler(this)(it)
            binding.resultsText.text = viewModel.getResultsText()
        }

        setUpEventsRecycler()

        viewModel.selectedEvent.observe(viewLifecycleOwner) {
            EventSelectionHandler(this)(it)
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {busy ->
            if (busy) (activity as MainActivity).showLoadingDialog() else (activity as MainActivity).hideLoadingDialog()
        }
        // Keeps the text LiveData in step with the date, formatted as yyyy-MM-dd.
        viewModel.startDate.observe(viewLifecycleOwner) {date ->
            viewModel.startDateText.value = DateFormats.format(date, "yyyy-MM-dd")
        }
        viewModel.endDate.observe(viewLifecycleOwner) {date ->
            viewModel.endDateText.value = DateFormats.format(date, "yyyy-MM-dd")
        }
        viewModel.defaultRange.observe(viewLifecycleOwner) {
            EventFilterAction(this)(it)
        }

        // Refresh reruns the whole load, including the IO refresh.
        binding.refreshButton.setOnClickListener {
            setUpEventsRecycler()
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val mainActivity = activity as MainActivity
        mainActivity.setNavVisible(false)
        // toolbarFilter belongs to the activity, so this fragment shows it only between onStart
        // and onStop.
        val filterText = mainActivity.findViewById<TextView>(R.id.toolbarFilter)
        filterText.visibility = TextView.VISIBLE
        filterText.setOnClickListener {
            // The dialog gets this fragment's view model, so its filter changes reach the same
            // LiveData.
            val dialog = WmaFilterDialog(viewModel)
            dialog.show(childFragmentManager, "WMA Filter Dialog")
        }
    }

    override fun onStop() {
        super.onStop()

        val mainActivity = activity as MainActivity
        val filterText = mainActivity.findViewById<TextView>(R.id.toolbarFilter)
        filterText.visibility = TextView.GONE
        // The empty listener stops a later click from opening a dialog bound to this stopped
        // fragment.
        filterText.setOnClickListener {
        }

    }

}
