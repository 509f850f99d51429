/*
 * Bottom sheet for one customer that shows license action buttons and handles the result of a
 * biometric prompt that makes that customer the primary user. onAttach sets the context and
 * activity, and takes the activity's session and data manager when the secondary constructor did
 * not set them. onCreateView then reads the session's license dialog options and wires up to six
 * text views to a LicenseClickListener. The callback serves a BiometricPrompt started elsewhere.
 * On success it registers a random id with the license service on an IO coroutine, then saves an
 * encrypted token and shows a confirmation through showAlertDialog on the main thread.
 */
package app.ui2

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.biometric.BiometricPrompt
import androidx.core.os.bundleOf
import app.listeners.DialogButtonHandler
import app.model2.Config
import app.model2.CustomerProfile
import app.ui.listeners.LicenseClickListener
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.DataManager
import com.talderix.gooutdoors.services.EncryptionService
import com.talderix.gooutdoors.services.LicenseService
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.iotb.gooutdoorsBHS.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.UUID

/**
 * The customer is kept in the arguments. A sheet the fragment manager re-creates (after a rotation)
 * is given no config or data manager, so it takes the activity's, as the opener does.
 */
class CustomerViewBottomSheetDialogFragment() : BottomSheetDialogFragment(){
    /**
     * Only the customer goes into the arguments, so it survives re-creation; session and
     * dataManager are held only in fields.
     */
    constructor(customer: CustomerProfile, session: Config, dataManager: DataManager) : this() {
        arguments = bundleOf("customer" to customer)
        this.session = session
        this.dataManager = dataManager
    }
    /**
     * Read from the arguments on every access; requireArguments throws if the sheet was built with
     * the no-arg constructor and never given arguments.
     */
    val customer get() = requireArguments().getSerializable("customer") as CustomerProfile
    lateinit var session: Config
    lateinit var dataManager: DataManager
    companion object {
        const val defaultIndex = 0
    }

    private var root: View? = null
    lateinit var mContext: Context
    lateinit var mainActivity: MainActivity

    /**
     * Customer whose biometric token is being registered, set from outside before the prompt
     * succeeds; the success callback only logs when it is null and clears it after every attempt.
     */
    var biometricCustomer: CustomerProfile? = null

    /**
     * IO-dispatcher scope that runs the success callback's network call and token creation off the
     * main thread.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    val callback = object : BiometricPrompt.AuthenticationCallback() {
        // Only the three cancel codes are handled; any other error code shows nothing and sets no
        // user.
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            // A cancelled prompt still sets the customer as the primary user
            if (errorCode == BiometricPrompt.ERROR_CANCELED || errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                // The message and the Crashlytics user id both come from the sheet's customer, not
                // from biometricCustomer.
                showAlertDialog("Primary User", "${customer.firstName} ${customer.lastName} has been set as the primary user.")
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId(customer.customerId.toString())
            }
        }

        // The random id is sent with addBiometricToken and awaited. Only if that succeeds is it
        // turned into a token by EncryptionService and stored with setPrimaryUser2, so the server
        // and the local data never get different ids.
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            scope.launch(Dispatchers.IO) {
                if (biometricCustomer == null) {
                    Log.e("LicenseLookupFragment", "unable to store biometric token to DB. biometric customer was null")
                    biometricCustomer = null
                    return@launch
                }
                val uniqueId = UUID.randomUUID().toString()
                Log.i("CustomerViewBottomSheetDialogFragment", "uniqueid generated for " + biometricCustomer!!.firstName)
                // A new API client and license service are built on each success from the
                // session's auth token and urls.
                val apiClient = ApiClientFactory(session, session.authToken, session.urls)
                val licenseService = LicenseService(apiClient, mContext)
                val response = licenseService.addBiometricToken(biometricCustomer!!.customerId, uniqueId).await()
                // On failure the user sees no dialog, only a log line, and biometricCustomer is
                // still cleared below.
                if (!response.isSuccess) {
                    Log.e("LicenseLookupFragment", "unable to store biometric token to DB")
                } else {
                    val token = EncryptionService(mContext).createBiometricToken(uniqueId)
                    // The alert dialog has to be shown on the main thread, so the primary-user
                    // update and the dialog run there before the coroutine continues.
                    withContext(Dispatchers.Main) {
                        dataManager.setPrimaryUser2(biometricCustomer!!.customerId, token)
                        showAlertDialog("Primary User", "${customer.firstName} ${customer.lastName} has been set as the primary user.")
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId(customer.customerId.toString())
                    }
                    biometricCustomer = null
                }
                // Clears the customer on both the success and the failure path, so a later prompt
                // needs a fresh assignment.
                biometricCustomer = null
            }
        }
    }

    /**
     * Builds an alert in the app's alert style. The positive button uses listener, or
     * DialogButtonHandler(0) when none is given. A negative button with DialogButtonHandler(1) is
     * added only when negButton is set, and text becomes the content view. For example,
     * showAlertDialog("Primary User", msg) gives a title, a message and one "Ok" button.
     */
    fun showAlertDialog(header: String, message: String? = null, posButton: String = "Ok", negButton: String? = null, listener: DialogInterface.OnClickListener? = null, text: EditText? = null){
        val builder = AlertDialog.Builder(mContext , R.style.styleAlert)
        if (message != null){
            builder.setMessage(message)
        }
        builder.setCancelable(true)
        builder.setPositiveButton(posButton, listener ?: DialogButtonHandler(0))
        if (negButton != null) {
            builder.setNegativeButton(negButton, DialogButtonHandler(1))
        }
        if (text != null) {
            builder.setView(text)
        }

        val dialog = builder.create()
        dialog.setTitle(header)
        dialog.show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated root view, kept in root and returned at the end.
        val inflater = inflater.inflate(R.layout.fragment_customer_view_sheet, container, false)
        root = inflater

        // Load multiple button options based on licenseDialogOptions
        if (session.goOutdoorsLicenseSettings != null && root != null) {
            val licenseDialogOptions = session.goOutdoorsLicenseSettings!!.licenseDialogOptions

            // Option i goes to slot i, so the options list must hold at most six entries.
            val buttonTextViews = listOf(
                root!!.findViewById<TextView>(R.id.licenseDialog1),
                root!!.findViewById<TextView>(R.id.licenseDialog2),
                root!!.findViewById<TextView>(R.id.licenseDialog3),
                root!!.findViewById<TextView>(R.id.licenseDialog4),
                root!!.findViewById<TextView>(R.id.licenseDialog5),
                root!!.findViewById<TextView>(R.id.licenseDialog6)
            )
            // An option is shown when the customer has a non-empty hard card or when its text
            // lacks "hard card" in any case. For example, "Add Hard Card" stays hidden for a
            // customer without a card, while an option without that phrase always shows.
            licenseDialogOptions.forEachIndexed { i, s ->
                val customerUUID = customer.customerId
                val hardCard = dataManager.findHardCardByCustomerId(customerUUID)
                // it may have a hard card attached to it or the displaytext requires a hard card to be installed
                if((hardCard != null && !hardCard.isEmpty()) || !s.lowercase(Locale.ROOT).contains("hard card")){
                    buttonTextViews[i].visibility = View.VISIBLE
                    buttonTextViews[i].text = s
                    // Each listener gets code 3, this sheet and the option's text.
                    buttonTextViews[i].setOnClickListener(LicenseClickListener(3, this, s))
                }
            }
        }

        return inflater
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        // The host activity must be MainActivity, or this cast throws.
        mainActivity = activity as MainActivity
        // Only session is checked, since the secondary constructor sets both fields together; this
        // runs before onCreateView, so both are ready when the options are read.
        if (!::session.isInitialized) {
            session = mainActivity.getAppConfigData()
            dataManager = mainActivity.dataManager
        }
    }

}
