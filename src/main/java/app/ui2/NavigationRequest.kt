/*
 * Shows the harvest history list, filtered by a customer spinner. onCreate builds the
 * HarvestHistoryViewModel from the host MainActivity's data manager. onCreateView fills the
 * spinner, filters viewModel.records into displayRecords on each selection, and observes two
 * LiveData values. reportData opens a review dialog, and statusMessage shows a success dialog,
 * clears swine-transport state, reloads history, then resets itself. onViewCreated attaches the
 * view model's adapter to the list.
 */
package app.ui2

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SpinnerListBinding
import app.harvest.HarvestHistoryViewModel
import app.model2.CodeTableValue
import app.ui.CodeTableSpinnerAdapter
import app.ui.DividerItemDecoration
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.DataManager
import com.iotb.gooutdoorsBHS.R
import harvest.HarvestReportPage
import kotlinx.coroutines.launch

/**
 * customerId preselects a spinner entry when given. forSwineTransport is passed to the view model.
 */
class NavigationRequest(private val customerId:Int? = null, private val forSwineTransport:Boolean = false) : Fragment() {
    lateinit var viewModel: HarvestHistoryViewModel
    lateinit var binding: SpinnerListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity, or the cast throws ClassCastException.
        val dataManager = (activity as MainActivity).getOrCreateDataManager()
        viewModel = HarvestHistoryViewModel(dataManager, forSwineTransport,this, requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_harvest_history_page, container, false, null
        )
        binding.setListViewModel(viewModel)
        binding.setLifecycleOwner(viewLifecycleOwner);
        (activity as MainActivity).setNavVisible(false);
        val customersList = viewModel.service.customerAccounts

        val codeTableValueList = customersList.toListCodeTable() as MutableList<CodeTableValue>
        var codeTableSpinnerList = ArrayList<CodeTableValue>()
        // "All" is placed first with id "0", and the selection handler reads id 0 as no filter.
        var allCodetableOption = CodeTableValue("All","0")
        codeTableSpinnerList.add(allCodetableOption)
        for (cv in codeTableValueList) {
            codeTableSpinnerList.add(cv)
        }
        val codeTableSpinnerAdapter = CodeTableSpinnerAdapter(context!!)
        codeTableSpinnerAdapter.setItems(codeTableSpinnerList)
        binding.spinner.setAdapter(codeTableSpinnerAdapter)
        if (customerId != null) {
            // Ids are compared as strings. For example, customerId 42 selects the entry whose id
            // is "42".
            binding.spinner.setSelection(codeTableSpinnerList.indexOfFirst { it.id == customerId.toString() })

        }else{
            // Without a customerId, the adapter's remembered selectedPosition is restored.
            binding.spinner.setSelection(codeTableSpinnerAdapter.selectedPosition);
        }
        binding.spinner.setOnItemSelectedListener(object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapter: AdapterView<*>?, v: View?, position: Int, id: Long) {
                codeTableSpinnerAdapter.selectedPosition = position
                // pageIndex holds the selected customer id, not a page number. Picking "All" gives
                // 0, so every record is shown.
                viewModel.pageIndex = codeTableSpinnerAdapter.selectedId.toInt()
                val cid = viewModel.pageIndex
                try {
                    // customer id 0 is the "All" option
                    viewModel.displayRecords = if(cid == null || cid == 0) {

                        viewModel.records

                    }else {
                        // For example, cid 7 yields a new list holding only the records whose
                        // customerId is 7.
                        viewModel.records.filter { it.customerId == cid }.toMutableList()
                    }
                    // The adapter is notified only after displayRecords has been swapped, so it
                    // redraws the new list.
                    viewModel.adapter?.notifyDataSetChanged()
                }catch(e:Exception){

                }
                Log.d(
                    "customerid spinner",
                    codeTableSpinnerAdapter.getItem(position).toString()
                )

            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        );

        // A null report is ignored. Otherwise the review dialog is opened in a coroutine tied to
        // this fragment's lifecycle.
        viewModel.reportData.observe(
            viewLifecycleOwner,
            Observer {

                if(it != null)
                {
                    lifecycleScope.launch {
                        HarvestReportPage.presentReviewDialog(
                            requireContext(),
                            this@NavigationRequest,
                            it,
                            false,
                            false
                        )
                    }


                }

            }
        )
        // The steps run in order: show success, clear the "SwineTransportStarted" flag and stored
        // swine-transport form, reload history, refresh the list. Last, the message is set to
        // null, which the null check skips, so a stale message does not repeat this work.
        viewModel.statusMessage.observe(viewLifecycleOwner,
            Observer {
                var status = it
                if(it != null)
                {
                    HarvestReportPage.showSuccessDialog(viewModel.helper, status!!, true, false, 4);
                    // The preferences file is named after the package name plus "_".
                    val sharedPreferences = requireContext().getSharedPreferences(requireContext().getPackageName() + "_", Context.MODE_PRIVATE)
                    sharedPreferences.edit().putBoolean("SwineTransportStarted", false).apply();
                    (DataManager(requireContext(),null)).swineTransportForm = null
                    viewModel.loadHistory();
                    viewModel.adapter?.notifyDataSetChanged();
                    viewModel.statusMessage.setValue(null);
                }
            }

        )
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context)
        binding.itemRecycler.setLayoutManager(layoutManager)
        binding.itemRecycler.setAdapter(viewModel.adapter)
        val dividerItemDecoration = DividerItemDecoration(context!!)
        binding.itemRecycler.addItemDecoration(dividerItemDecoration)
    }
}
