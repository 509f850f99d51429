/*
 * Shows the tags of a chosen customer account in a list and opens a harvest report form when one
 * is tapped. onCreate must run first. It builds the view model from the host activity's data
 * manager and config, which onCreateView then binds, observes and uses to seed the account
 * dropdown. onViewCreated attaches the view model's tag adapter to the list. A tap arrives through
 * selectedTag. Its observer looks for a cached form by form ID, then by species ID, and either
 * opens HarvestReportFragment or, when online, hands the work to EnotchFormLoader on the main
 * thread.
 */
package app.ui2

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ReportFormBinding
import app.harvest.EnotchPageViewModel
import app.listeners.ClickHandler
import app.listeners.TaggedClickListener
import app.model2.GetFormConfigurationResponse
import app.model2.HarvestTag
import app.ui.CodeTableSpinnerAdapter
import app.ui.DividerItemDecoration
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.DataManager
import com.iotb.gooutdoorsBHS.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class EnotchFragment : Fragment() {
    lateinit var binding: ReportFormBinding
    lateinit var dataManager: DataManager
    lateinit var viewModel: EnotchPageViewModel
    /**
     * This scope is cancelled when the fragment is destroyed; the launch below switches to Main for UI
     * work.
     */
    val scope = CoroutineScope(Dispatchers.Default)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity; any other activity makes these casts throw
        // ClassCastException.
        dataManager = (activity as MainActivity).getOrCreateDataManager()
        viewModel =  EnotchPageViewModel(dataManager,(activity as MainActivity).getAppConfigData(),this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The generic inflate is cast to ReportFormBinding, so fragment_enotch_page must generate
        // that binding class or this line throws.
        binding =
            DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_enotch_page, container, false) as ReportFormBinding

        (activity as MainActivity).setNavVisible(false)
        binding.setFormModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        val config = binding

        // isLoading is raised while the screen is built and lowered again in onResume. The
        // observer registered below turns it into showing or hiding the activity's loading dialog.
        viewModel.isLoading.setValue(true)
        val virtualGroups = dataManager.customerAccounts.toListCodeTable()

        // Set up dropdown for switching the selected customer account
        val spinner = config.categorySpinner
        val itemAdapter = CodeTableSpinnerAdapter(requireContext())
        itemAdapter.setItems(virtualGroups)
        // Indices of customerList are used as adapter positions, so that list must line up with
        // the one built by toListCodeTable. If several accounts are primary, the last one wins.
        // For example, with accounts [A, B(primary)] the selection becomes 1 and the tags are
        // refiltered for B.
        dataManager.customerAccounts.customerList.forEachIndexed { index, codeTable ->
            if (codeTable.isPrimaryUser) {
                itemAdapter.selectedPosition = index
                viewModel.customerId = itemAdapter.selectedId.toInt()
                viewModel.tags.setValue(viewModel.getFilteredTags())
                viewModel.tagAdapter.notifyDataSetChanged()
            }
        }
        spinner.adapter = itemAdapter
        spinner.setSelection(itemAdapter.selectedPosition)
        // Set again after the loop so customerId also holds the adapter's default selection when
        // no account is primary.
        viewModel.customerId = itemAdapter.selectedId.toInt()
        spinner.onItemSelectedListener = CustomerSpinnerListener(itemAdapter,this)
        binding.cancelButton.setOnClickListener(com.sytenix.mapping.view.ClickListener(1, this))
        config.backButton.setOnClickListener(TaggedClickListener(1,this))
        binding.attachButton.setOnClickListener(ActionClickListener(0,this))
        binding.nextButton.setOnClickListener(ClickHandler(3,this))
        viewModel.isLoading.observe(viewLifecycleOwner, MapListObserver(0) {
            if(it == true)
                (activity as MainActivity).showLoadingDialog()
            else
                (activity as MainActivity).hideLoadingDialog()

        })
        viewModel.selectedTag.observe(viewLifecycleOwner,LiveDataObserverDispatcher(0) {
           if(it is HarvestTag){
                // Forms are looked up only when availableFilter is true; otherwise the only
                // reaction is an alert for tags already submitted offline.
                if(viewModel.availableFilter.value == true) {
                    var gameCheckForms = dataManager.gameCheckForms
                Log.i("Enotch", "formsList.size == " + gameCheckForms.size)
                var matchingForm =
                    findMatchingForm(
                        this,
                        it,
                        gameCheckForms,
                        "formID"
                    )
                // Species ID is the fallback: a tag whose form ID matches no cached form is paired
                // with the first cached form of the same species.
                if (matchingForm == null)
                    matchingForm =
                        findMatchingForm(
                            this,
                            it,
                            gameCheckForms,
                            "speciesId"
                        )
                if (matchingForm != null) {
                    HarvestReportFragment.customerId = HarvestReportFragment.customerId
                    // The customer ID reaches the report through a static field of
                    // HarvestReportFragment, so it is set before that fragment is created.
                    HarvestReportFragment.customerId = viewModel.customerId.toString()
                    (activity as MainActivity).changeFragment(
                        HarvestReportFragment(
                            form = matchingForm,
                            tag = it
                        )
                    )
                } else {
                    (activity as MainActivity).let { activity ->
                        if (activity.isNetworkAvailable()) {
                            scope.launch(Dispatchers.Main) {
                                // The cached list and the still-null match are wrapped in
                                // Ref.ObjectRef holders, which the loader receives together with
                                // the tag.
                                EnotchFormLoader(this@EnotchFragment,
                                    Ref.ObjectRef<List<GetFormConfigurationResponse>>().apply { element = gameCheckForms },
                                    Ref.ObjectRef<GetFormConfigurationResponse?>().apply { element = matchingForm },
                                    it).load()
                            }
                        } else
                            activity.showAlert("Please Connect to Internet To Update Game Check Forms")
                    }

                }
            }else{
                    if(it.offlineSubmitted) {
                        (activity as MainActivity).showAlertAndMaybeGoBack(
                            "Pending Online Sync", requireContext().getString(
                                R.string.offlineTagMsg),false)
                    }
                }
                // Clearing the value means a re-delivered tag does not reopen the report. The null
                // posted here is not a HarvestTag, so it triggers nothing.
                viewModel.selectedTag.setValue(null)
            }
        })
        return config.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.isLoading.setValue(false)

    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout has both a location list and a photo list. This screen shows only the first,
        // filled by the view model's tag adapter, which the loop in onCreateView had already
        // refreshed.
        binding.locationList.visibility = View.VISIBLE
        binding.photoList.visibility = View.GONE
        binding.locationList.layoutManager = LinearLayoutManager(context)
        binding.locationList.adapter = viewModel.tagAdapter
        binding.locationList.addItemDecoration(DividerItemDecoration(requireContext()))
    }

    /**
     * Records the new position right away and defers the rest to CustomerSpinnerRunnable 100 ms
     * later; onNothingSelected does nothing.
     */
    class CustomerSpinnerListener(private val adapter: CodeTableSpinnerAdapter,private val fragment: EnotchFragment) : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {

        }

        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long) {

            adapter.selectedPosition = position
            // Handler() binds to the calling thread's looper, which for spinner callbacks is the
            // main thread.
            Handler().postDelayed(CustomerSpinnerRunnable(fragment,adapter,position), 100)
        }
    }

    companion object{
        /**
         * type is matched case-insensitively, so "formID" and "formid" both select the form ID
         * search, and any other string returns null. A tag with a null formId compares equal to
         * forms whose formID is null.
         */
        fun findMatchingForm(enotch: EnotchFragment,tag: HarvestTag,gameCheckForms:List<GetFormConfigurationResponse>, type: String): GetFormConfigurationResponse? {
           return when (type.lowercase()) {
                "formid" -> gameCheckForms.find { it.formInformation?.formType?.formID == tag.formId?.toInt() }
                "speciesid" -> gameCheckForms.find { it.formInformation?.formType?.speciesID == tag.speciesId }
                else -> null
            }
        }

        const val DEFAULT_VALUE = 0
    }





}
