/*
 * Builds a screen that lists trail stops beside a map. onCreate copies the bird trail settings
 * from the host MainActivity's config, then parses the bundled JSON asset with Gson into
 * BirdTrailData and builds a StopsViewModel from it. onCreateView inflates a data-binding layout
 * and binds the view model. It then fills the title and subtitle from the settings, shows the list
 * with the map container hidden, wires both buttons, observes the selected position and requests
 * the map. onActivityCreated runs after that and gives the recycler view a linear layout manager,
 * the view model's adapter and a divider decoration. The call order matters: onCreate sets fields
 * that onCreateView reads, and onCreateView sets binding for onActivityCreated.
 */
package app.ui2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import kotlin.jvm.internal.Ref
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.harvest.StopsViewModel
import app.model2.BirdTrailData
import app.model2.BirdTrailSettings
import app.binding.ButtonListBinding
import app.ui.DividerItemDecoration
import app.ui.listeners.LicenseClickListener
import app.ui.listeners.CardClickListener
import app.callback.MultiCallback
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.DataManager
import com.talderix.gooutdoors.services.RackspaceService
import com.google.android.gms.maps.SupportMapFragment
import com.google.gson.Gson
import com.iotb.gooutdoorsBHS.R
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import java.io.InputStream

class BirdTrailLocationFragment : Fragment() {

    /**
     * Assigned in onCreate only when the asset parses to a non-null value; onCreateView and
     * onActivityCreated both read it.
     */
    lateinit var viewModel: StopsViewModel
    lateinit var mapFragment: SupportMapFragment
    /**
     * Assigned in onCreateView and read in onActivityCreated, which the fragment lifecycle calls
     * later.
     */
    lateinit var binding: ButtonListBinding

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = viewModel.adapter
        val divItemDec = DividerItemDecoration(context!!)
        binding.recyclerView.addItemDecoration(divItemDec)
    }


    /**
     * Copied from the activity's config in onCreate and read in onCreateView for the title and
     * subtitle text.
     */
    lateinit var birdPageData: BirdTrailSettings


    @OptIn(InternalSerializationApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast requires the host to be MainActivity and throws for any other activity.
        val mainActivity = activity as MainActivity
        mainActivity.getAppConfigData().let {
            birdPageData = it.birdTrailSettings
        }
        val mContext = context!!
        val rackspaceService: RackspaceService = RackspaceService(
            ApiClientFactory(null, ""),
            mContext
        )
        val dataManager = DataManager(
            mContext, null
        )
        // The bird trail data is read from a bundled JSON asset
        var fileService: BirdTrailData? = null
        try {
            val stream: InputStream = mContext.assets.open("birdTrails.json")
            // The buffer size comes from available(), and one read call fills it; the bytes are
            // then decoded as UTF-8 and mapped onto BirdTrailData.
            val bytes = ByteArray(stream.available())
            stream.read(bytes)
            stream.close()
            val text = String(bytes, Charsets.UTF_8)
            fileService = Gson().fromJson(text, BirdTrailData::class.java)
        } catch (e: Exception) {
            Log.e("ConfigService", e.toString())
        }
        if (fileService != null) {
            viewModel = StopsViewModel(
               fileService

            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_bird_trail_location_list_page,
            container,
            false
        )

        val root = binding.root

        binding.setVariable(3, viewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        // The map is looked up as a child fragment of the inflated layout; the cast throws if the
        // lookup returns null or another fragment type.
        mapFragment = childFragmentManager.findFragmentById(R.id.info_mapView) as SupportMapFragment

        root.findViewById<TextView>(R.id.birdTrailLocationTitle).text =
            birdPageData.locationTitleText

        root.findViewById<TextView>(R.id.birdTrailLocationSubTitle).text =
            birdPageData.locationSubtitleText

        // Configuration of the initial visibility of the frame layouts.
        root.findViewById<RecyclerView>(R.id.bird_trail_location_recycler).visibility =
            View.VISIBLE
        root.findViewById<FrameLayout>(R.id.info_mapView).visibility = View.GONE

        // Click listeners for the buttons.
        binding.primaryButton.setOnClickListener(
            LicenseClickListener(2, this, Ref.ObjectRef<View>().also { it.element = root })
        )

        binding.secondaryButton.setOnClickListener(
            CardClickListener(3,  this, Ref.ObjectRef<View>().also { it.element = root })
        )

        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, even
        // while the fragment lives on.
        viewModel.selectedPosition.observe(viewLifecycleOwner, MultiCallback(2, this))

        // The callback runs once the map is ready, which can be after this method returns.
        mapFragment.getMapAsync(StopsMapReadyCallback( this))

        return root

    }

    val longitude: String = "-96.983359"
    val latitude: String = "33.232851"
}
