/*
 * A screen where the user picks a customer account from a spinner and sees that customer's harvest
 * tags in a list. onCreate builds a HarvestViewModel from the hosting MainActivity's data manager
 * and config, so it must run before the view callbacks that read viewModel. Choosing a customer,
 * either by preselecting the primary user or through the spinner listener, follows one path. It
 * sets selectedCustomerId, refilters harvestTagsLive and notifies the view model's adapter. Each
 * onResume syncs licenses for the selected customer, reloads customers from the data manager,
 * clears any selected tags and refilters. All of this coroutine work shares one scope, which
 * onDestroy cancels.
 */
package app.ui2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.listeners.ClickRouter
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.DataManager
import com.talderix.gooutdoors.services.LicenseService
import com.iotb.gooutdoorsBHS.R
import app.binding.TagSelectorBinding
import app.harvest.HarvestViewModel
import app.model2.Config
import app.ui.CodeTableSpinnerAdapter
import app.ui.DividerItemDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class HunterReportingPageFragment : Fragment() {

    /**
     * Coroutines launched here run until onDestroy cancels this scope. onResume switches to the
     * main dispatcher because it shows dialogs and sets LiveData values.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private lateinit var dataManager: DataManager
    lateinit var viewModel: HarvestViewModel
    lateinit var binding: TagSelectorBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataManager = (activity as MainActivity).dataManager
        config = (activity as MainActivity).getAppConfigData()
        // dataManager and config are assigned just above because the view model takes both.
        viewModel = HarvestViewModel(dataManager, config, this)
    }

    private lateinit var config: Config
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_hunter_reporting_page, container, false
        )

        (activity as MainActivity).setNavVisible(false)

        // The loop below treats customerList indices as spinner positions, so these only match if
        // toListCodeTable keeps that list's order.
        val adapterList = dataManager.customerAccounts.toListCodeTable()
        val spinner = binding.customerSpinner
        val spinnerAdapter = CodeTableSpinnerAdapter(context!!)
        spinnerAdapter.setItems(adapterList)

        // Preselect the primary user's account
        dataManager.customerAccounts.customerList.forEachIndexed { i, customer ->
            if (customer.isPrimaryUser) {
                spinnerAdapter.selectedPosition = i
                // selectedCustomerId is set before filterTags runs because it decides which tags
                // the filter keeps.
                viewModel.selectedCustomerId = spinnerAdapter.selectedId.toInt()
                viewModel.harvestTagsLive.value = viewModel.filterTags()
                viewModel.adapter?.notifyDataSetChanged()
            }
        }
        spinner.adapter = spinnerAdapter
        spinner.setSelection(spinnerAdapter.selectedPosition)

        spinner.onItemSelectedListener = CustomerSpinnerListener(spinnerAdapter, this)

        binding.addButton.setOnClickListener(ClickRouter(8, this))
        binding.submitButton.setOnClickListener(com.sytenix.mapping.view.ClickListener(4, this))
        return binding.root
    }
    override fun onResume() {
        super.onResume()
        // The loading dialog is shown around the license sync only. The customers and tags are
        // replaced afterwards, once the sync has returned.
        scope.launch(Dispatchers.Main) {
            val licenseService = LicenseService(
                ApiClientFactory(
                    config, config.authToken, config.urls
                ), requireContext()
            )
            (activity as MainActivity).showLoadingDialog()
            licenseService.syncLicense(viewModel.selectedCustomerId.toString(), dataManager)
            (activity as MainActivity).hideLoadingDialog()
            dataManager.customerHarvestTags.also {
                    viewModel.customers = it
                }
            // Selected tags are cleared before refiltering, because the customer data has just
            // been replaced.
            viewModel.selectedTags.clear()
            viewModel.harvestTagsLive.value = viewModel.filterTags()
            viewModel.adapter?.notifyDataSetChanged()

        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView, so binding is already inflated. If viewModel.adapter is
        // null, the list is left without an adapter.
        binding.tagsList.adapter = viewModel.adapter
        binding.tagsList.addItemDecoration(context?.let { DividerItemDecoration(it) }!!)
    }
    override fun onDestroy() {
        // Cancelling here stops any license sync that onResume may still have running.
        scope.cancel()
        super.onDestroy()
    }
    /**
     * Repeats the preselection steps for each user choice. It also clears the selected tags, so
     * marks from the previous customer do not carry over.
     */
    private class CustomerSpinnerListener (
        private val spinnerAdapter: CodeTableSpinnerAdapter,
        private val fragment: HunterReportingPageFragment
    ) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // The position is stored in the adapter before selectedId is read from it a few lines
            // below.
            spinnerAdapter.selectedPosition = position
            fragment.viewModel.selectedTags.clear()
            fragment.viewModel.run {
                selectedCustomerId = spinnerAdapter.selectedId.toInt()
                harvestTagsLive.value = filterTags()
                adapter?.notifyDataSetChanged()
            }
            Log.e("TAG","listSize: ${fragment.viewModel.selectedTags.size}")
        }
        override fun onNothingSelected(parent: AdapterView<*>?) {
            TODO("Not yet implemented")
        }
    }

}
