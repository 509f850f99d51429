/*
 * Shows one customer's license screen: a QR code of the customer id, action buttons enabled only
 * when settings, network and customer checks allow, and a list whose adapter follows the selected
 * license type. The lists are rebuilt from DataManager each time viewModel.loading turns false.
 * refreshLicenses either starts a sync, setting loading true first, or, when offline, alerts and
 * sets loading false so the cached data is shown. onCreate must run before onCreateView, since it
 * builds the config, DataManager reference and view model that every later step reads, and the
 * host activity is cast to MainActivity throughout.
 */
package app.ui2

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LicenseTabBinding
import app.harvest.HarvestHistoryPageViewModel
import app.harvest.syncLicenseCoroutine
import app.listeners.ClickHandler
import app.listeners.ClickRouter
import app.listeners.TaggedClickListener
import app.model.LicenseType
import app.model2.Config
import app.model2.CustomerLicenseData
import app.model2.HuntApplication
import app.ui.DividerItemDecoration
import app.ui.listeners.MediaButtonClickListener
import com.sytenix.mapping.view.ClickListener
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.DataManager
import com.talderix.gooutdoors.services.EncryptionService
import com.talderix.gooutdoors.services.HardCardListTypeToken
import com.talderix.gooutdoors.services.LicenseService
import com.iotb.gooutdoorsBHS.R
import harvest.Utilities
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoOutdoorsLicenseViewFragment : Fragment() {
    lateinit var binding: LicenseTabBinding
    lateinit var viewModel: HarvestHistoryPageViewModel
    lateinit var dataManager: DataManager
    lateinit var config: Config
    /**
     * Bundle.getInt returns 0 for a missing key, so a fragment created without the argument and
     * one created without arguments both end up with customerId 0.
     */
    var customerId: Int = DEFAULT_VALUE
    val mainActivity by lazy { activity as MainActivity? }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            customerId = it.getInt("customerId")
        }
        // These casts are non-null, so the fragment only works when hosted by MainActivity.
        dataManager = (activity as MainActivity).dataManager
        config = (activity as MainActivity).getAppConfigData()
        // The view model gets a LicenseService whose API client is built from the config's auth
        // token and URLs, once per fragment instance.
        viewModel = HarvestHistoryPageViewModel(
            config,
            LicenseService(
                ApiClientFactory(
                    config,
                    config.authToken,
                    config.urls
                ), requireContext()
            ), dataManager
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_license_view,
            container, false
        )
        binding.setViewModel(viewModel)
        // Setting the view lifecycle owner lets layout bindings to LiveData update while the view
        // exists and stop when it is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        //Compute QR Code
        var scambledCustomerId = customerId.toString()
        // Scrambling happens only when the flag is exactly true; null settings leave the plain id,
        // so customer 0 encodes as "0".
        if (config.goOutdoorsLicenseSettings?.encryptQRCode == true) {
            scambledCustomerId = EncryptionService.scrambleCid(
                scambledCustomerId, config.goOutdoorsLicenseSettings?.encryptionFormat
            )
        }

        val isLoading = MutableLiveData<Boolean>().apply { value = false }

        // The same string drawn in the QR code is handed to the image click listener, so a tap
        // works on the value on screen.
        val bitmap: Bitmap = Utilities.createQrBitmapSafe(scambledCustomerId)

        binding.licenseImage.setImageBitmap(bitmap)
        binding.licenseImage.setOnClickListener(
            MediaButtonClickListener(
                1,
                this,
                scambledCustomerId
            )
        )

        // Each button listener receives its own number together with this fragment.
        binding.footerButton.setOnClickListener(ClickHandler(9, this))
        binding.secondaryButton.setOnClickListener(
            ClickRouter(
                12,
                this
            )
        )
        // A missing customer makes checkBiometric yield null, which is not true, so the
        // view-profile button is hidden; it is also hidden when offline.
        if (config.goOutdoorsLicenseSettings?.showViewProfileButton == true && dataManager.findCustomerById(customerId)?.checkBiometric() == true 
            && (activity as MainActivity).isNetworkAvailable()) {
            binding.tertiaryButton.setOnClickListener(
                ClickListener(
                    5, this
                )
            )
        } else
            binding.tertiaryButton.visibility = View.GONE
        // The title is set before the visibility check, so a hidden button still carries it.
        binding.actionButton.text =
            config.goOutdoorsLicenseSettings?.autoRenew?.licenseButtonTitle
        // isLandOwner == false rules out both land owners and a missing customer, since null is
        // not false.
        if (config.goOutdoorsLicenseSettings?.autoRenew?.displayLicenseButton == true
            && (activity as MainActivity).isNetworkAvailable()
            && dataManager.findCustomerById(customerId)?.isLandOwner == false
            && dataManager.findCustomerById(customerId)?.checkBiometric() == true
        )
            binding.actionButton.setOnClickListener(
                TaggedClickListener(
                    4,
                    this
                )
            )
        else binding.actionButton.visibility = View.GONE

        // Loading true shows the dialog; loading false rebuilds every list from stored data, so
        // each completed refresh or offline fallback repaints the tab.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                // Show your loading dialog here
                (activity as MainActivity).showLoadingDialog()
            } else {
                // Hide your loading dialog here
                Log.i("LicenseViewFragment", "Refresh Customer called")
                val customer = dataManager.findCustomerById(customerId)
                binding.loadingIndicator.hide()
                if (customer != null) {
                    viewModel.updateCustomerDetails(customer)
                    // An empty CustomerLicenseData stands in when nothing is stored, so the steps
                    // below run on empty lists instead of null.
                    var customerLicenses : CustomerLicenseData =
                        dataManager.customerLicenses.getCustomerLicensesByCID(customerId)
                            ?.let {
                                it
                            } ?: CustomerLicenseData()


                    customerLicenses.licenses.filter { (it.expirationDate != null) }

                    // Blinds keep the customer id as text, hence the comparison with
                    // customerId.toString().
                    val waterfowlBlinds =
                        dataManager.waterfowlBlinds.filter { (it.customerId == customerId.toString()) }
                    val leqLicenses =
                        dataManager.customerLicenses.getCustomerLicensesByCID(customerId)?.LEQs?.filter { it.expirationDate != null }
                            ?: emptyList()
                    // Records, seasons and awards are assigned only when non-empty, so an empty
                    // result leaves the previous value in place.
                    if (config.goOutdoorsLicenseSettings?.hasWaterfowlBlind == true && waterfowlBlinds.isNotEmpty()) {
                        viewModel.records.value = waterfowlBlinds
                        viewModel.recordListener?.notifyDataSetChanged()
                    }
                    // With the segmented control, LEQ entries go to the tags list and the main
                    // list is narrowed to nonLEQLicenses before sorting.
                    if (config.goOutdoorsLicenseSettings?.displayHuntHistorySegmentedControl == true) {
                        viewModel.tags.value = leqLicenses
                        viewModel.tagListener?.notifyDataSetChanged()
                        customerLicenses.licenses = customerLicenses.nonLEQLicenses
                    }
                    // The order-date comparator is chosen only when showOrderDate is true;
                    // otherwise licenses sort by description.
                    customerLicenses.licenses = customerLicenses.licenses.sortedWith(
                        if (config.goOutdoorsLicenseSettings?.showOrderDate == true)
                            ShowOrderDateComparator()
                        else DescriptionComparator()
                    )
                    val licenses =
                        customerLicenses.licenses.filter { (it.displayOnMobile) }
                    // Settings from the view model's session pick the source: showing expired
                    // licenses wins, then the waterfowl-blind setting selects active non-waterfowl
                    // licenses, else all active ones.
                    viewModel.licenses.value =
                        if (viewModel.session.goOutdoorsLicenseSettings?.showExpiredLicenses == true)
                            customerLicenses.licenses
                        else if (
                            viewModel.session.goOutdoorsLicenseSettings?.hasWaterfowlBlind == true
                        )
                            customerLicenses.activeNonWaterfowlLicenses
                        else
                            customerLicenses.activeLicenses
                    viewModel.harvestListener?.notifyDataSetChanged()

                    //Optional Seasons
                    val seasons = dataManager.customerVessels.filter { vessel ->
                        vessel.customerId == customerId && vessel.expiration?.let { expiration ->
                            val calendar = Calendar.getInstance()
                            calendar.add(Calendar.DAY_OF_YEAR, 0)
                            expiration.after(calendar.time)
                        } == true
                    }
                    if (seasons.isNotEmpty()) {
                        viewModel.seasons.value = seasons
                        viewModel.permitListener?.notifyDataSetChanged()
                    }
                    // Hunt Awards
                    val applications =
                        dataManager.loadList<HuntApplication>(
                            dataManager.context.getString(R.string.customerhuntawardapplicationssharedpreferences),
                            HardCardListTypeToken().type
                        ).filter {
                            it.customerId == customerId && it.eventEndDate?.after(Date()) == true
                        }
                    if (applications.isNotEmpty()) {
                        viewModel.harvests.value = applications
                        viewModel.syncHandler?.notifyDataSetChanged()
                    }


                }
                // The dialog is hidden whether or not the customer was found.
                binding.loadingIndicator.hide()
                (activity as MainActivity).hideLoadingDialog()
            }
        }
        // Filling customer details before the refresh lets the header show stored data while the
        // sync runs.
        val customerCheck = dataManager.findCustomerById(customerId)
        if (customerCheck != null) {
            viewModel.updateCustomerDetails(customerCheck)
        }
        // The loading observer is registered first, so it receives the latest loading value once
        // the view is active.
        refreshLicenses()
        // The recycler's adapter follows the selected type; any type not listed falls back to the
        // general license adapter.
        viewModel.licenseType.observe(viewLifecycleOwner) { type ->
            binding.recyclerView.adapter = when (type) {
                LicenseType.LEQ -> viewModel.tagListener
                LicenseType.Waterfowl -> viewModel.recordListener
                LicenseType.Vessel -> viewModel.permitListener
                LicenseType.Award -> viewModel.syncHandler
                else -> viewModel.harvestListener
            }
        }
        
        // Selection changes on the view model are passed to ConnectivityCheckObserver bound to
        // this fragment.
        viewModel.selectedHarvest.observe(viewLifecycleOwner,
            ConnectivityCheckObserver(
            this@GoOutdoorsLicenseViewFragment
        ))
        (activity as MainActivity).updateHardCardButton(customerId, true)
        return binding.root
    }

    /**
     * Offline, an alert (with the last sync date when known) is shown and loading is set false so
     * the observer shows cached lists; online, loading is set true and a sync is launched.
     */
    fun refreshLicenses() {
        if (!(activity as MainActivity).isNetworkAvailable()) {
            (activity as MainActivity).showAlertAndMaybeGoBack(
                "No Internet Connection",
                "Sorry this feature requires an internet connection." +
                        ((dataManager.findCustomerById(customerId))?.lastSyncDate?.let { " This license list is saved from your last load on $it" }
                            ?: ""),
                false
            )
            viewModel.loading.value = false
        } else {
            viewModel.loading.value = true
            viewModel.loading.value = true
            // The sync runs on the main dispatcher in the view model's scope, and the tab badges
            // update only after the sync call returns.
            viewModel.scope.launch(Dispatchers.Main) {

                viewModel.syncLicenseCoroutine()
                // With the lists the sync filled, the tab bar shows a tab for each configured list that has entries.
                binding.licenseTab.updateTabBadges()
            }
        }
    }

    /**
     * onViewCreated runs after onCreateView, so the general license adapter set here is the
     * starting adapter until the licenseType observer delivers a value.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = viewModel.harvestListener
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext()
            )
        )
    }

    companion object {
        /**
         * Used as customerId until arguments are read.
         */
        const val DEFAULT_VALUE: Int = 0
    }

}
