/*
 * Shows a list of key dates for the account. The view model and its service session exist only
 * when the configured key-date URL isn't empty, and each later callback returns early without
 * them. onResume reloads the data each time, either through a sync coroutine when editing is
 * allowed or from JSON saved in the "SD" preferences. onCreateView watches the loading flag to
 * show or hide the loading dialog and attach the adapter. onViewCreated turns each non-empty
 * message into an alert.
 */
package app.ui2

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ButtonListBaseBinding
import app.harvest.KeyDatesViewModel
import app.harvest.syncKeydates
import com.google.gson.Gson
import app.listeners.ClickHandler
import app.model2.KeyDateItem
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.DataManager
import com.talderix.gooutdoors.services.ServiceSession
import com.iotb.gooutdoorsBHS.R
import harvest.Utilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class KeyDateFragment : androidx.fragment.app.Fragment() {
    /**
     * Left uninitialized when the URL check fails, which is why the other callbacks test
     * isInitialized.
     */
    lateinit var viewModel: KeyDatesViewModel
    lateinit var dataManager: DataManager
    lateinit var SDService: ServiceSession

    lateinit var binding: ButtonListBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataManager = (activity as MainActivity).dataManager
        val config = (activity as MainActivity).getAppConfigData()
        // If urls is null, this check still passes, because null is not equal to the empty string.
        if (config.urls?.keyDateUrl != "") {
            SDService = ServiceSession(config.urls?.keyDateUrl, config)
            viewModel =
                KeyDatesViewModel(dataManager, SDService, (activity as MainActivity).isNetworkAvailable())
        }
    }

    companion object {
        const val defaultFlag: Int = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_keydate_view, container, false
        )
        // nothing below runs when no view model was created
        if (!::viewModel.isInitialized) return binding.root
        viewModel
        binding.onUpdate()
        binding.lifecycleOwner = viewLifecycleOwner

        binding.actionButton.setOnClickListener(ClickHandler(8, this))
        // While loading is true the loading dialog is shown. When it turns false, the adapter is
        // attached only if the view model has built one, and then the dialog is hidden.
        viewModel.loading.observe(viewLifecycleOwner, MapListObserver(3) {
            if (it == true) {
                (activity as MainActivity).showLoadingDialog()
            } else {
                if (viewModel.adapter != null) {
                    binding.recyclerView.adapter = viewModel.adapter
                    binding.recyclerView.layoutManager = LinearLayoutManager(context)
                }
                (activity as MainActivity).hideLoadingDialog()
            }
        })
        val root = binding.root
        return root
    }

    override fun onResume() {
        super.onResume()
        if (!::viewModel.isInitialized) return
        viewModel.also { viewModel ->
            // a fresh, unobserved LiveData; the view model's loading state is left untouched
            MutableLiveData<Boolean>().setValue(false)
            // The list is emptied before either branch refills it, so results from an earlier
            // resume are not kept.
            viewModel.items.clear()
            // The preferences are read again on every resume, so changes made on another screen
            // take effect here.
            val settings = viewModel.accountService.keyDatePreferences
            viewModel.keydateSettings = settings
            val categories = viewModel.keydateSettings.getCategories()
            if (viewModel.allowEdit) {
                val isResident = viewModel.keydateSettings.isResident
                // Loading is set to true before the coroutine starts, so the observer shows the
                // dialog while the sync runs.
                viewModel.loading.setValue(true)
                val utilities = Utilities()
                viewModel.scope.launch(Dispatchers.Main) {
                    viewModel.syncKeydates(categories, isResident, utilities)
                }
            } else {
                val gson = Gson()
                val sp = viewModel.accountService.getPreferences("SD")
                // If nothing has been saved, the default empty string gives an empty list and the
                // JSON parse is skipped.
                val keyDateData = sp.getString("KeyDateData", "")

                val data: MutableList<KeyDateItem> =
                    if (keyDateData == "") arrayListOf() else gson.fromJson<Array<KeyDateItem>>(
                        keyDateData, Array<KeyDateItem>::class.java
                    ).toMutableList()

                viewModel.items = data
                viewModel.updateKeyDatesMessage()

            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::viewModel.isInitialized) return
        viewModel.message.observe(viewLifecycleOwner, LiveDataObserverDispatcher(3) {
            // An empty message means there is nothing to show.
            if (it != "") {
                val vmMessage = viewModel.message
                // The message is cleared before the alert appears. LiveData gives its latest value
                // to a newly added observer, so this keeps a recreated view from showing the same
                // alert again.
                vmMessage.setValue("")
                // Needs the fragment to be attached; otherwise context!! throws.
                val builder = AlertDialog.Builder(context!!, R.style.styleAlert)
                builder.setMessage(it as String).setCancelable(false)
                    .setPositiveButton("Ok", DialogClickListener5(2))
                val alert = builder.create()
                alert.setTitle("Alert")
                alert.show()
                val button = alert.getButton(AlertDialog.BUTTON_POSITIVE)
                button.setBackgroundResource(R.color.alertButtonBackground)
                button.setTextColor(-0x1)
            }
        })
    }
}
