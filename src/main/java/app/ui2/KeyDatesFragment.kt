/*
 * Binds a settings page of key-date switches to a LicenseTypesViewModel, with each switch and
 * button wired to its own listener. When the fragment pauses, the seven boolean choices are copied
 * into a KeyDateSignup, serialised with Gson and stored under "KeyDatePreferences" in the "SD"
 * preferences. The stored "KeyDatePushNotificationAvailable" value then decides what follows. If
 * it was never written, an opt-in dialog is shown. If it equals 1 and a primary user exists, the
 * choices are sent to BrazeUserTracker. trackSetupChange logs an analytics event for a single
 * setting change.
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
import app.binding.SwitchSettingsBinding
import app.harvest.LicenseTypesViewModel
import app.model2.KeyDateSignup
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.DataManager
import com.iotb.gooutdoorsBHS.R
import harvest.Analytics
import app.listeners.BrazeUserTracker
import app.listeners.ClickHandler
import app.listeners.ClickRouter
import com.google.gson.Gson

class KeyDatesFragment : Fragment() {
    lateinit var dataManager: DataManager
    private lateinit var binding: SwitchSettingsBinding
    lateinit var viewModel : LicenseTypesViewModel
    lateinit var name: String

    /**
     * The view model is created here so it already exists when onCreateView assigns it to the
     * binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.viewModel = LicenseTypesViewModel((activity as MainActivity).dataManager)
        dataManager = (activity as MainActivity).dataManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_keydate_signup_page, container, false)
        binding.viewModel=viewModel
        // A lifecycle owner is required for LiveData-backed binding expressions to refresh the
        // layout.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.cancelButton.setOnClickListener(ClickHandler(7, this))
        binding.saveButton.setOnClickListener(ClickRouter(9, this))
        // notifySwitch and soundSwitch share HuntingTypeCheckListener and differ only in the
        // integer passed as the second argument.
        binding.notifySwitch.setOnCheckedChangeListener(HuntingTypeCheckListener(this, 0))
        binding.darkSwitch.setOnCheckedChangeListener(SmallGameToggleListener(this))
        binding.vibrateSwitch.setOnCheckedChangeListener(CheckedChangeDispatcher(this, 0))
        binding.autoSwitch.setOnCheckedChangeListener(CheckedChangeListener(this))
        binding.locationSwitch.setOnCheckedChangeListener(ToggleListener(0, this))
        binding.soundSwitch.setOnCheckedChangeListener(HuntingTypeCheckListener(this, 1))
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Each `!!` requires the matching LiveData to already hold a value; an unset one throws
        // here during onPause.
        var kd = KeyDateSignup()
        kd.isResident= viewModel.resident.value!!
        kd.isBigGame= viewModel.bigGame.value!!
        kd.isSmallGame= viewModel.smallGame.value!!
        kd.isPaddlefish= viewModel.paddlefish.value!!
        kd.isParkReservationOpenings= viewModel.parkReservationOpenings.value!!
        kd.isWaterfowl= viewModel.waterfowl.value!!
        kd.isFurbearer= viewModel.furbearer.value!!

        dataManager = (activity as MainActivity).dataManager

        val pf = dataManager.getPreferences("SD")
        val json = Gson()
        val ksettings: String = json.toJson(kd)

        // commit() writes synchronously, so the JSON is stored before the dialog or tracking below
        // runs.
        pf.edit().putString("KeyDatePreferences", ksettings).commit()

        // A default of -1 marks that the key has never been written.
        val pfValue = dataManager.getPreferences("SD").getInt("KeyDatePushNotificationAvailable", -1)
        val primaryUser = dataManager.getPrimaryUser()

        // The dialog cannot be cancelled, so it stays up until a button is pressed. The positive
        // listener receives the primary user and the freshly built signup.
        if (pfValue == -1) { // request opt in

            val builder = AlertDialog.Builder(requireContext(),R.style.styleAlert)
            builder.setMessage("Would you like to receive notifications for the selected Key Dates?")
                    .setCancelable(false)
                    .setTitle("Opt In")
                    .setPositiveButton(
                            "Sure",
                            KeyDateSignupClickListener(this, primaryUser, kd)
                    )
                    .setNegativeButton(
                            "No Thanks",
                            DialogClickListener4(this, 1)
                    )

            val alert = builder.create()
            alert.show()
            var nbutton = alert.getButton(AlertDialog.BUTTON_POSITIVE)
            (activity as MainActivity).styleAlertButton(nbutton)
        }

        // Tracking runs only when the stored state is exactly 1 and a primary user exists. Any
        // other stored value, such as 0, skips both this branch and the opt-in dialog.
        if (pfValue == DEFAULT_NOTIFICATION_STATE && primaryUser != null) {
            val inTest = dataManager.broadcastTestMode()
            BrazeUserTracker.trackUser(kd, primaryUser, inTest, dataManager.context)
        }
    }

    companion object {
        private const val DEFAULT_NOTIFICATION_STATE = 1
    }

    fun trackSetupChange(value:String, toggle: Boolean){
        // context?.let skips logging when the fragment is detached. The value and the toggle are
        // sent as two separate key/value pairs.
        context?.let {
            Analytics.log(
                "keydates_setup_changed",
                it,
                Pair("value",value),
                Pair("toggle",toggle)

            )
        }
    }
}
