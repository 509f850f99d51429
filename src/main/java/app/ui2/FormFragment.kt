/*
 * Shows a form as a list whose adapter comes from FormViewModel, and connects three side channels
 * to it: place-autocomplete results, link requests opened in a web-view dialog, and photo paths
 * from CameraGalleryPicker. The form travels in the fragment arguments. onCreate builds the picker
 * and the view model from those arguments and the host activity's config data, so both exist
 * before onViewCreated attaches the adapter and observers. A successful place pick stores its
 * coordinates in companion fields that every instance shares, and sends the place name through
 * FormViewModel.sharedMessage.
 */
package app.ui2

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListBaseBinding
import app.harvest.FormViewModel
import app.model2.FormInformation
import app.ui.DividerItemDecoration
import harvest.CameraGalleryPicker
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.utilities.APIKeys
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.iotb.gooutdoorsBHS.R

/** The form is kept in the arguments, so the fragment manager can re-create the fragment (after a rotation). */
class FormFragment() : Fragment() {
    /**
     * Only formInformation goes into the arguments, under the key "formInformation", so the
     * no-argument constructor used on re-creation can read it back through the getter below.
     */
    constructor(formInformation: FormInformation?, apiService: ApiClientFactory) : this() { arguments = bundleOf("formInformation" to formInformation) }
    /**
     * The form is read back on every access; requireArguments throws if the fragment has no
     * arguments, and a stored null stays null.
     */
    val formInformation get() = requireArguments().getSerializable("formInformation") as FormInformation?

    companion object {
        // These fields are shared by all FormFragment instances and hold 0.0 until a place pick
        // succeeds.
        var latitude = 0.0
        var longitude = 0.0
        const val defaultCount = 0
    }

    lateinit  var binding: ListBaseBinding
    lateinit var viewModel: FormViewModel
    lateinit  var cameraGalleryPicker: CameraGalleryPicker
    /**
     * onActivityResult handles only results that carry this request code.
     */
    private val placesRequestCode = 99
    private val apiKeys = APIKeys()

    /**
     * On RESULT_OK the Place is read from the intent, its coordinates are stored and its name is
     * published. On RESULT_ERROR the status is logged. Any other result code, such as a cancel,
     * changes nothing. Both handled branches require a non-null intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == placesRequestCode) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val place: Place = Autocomplete.getPlaceFromIntent(data!!)
                    val name = place.name
                    val id = place.id
                    val address = place.address
                    val latlong = place.latLng

                    Log.i("TAG", "Place: $name, $id, $address latlong: $latlong")

                    // The returned Place must include latLng; the latlong local above is only
                    // logged.
                    latitude = place.latLng!!.latitude
                    longitude = place.latLng!!.longitude

                    // Code that observes the view model's shared holder picks up the chosen place
                    // name from here.
                    FormViewModel.sharedMessage.value = place.name.toString()
                }
                AutocompleteActivity.RESULT_ERROR -> {
                    val status = Autocomplete.getStatusFromIntent(data!!)
                    Log.e("TAG", "Place picker error: ${status.statusMessage}")
                }
            }
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be MainActivity, because its config data is handed to the view model.
        val dataHolder = (activity as MainActivity).getAppConfigData()

        cameraGalleryPicker = CameraGalleryPicker(this)
        // Because onCreate does not run again when only the view is rebuilt, the picker and view
        // model outlive view re-creation.
        viewModel = FormViewModel(formInformation, this, dataHolder)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_form, container, false)

        binding.onUpdate()
        // Layout bindings follow the view's lifecycle, so they stop updating once the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        val apiKey = apiKeys.getMapsAPIKey()

        // Initialize the SDK
        if (!Places.isInitialized()) {
            Places.initialize(requireContext(), apiKey)
        }

        // Create a new Places client instance
        val placesClient = Places.createClient(requireContext())

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // The adapter belongs to the view model, so each newly created view re-attaches the same
        // instance.
        binding.recyclerView.adapter = viewModel.answerAdapter

        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext()))

        // show a requested link in a web view dialog
        viewModel.textState.observe(viewLifecycleOwner, Observer {

            // Null and empty strings are ignored, so no dialog opens for them.
            if(it == null) return@Observer
            if(it == "") return@Observer

            // Resetting the value to null consumes the request, so a redelivered value (for
            // example, after the view is re-created) does not open the dialog again.
            viewModel.textState.value = null

            var dialogBuilder: AlertDialog.Builder? = null
            dialogBuilder = AlertDialog.Builder(context, R.style.styleAlert)

            val alertCamera = WebView(requireContext())

            alertCamera.loadUrl(it)

            alertCamera.webViewClient = UrlWebViewClient()

            alertCamera.loadUrl(it)

            // The dialog's whole content is the WebView, which uses UrlWebViewClient for
            // navigation.
            dialogBuilder!!.setView(alertCamera);

            dialogBuilder!!.setCancelable(true)
                .setNegativeButton(
                    "Close"
                ) { dialog, _ ->  }

            // The Close button only dismisses the dialog; it is cancelable by back or an outside
            // tap too.
            dialogBuilder!!.show()

        })

        // The listener is registered on the activity's fragment manager and tied to the view
        // lifecycle. Results under RESULT_KEY hand their RESULT_PATH string to updatePhoto; that
        // string is null when the bundle has no such key.
        requireActivity().supportFragmentManager.setFragmentResultListener(CameraGalleryPicker.RESULT_KEY, viewLifecycleOwner) { _, result ->
            viewModel.updatePhoto(result.getString(CameraGalleryPicker.RESULT_PATH))
        }
    }
}
