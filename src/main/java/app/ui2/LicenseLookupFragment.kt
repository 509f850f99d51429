/*
 * Runs a license lookup screen that builds its view model and service from the activity's app
 * config, links three text fields so focus moves on as they fill and back as they empty, and fills
 * two spinners, one from config identifiers and one from a bundled states asset. Observers on the
 * view model's LiveData react to the lookup: errors raise an alert, a saved license may open an
 * SSN dialog, and a found customer leads to a primary-user question or straight to
 * offerBiometricLogin. That method parks the customer in pendingCustomer before showing the
 * prompt, and BiometricCallback reads it to record the primary user before switching to
 * LicenseResponse. onCreate must run before onCreateView, because the view binds to the config and
 * viewModel it sets.
 */
package app.ui2

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import androidx.biometric.BiometricPrompt
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.binding.LicenseLookupBaseBinding
import app.callbacks.DispatchCallback
import config.ConfigHolder
import app.harvest.LicenseLookupViewModel
import app.listeners.ActionClickHandler
import app.listeners.ClickRouter
import app.model2.Config
import app.model2.CustomerProfile
import app.model2.StateList
import app.model2.CodeTableValue
import app.ui.CodeTableSpinnerAdapter
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.BiometricPromptHelper
import com.talderix.gooutdoors.services.EncryptionService
import com.talderix.gooutdoors.services.LicenseService
import com.google.gson.Gson
import com.iotb.gooutdoorsBHS.R
import harvest.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Casts its activity to MainActivity throughout, so it can only be hosted there; any other host
 * throws ClassCastException.
 */
class LicenseLookupFragment : Fragment() {

    /**
     * Set in onCreate and read again in onCreateView for the identifier picker list.
     */
    lateinit var config: Config
    private lateinit var apiService: ApiClientFactory
    lateinit var viewModel: LicenseLookupViewModel
    lateinit var binding: LicenseLookupBaseBinding
    private lateinit var loginOptionDropdownAdapter: CodeTableSpinnerAdapter
    private lateinit var stateDropdownAdapter: CodeTableSpinnerAdapter

    /**
     * Customer waiting on the biometric prompt; written by offerBiometricLogin and read by every
     * BiometricCallback method, since the prompt result arrives later on another call.
     */
    private var pendingCustomer: CustomerProfile? = null

    /**
     * Jobs started here switch to Dispatchers.IO for the network call and to Dispatchers.Main for
     * the UI work.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * One callback instance is shared by every prompt this fragment shows, so all of them read the
     * same pendingCustomer.
     */
    private val biometricCallback = BiometricCallback()

    companion object {
        // Base value that other calls offset by a fixed amount, e.g. 0 + 11 = 11 for the lookup
        // button and 0 + 1 = 1 for the statusMessage observer.
        const val defaultIndex = 0
    }

    // BiometricPrompt Callback
    inner class BiometricCallback : BiometricPrompt.AuthenticationCallback() {
        /**
         * On a prompt error the customer still becomes primary user, with a null token, and the
         * flow goes on to LicenseResponse, so the lookup finishes without biometrics.
         */
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            (activity as MainActivity).dataManager.setPrimaryUser2(pendingCustomer!!.customerId, null)
            MainActivity.changeFragment(activity as MainActivity, LicenseResponse(pendingCustomer))
        }

        /**
         * BiometricPrompt calls this for a rejected attempt, so one unrecognised attempt is enough
         * to record the user with no token and move on.
         */
        override fun onAuthenticationFailed() {
            (activity as MainActivity).dataManager.setPrimaryUser2(pendingCustomer!!.customerId, null)
            MainActivity.changeFragment(activity as MainActivity, LicenseResponse(pendingCustomer))
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            // Runs on IO because addBiometricToken is awaited as a network call.
            coroutineScope.launch(Dispatchers.IO) {
                if (pendingCustomer == null) {
                    Log.e("LicenseLookupFragment", "unable to store biometric token to DB. biometric customer was null")
                    pendingCustomer = null
                    return@launch
                }
                // A fresh random UUID is the shared secret: it is sent to the server first, and
                // only after the server accepts it is an encrypted copy kept on the device.
                val uniqueIdentifier = UUID.randomUUID().toString()
                Log.i("LicenseLookupFragment", "uniqueid for ${pendingCustomer!!.firstName} generated")
                val appConfig = (activity as MainActivity).getAppConfigData()
                val apiClient = ApiClientFactory(appConfig, appConfig.authToken, appConfig.urls)
                val service = LicenseService(apiClient, requireContext())
                val response = service.addBiometricToken(pendingCustomer!!.customerId, uniqueIdentifier).await()
                // When the server rejects the token the result is only logged, and this path does
                // not navigate.
                if (!response.isSuccess) {
                    Log.e("LicenseLookupFragment", "unable to store biometric token to DB")
                }
                else {
                    val encryptionService = EncryptionService(context!!)
                    val encryptedBiometricToken = encryptionService.createBiometricToken(uniqueIdentifier)
                    // Switches to Main because the dataManager update and the fragment change
                    // touch the UI.
                    withContext(Dispatchers.Main) {
                        (activity as MainActivity).dataManager.setPrimaryUser2(pendingCustomer!!.customerId, encryptedBiometricToken)
                        MainActivity.changeFragment(activity as MainActivity, LicenseResponse(pendingCustomer))
                    }
                    pendingCustomer = null
                }
                // Cleared after either outcome so a later prompt cannot reuse this customer.
                pendingCustomer = null
            }
        }
    }

    /**
     * Records the customer without a token and navigates at once if the device has no usable
     * biometrics; otherwise it stores the customer and leaves the outcome to BiometricCallback.
     * When biometrics are available, a null customer returns before any prompt is shown.
     */
    fun offerBiometricLogin(customer: CustomerProfile?) {
        val biometricPromptHelper = BiometricPromptHelper(context!!, (activity as MainActivity))
        if (!biometricPromptHelper.isBiometricAvailable()) {
            (activity as MainActivity).dataManager.setPrimaryUser2(customer!!.customerId, null)
            MainActivity.changeFragment(activity as MainActivity, LicenseResponse(customer))
            return
        }
        customer ?: return
        pendingCustomer = customer
        biometricPromptHelper.showBiometricPrompt(
            biometricCallback,
            "Enable biometrics to quickly log into your Go Outdoors account next time"
        )
        // Logged as soon as the prompt is shown, before the user has answered it.
        Analytics.logEvent(
            "user_enabled_biometric",
            requireContext(),
            Pair("yes", "yes")
        )
    }

    // onCreate
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        config = (activity as MainActivity).getAppConfigData()
        apiService = ApiClientFactory(config, config.authToken, config.urls)
        viewModel = LicenseLookupViewModel(config, (activity as MainActivity).dataManager)
        // The service is built on the view model's own session context rather than the fragment's.
        viewModel.licenseService = LicenseService(apiService, viewModel.session.context)
        // Observed with the fragment's lifecycle, not the view's, so it survives view recreation.
        viewModel.statusMessage.observe(this, DispatchCallback(defaultIndex + 1, this))
    }

    // onCreateView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_license_lookup, container, false)
        binding.setViewModel(viewModel)
        // The layout's LiveData bindings refresh only while a lifecycle owner is set.
        binding.lifecycleOwner = viewLifecycleOwner
        Analytics.logEvent("user_sync_view_opened", requireContext())
        binding.licenseLookupButton.setOnClickListener(ClickRouter(defaultIndex + 11, this))
        binding.calenderButton.setOnClickListener(MultiClickListener(this, binding.licenseNumberInput, binding.lastNameLicense, binding.dateOfBirthLicense, defaultIndex))
        // When the lastNameLicense text reaches exactly 2 characters, focus jumps to
        // licenseNumberInput.
        binding.lastNameLicense.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                if (binding.lastNameLicense.text.toString().length == 2) {
                    binding.licenseNumberInput.requestFocus()
                }
            }
        })
        binding.licenseNumberInput.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            // Reaching 2 characters moves focus forward to dateOfBirthLicense. Emptying the field
            // moves focus back to lastNameLicense with the cursor at its end, so backspacing
            // carries on across fields.
            override fun afterTextChanged(s: Editable?) {
                if (binding.licenseNumberInput.text.toString().length == 2) {
                    binding.dateOfBirthLicense.requestFocus()
                }
                if (binding.licenseNumberInput.length() == 0) {
                    binding.lastNameLicense.setSelection(binding.lastNameLicense.length())
                    binding.lastNameLicense.requestFocus()
                }
            }
        })
        binding.dateOfBirthLicense.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            // The same pattern with a length of 4: forward to dateOfBirthInput, and back to
            // licenseNumberInput when emptied.
            override fun afterTextChanged(s: Editable?) {
                if (binding.dateOfBirthLicense.text.toString().length == 4) {
                    binding.dateOfBirthInput.requestFocus()
                }
                if (binding.dateOfBirthLicense.length() == 0) {
                    binding.licenseNumberInput.setSelection(binding.licenseNumberInput.length())
                    binding.licenseNumberInput.requestFocus()
                }
            }
        })
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            // Null or "" is ignored, so clearing the message raises no alert. Any other text first
            // ends the loading state, which hides the dialog, and then shows the alert.
            if (it != "" && it != null) {
                viewModel.lookupInProgress.value = false
                (activity as MainActivity).showAlert(it)
            }
        }
        viewModel.licenseSaved.observe(viewLifecycleOwner) { licenseSaved ->
            if (licenseSaved == true) {
                // The SSN dialog opens only when the global config flag is true; a null config or
                // null settings count as false.
                val needToCollectSsnList = (ConfigHolder.config?.goOutdoorsLicenseSettings?.allowFullSSNSync == true)
                if (needToCollectSsnList) {
                    val dialog = SsnDialogFragment(viewModel)
                    dialog.show(
                        childFragmentManager,
                        SsnDialogFragment::class.simpleName
                    )
                }
            }
        }
        viewModel.customerResult.observe(viewLifecycleOwner) { customer ->
            if (customer != null) {
                Log.i("LicenseLookupFragment", "Time to sync licenses")
                viewModel.lookupInProgress.value = false
                // Account count decides the branch: with 1 account the customer goes straight to
                // the biometric offer, and with 2 or more the user is first asked about primary
                // status.
                if ((activity as MainActivity).dataManager.customerAccounts.customerList.size > 1) {
                    val message = "Do you want to make ${customer.firstName} ${customer.lastName} as the primary user?"
                    val dataManager = (activity as MainActivity).dataManager
                    val builder = AlertDialog.Builder(context!!, R.style.styleAlert)
                    builder
                        .setMessage(message)
                        .setCancelable(true)
                        .setTitle("Update Primary User")
                        .setPositiveButton("Yes", DialogClickListener3(defaultIndex, this, customer))
                        .setNegativeButton("No", ActionClickHandler(defaultIndex + 2, this))
                    val alertDialog = builder.create()
                    alertDialog.show()
                }
                else {
                    offerBiometricLogin(customer)
                }
            }
        }
        // Shows or hides the activity's loading dialog; the error and customer observers above set
        // this to false.
        viewModel.lookupInProgress.observe(viewLifecycleOwner) {
            if (it) (activity as MainActivity).showLoadingDialog()
            else (activity as MainActivity).hideLoadingDialog()
        }
        run {
            // pickerLists must be non-null or this throws; a null ThirdIdentifiers list just
            // leaves the adapter empty.
            val thirdIdentifierList: MutableList<CodeTableValue>? = config.pickerLists!!.ThirdIdentifiers?.toMutableList()
            val identifierSpinner: Spinner = binding.loginOptionSpinner
            loginOptionDropdownAdapter = CodeTableSpinnerAdapter(context!!)
            if (thirdIdentifierList != null) {
                loginOptionDropdownAdapter.setItems(thirdIdentifierList)
            }
            identifierSpinner.adapter = loginOptionDropdownAdapter
            // Initial selection comes from the adapter's stored position and is set before the
            // listener is attached.
            identifierSpinner.setSelection(loginOptionDropdownAdapter.selectedPosition)
            identifierSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    loginOptionDropdownAdapter.selectedPosition = position
                    // Each pick sends the item's description to lookupMessage and its id to
                    // statusMessage, which the observer registered in onCreate receives.
                    viewModel.lookupMessage.value = loginOptionDropdownAdapter.items[loginOptionDropdownAdapter.selectedPosition].description
                    viewModel.statusMessage.value = loginOptionDropdownAdapter.selectedId
                    Log.d("thirdIdentifier spinner", loginOptionDropdownAdapter.getItem(position).toString())
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
        run {
            stateDropdownAdapter = CodeTableSpinnerAdapter(context!!)
            val isLoading = MutableLiveData<Boolean>()
            isLoading.value = false

            // Read the list of states from the bundled asset, falling back to an empty list
            val assetContext = context!!
            // Reads the whole asset as UTF-8 JSON and parses it with Gson; any exception falls
            // back to an empty StateList so the spinner is still built.
            val stateList: StateList = try {
                val gson = Gson()
                val stream = assetContext.assets.open("States.json")
                val bytes = ByteArray(stream.available())
                stream.read(bytes)
                stream.close()
                val json = String(bytes, Charsets.UTF_8)
                gson.fromJson(json, StateList::class.java)
            } catch (e: Exception) {
                Log.e("Utilities", "Exception caught on getListOfStates(): $e")
                StateList()
            }

            val stateList2 = stateList.toCodeTableValues()
            val statePickerSpinner = binding.stateSpinner

            stateDropdownAdapter.setItems(stateList2)
            MutableLiveData<Boolean>().value = false
            val stateName = context!!.getString(R.string.stateName)
            // Index of the state whose description equals the stateName resource, e.g.
            // descriptions [A, B, C] with stateName B gives 1. With no match, firstOrNull gives
            // null and indexOf(null) gives -1.
            stateDropdownAdapter.selectedPosition = stateList2.indexOf(stateList2.firstOrNull { it.description == stateName })
            statePickerSpinner.adapter = stateDropdownAdapter
            statePickerSpinner.setSelection(stateDropdownAdapter.selectedPosition)
            statePickerSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    spinnerParent: AdapterView<*>?,
                    spinnerView: View?,
                    i: Int,
                    spinnerId: Long,
                ) {
                    stateDropdownAdapter.selectedPosition = i
                    // The chosen state's id is written to viewModel.ssnPart2 each time the
                    // selection changes.
                    viewModel.ssnPart2.value = stateDropdownAdapter.selectedId
                    Log.d("statePicker spinner", stateDropdownAdapter.getItem(i).toString())
                }

                override fun onNothingSelected(spinnerParent: AdapterView<*>?) {

                }
            }
        }
        return binding.root
    }
}
