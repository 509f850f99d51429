/*
 * Shows a map that is loaded either from a portal item or from a mobile map package in the
 * external cache. Single taps on the map are handled according to the selected toolbar button: a
 * tap can identify a feature and open a popup, measure a point, area or distance, or drop a
 * waypoint. In onViewCreated the same SyteNixViewModel is handed to the popup fragment, the
 * toolbar, the measurement view and both bottom sheets, so they all share toolbarState, the
 * graphics overlay and pendingGraphics. Taps are collected on an IO coroutine, and every view or
 * LiveData update is switched back with withContext(Dispatchers.Main). The enabled and loading
 * LiveData flags both drive the activity's loading dialog.
 */
package app.attachment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sytenix.ArcGISEnvironment
import com.sytenix.Color
import com.sytenix.geometry.CoordinateFormatter
import com.sytenix.geometry.GeodeticCurveType
import com.sytenix.geometry.GeometryEngine
import com.sytenix.geometry.Multipoint
import com.sytenix.geometry.Point
import com.sytenix.geometry.Polyline
import com.sytenix.geometry.SpatialReference
import com.sytenix.location.LocationDisplayAutoPanMode
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.Basemap
import com.sytenix.mapping.MobileMapPackage
import com.sytenix.mapping.PortalItem
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.mapping.symbology.Symbol
import com.sytenix.mapping.view.DoubleXY
import com.sytenix.mapping.view.IdentifyLayerResult
import com.sytenix.mapping.view.SingleTapConfirmedEvent
import com.sytenix.mapping.ViewpointType
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.maps.fragment.PopUpFragment
import com.talderix.gooutdoors.maps.views.MapsToolbar.ToolbarButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.iotb.gooutdoorsBHS.R
import app.binding.MapFragmentBinding
import app.license.ArcGISLicense
import app.maps.viewmodels.SyteNixViewModel
import app.maps.models.SelectedItem
import app.offline.OfflineMapHelper
import app.database.OfflineDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

/**
 * Needs to be attached to a MainActivity, because onCreate casts activity to that class and any
 * other host throws ClassCastException. newInstance puts the title and item id in the arguments.
 */
class SyteNixFragment : Fragment() {
    lateinit var viewModel: SyteNixViewModel
    lateinit var binding : MapFragmentBinding
    /**
     * onCreate always sets this, to an empty string when the argument is missing. After onCreate
     * the ::itemId.isInitialized checks in the toolbar observer are therefore true.
     */
    private lateinit var itemId: String
    /**
     * A path relative to the activity's externalCacheDir. loadOfflineMap joins the two with File
     * before it opens the package.
     */
    lateinit var offlineMapPath: String
    lateinit var mainActivity: MainActivity
    lateinit var popUpFragment: PopUpFragment
    val TAG = SyteNixFragment::class.java.simpleName
    /**
     * Computed once, on first read. It reads mainActivity, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    val environmentLabel by lazy {
        if(mainActivity.dataManager.isTestMode()) "Test" else "Production"
    }
    /**
     * Created on first use from binding, so it cannot be touched before onCreateView.
     * loadOfflineMap uses it to draw stored waypoints, and the waypoint tap uses it to add new
     * ones.
     */
    val mapsViewModel by lazy {
        OfflineMapHelper(binding, this)
    }

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * The bundle keys "titleString" and "itemIDString" are the keys that onCreate reads back.
         */
        fun newInstance(title: String, itemID: String): SyteNixFragment {
            val args = Bundle()
            args.putString("titleString", title)
            args.putString("itemIDString", itemID)
            val fragment = SyteNixFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainActivity = activity as MainActivity
        itemId = arguments?.getString("itemIDString", "") ?: ""
        mainActivity.setAppTitle(arguments?.getString("titleString", "") ?: "")
        offlineMapPath = arguments?.getString("pathString", "") ?: ""
        mainActivity.setNavVisible(false)
        // Set here, before onViewCreated creates any portal, map or package objects that depend on
        // the environment.
        ArcGISEnvironment.applicationContext = mainActivity.applicationContext
        //Pan the window instead of resizing it while the soft keyboard is shown.
        mainActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View { binding = MapFragmentBinding.inflate(inflater, container, false)
        // Ties the map view to the view lifecycle, not the fragment lifecycle, so it follows each
        // view recreation.
        viewLifecycleOwner.lifecycle.addObserver(binding.mapView)
        return binding.root
    }
    override fun onDestroy() { super.onDestroy()
        //After closing the fragment the window no longer adjusts for the soft input.
        mainActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        binding.mapView.onDestroy(this)
    }
    override fun onDestroyView() { super.onDestroyView() //resets the loading state
        viewModel.enabled.value = false
    }
    override fun onPause() {
        super.onPause()
        binding.mapView.onPause(viewLifecycleOwner)
        // In test mode the activity's testModeBanner is made visible while the map is paused.
        // onResume hides it again.
        if(mainActivity.dataManager.isTestMode()){
            val banner= mainActivity.findViewById<TextView>(R.id.testModeBanner)
            banner.visibility =View.VISIBLE
        }
    }
    override fun onResume() {
        super.onResume()
        binding.mapView.onResume(viewLifecycleOwner)
        if(mainActivity.dataManager.isTestMode()){
            val banner= mainActivity.findViewById<TextView>(R.id.testModeBanner)
            banner.visibility =View.GONE
        }
    }
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) { super.onViewCreated(view, savedInstanceState) //Set up the view model
        viewModel = ViewModelProvider(this)[SyteNixViewModel::class.java]
        // Falls back to 0 when there is no primary user. Elsewhere a selectedIndex of 0 skips
        // drawing stored waypoints and keeps the collections button hidden.
        viewModel.selectedIndex = mainActivity.dataManager.getPrimaryUser()?.customerId ?: 0
        viewModel.fragment = this
        // A null value matches neither branch and leaves the dialog as it is.
        viewModel.enabled.observe(viewLifecycleOwner) { if (it == true) {
            mainActivity.showLoadingDialog()
        } else if (it == false) {
            mainActivity.hideLoadingDialog()
        }
        }
        //Hand the view model to the popup fragment.
        val _fragmentBottomSheet = binding.bottomSheetPopupFragment.getFragment<PopUpFragment>()
        // The popup fragment must receive the view model before the first identify, because
        // identify results are passed to it.
        _fragmentBottomSheet.arcGISFragmentViewModel = viewModel
        popUpFragment =_fragmentBottomSheet
        //Get bottom sheet behavior and add to view model to handle states.
        val _bottomSheetBehavior = BottomSheetBehavior.from(binding.popUpBottomSheet)
        // The sheet starts hidden. handleMapTap half-expands it when a tapped feature has
        // attributes but no popup.
        _bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        viewModel.popUpBottomSheetBehavior = _bottomSheetBehavior
        //Toolbar bottom sheet: resets the toolbar when hidden and turns the up arrow with the state.
        val _bottomSheetBehaviorTool = BottomSheetBehavior.from(binding.toolBarBottomSheet)
        _bottomSheetBehaviorTool.state = BottomSheetBehavior.STATE_HIDDEN
        _bottomSheetBehaviorTool.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(
                    bottomSheet: View,
                    newState: Int,
                ) { //If hidden, set a selection back to nothing selected
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        viewModel.toolbarState.value = ToolbarButton.NothingSelected
                        // Runs the measurement view's own clear handler by simulating a tap on it,
                        // so hiding the tool sheet resets the measurement the same way the button
                        // does.
                        binding.measurement.binding.btnClear.performClick()
                    }
                    // Example: STATE_EXPANDED gives 180 degrees, which points the arrow down.
                    // Every other state, including dragging, gives 0.
                    binding.ivUp.rotation = if (newState == BottomSheetBehavior.STATE_EXPANDED) 180f else 0f
                }
                override fun onSlide(
                    bottomSheet: View,
                    slideOffset: Float,
                ) {
                }
            },
        )
        viewModel.toolBarBottomSheetBehavior = _bottomSheetBehaviorTool
        //Load either the offline map package or the portal item map
        lifecycleScope.launch {
             // The handler is installed before the portal or map loads start, so a token challenge
             // raised while loading is routed to TokenCredentialAuthHandler.
             ArcGISEnvironment.authenticationManager.arcGISAuthenticationChallengeHandler = TokenCredentialAuthHandler(this@SyteNixFragment)
             // Both null and false choose the portal map. Only an explicit true opens the offline
             // package.
             if(viewModel.hasOfflineMap.value!=true) loadItemMap() else loadOfflineMap()
        }
        //Add the graphics overlay and collect the single taps on the map
        val _mapView = binding.mapView
        // The overlay is added once per view. The measurement branch of the tap collector draws
        // pointGraphic and lineGraphic into it.
        _mapView.graphicsOverlays.add(viewModel.graphicsOverlay)
       // The collection keeps running on an IO thread until lifecycleScope is cancelled. That is
       // why each UI step inside the collector is wrapped in withContext(Dispatchers.Main).
       lifecycleScope.launch(Dispatchers.IO){
           _mapView.onSingleTapConfirmed.collect(SingleTapCollector())
       }

        //Set the toolbar view model
        binding.toolbar.syteNixViewModel = viewModel
        //React to changes of the toolbar state
        viewModel.toolbarState.observe(viewLifecycleOwner) { buttonSelected ->
            when (buttonSelected) { ToolbarButton.License -> {
                lifecycleScope.launch {
                    // Choosing the License button reloads the portal map each time, which also
                    // fetches and stores the license again.
                    if(::itemId.isInitialized) loadItemMap()
                    viewModel.updateToolBarSelection(buttonSelected, binding)
                }
            } ToolbarButton.Collection -> {
                //load the waypoint item of the portal
                lifecycleScope.launch {
                    // postValue sets enabled, and its observer then shows the loading dialog
                    // before the waypoint item starts loading.
                    viewModel.enabled.postValue(true)
                    if(::itemId.isInitialized) loadWaypointItem()
                    viewModel.updateToolBarSelection(buttonSelected, binding)
                }
            } ToolbarButton.WaypointPin -> {
                lifecycleScope.launch {
                    viewModel.updateToolBarSelection(buttonSelected, binding)
                }
            } ToolbarButton.Measurement -> {
                lifecycleScope.launch {
                    binding.measurement.applyState(buttonSelected)
                    viewModel.updateToolBarSelection(buttonSelected, binding)
                }
            } ToolbarButton.NothingSelected -> { binding.measurement.applyState(ToolbarButton.NothingSelected)
                lifecycleScope.launch {
                    viewModel.updateToolBarSelection(buttonSelected, binding)
                } } else -> lifecycleScope.launch { viewModel.updateToolBarSelection(buttonSelected, binding) } } }
        binding.ivClose.setOnClickListener {
            popUpFragment.binding.root.visibility = View.GONE
        }
        binding.ivFull.setOnClickListener {
            viewesFullPlane()
        }
        binding.ivUp.setOnClickListener {
            popUpFragment.setExpandedScreenLaunch()
        }
        // Null basemap values are ignored, so no change is made until a real Basemap is posted.
        viewModel.basemap.observe(viewLifecycleOwner) { basemapLayer -> if (basemapLayer != null) changeBasemap(basemapLayer) }
        binding.measurement.syteNixViewModel = viewModel
        binding.ivLocation.bringToFront()
        binding.ivLocation.setOnClickListener {
            lifecycleScope.launch { centerOnLocation() }
        }
        //Show or hide the blocking loading state.
        viewModel.loading.observe(viewLifecycleOwner) { show ->
            if (show == true) {
                mainActivity.showLoadingDialog()
            } else {
                mainActivity.hideLoadingDialog()
            }
        }

        // The tip shown depends on toolbarState at the moment of the tap.
        binding.instructions.setOnClickListener { handleTip() }
        binding.instructions.bringToFront()
    }

    /**
     * Identifies at most one result within a tolerance of 12 around the tapped screen point. When
     * the identify call fails, getOrNull returns null and the tap is treated as nothing found. A
     * result with popups goes to IdentifyLayerCoroutine. A result with only geo elements sets
     * viewModel.featureLayer and fills the half-expanded sheet. A result with neither shows no
     * alert and only clears loading.
     */
    private suspend fun handleMapTap(xy: DoubleXY) {
        withContext(Dispatchers.Main){
            identifyLayerLoadingTrueLambda()
        }
        val _mapViewProxy = binding.mapView
        val _identifyLayerResult = _mapViewProxy.identifyLayers(
            screenCoordinate = xy,
            tolerance = 12.0,
            returnPopupsOnly = false,
            maximumResults = 1,
        ).getOrNull()
        if (!_identifyLayerResult.isNullOrEmpty()) { //retrieve the first layer result and set the selected feature for view model for status change.
            val _layerResult = _identifyLayerResult[0]
            if (_layerResult.popups.isNotEmpty()) {
                withContext(Dispatchers.Main){
                    identifyLayerCoroutine(_layerResult)
                }
            } else if (_layerResult.geoElements.isNotEmpty() && _layerResult.geoElements.firstOrNull() != null) { //Set the current layer of the view model for updates
                viewModel.featureLayer    = _layerResult.layerContent as FeatureLayer
                _layerResult.layerContent
                withContext(Dispatchers.Main){
                    viewModel.popUpBottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                    populateAttributesCoroutine(_layerResult)
                }
            }
        }else{
            withContext(Dispatchers.Main){
                identifyLayerNothingFoundLambda()
            }
        }//once a function has completed we will set the loading status to false.
        // Reached on every path, including the nothing-found alert, so loading is always reset
        // after a tap.
        withContext(Dispatchers.Main){
            identifyLayerLoadingFalseLambda()
        }
    }

    /** Loads the waypoint portal item and follows its load status. */
    private suspend fun loadWaypointItem() { val _waypoint = PortalItem(viewModel.portal, getString(R.string.waypointItemId))
        _waypoint.load()
        _waypoint.loadStatus.collect(WaypointLoadCollector(this, _waypoint))
    }
    /**
     * Loads the portal first so that fetchLicenseInfo can run. If the license fetch fails, the
     * license steps are skipped without any message and the map still loads.
     */
    private suspend fun loadItemMap() { val _portalItem = PortalItem(viewModel.portal, itemId)
        viewModel.portal.load()
        val _result = viewModel.portal.fetchLicenseInfo()
        (_result.getOrNull())?.let {
            val _sharedPrefs = mainActivity.dataManager.getPreferences("")
            // commit writes the license JSON under "GISLicense" synchronously on the calling
            // thread, before the license is applied.
            _sharedPrefs.edit().putString("GISLicense", Gson().toJson(it)).commit()
            val _jsonStr = it.toJson()
            val _field = Gson().fromJson(_jsonStr, ArcGISLicense::class.java)
            Log.i(TAG, "ArcGIS License null ")
            val _status = ArcGISEnvironment.setLicense(it)
            Log.i(TAG, "ArcGIS License status ${_status?.licenseStatus}")
        }
        // The map is attached to the view before its load status is collected, so
        // LoadStatusCollector sees the map while it loads inside the view.
        val _arcgis = ArcGISMap(_portalItem)
        binding.mapView.map = _arcgis
        _arcgis.loadStatus.collect(LoadStatusCollector(this, _portalItem))
    }
    /**
     * Shows the blocking state and disables coordinates, then loads the package. On success it
     * clears that state and shows the first map in the package. It also hides the license and
     * collection buttons, because both work with the portal.
     */
    private suspend fun loadOfflineMap() { val _file = activity?.externalCacheDir
        val _filePath = File(_file, offlineMapPath).path
        val _mapPackage = MobileMapPackage(_filePath)

        withContext(Dispatchers.Main){
            setupOfflineMapLoadingTrueLambda()
        }
        val _result = _mapPackage.load()
        if (_result.isSuccess) { //load has been successful

            withContext(Dispatchers.Main){
                setupOfflineMapLoadingFalseLambda()
            }
            binding.mapView.map = _mapPackage.maps.first()
            binding.toolbar.binding.licenseButton.visibility = View.GONE
            binding.toolbar.binding.collectionButton.visibility = View.GONE
        // draw the saved waypoints of the selected customer
            if(viewModel.selectedIndex!=0){
                for(point in OfflineDatabase.WaypointQuery.load(mapsViewModel.viewModel.selectedIndex.toString())){ val _reference = SpatialReference.wgs84()
                    // Point takes x as longitude and y as latitude, in WGS84; the row keeps x in
                    // Latitude and y in Longitude.
                    val _geopoint = Point(point.x.toDouble(), point.y.toDouble(), _reference)
                    mapsViewModel.addGraphic(_geopoint)
                }
            } } else if (_result.exceptionOrNull() != null) {
            withContext(Dispatchers.Main){
            setupOfflineMapResultLambda()
            }
            Log.e(TAG, "Error Upon Offline Map Loading", _result.exceptionOrNull())
        } }
    //region Main thread callbacks
    private  fun identifyLayerLoadingTrueLambda(){
        viewModel.loading.postValue(true)
    }
    private suspend fun identifyLayerCoroutine(_layerResult: IdentifyLayerResult) {
        mainActivity.hideLoadingDialog()
       // Receives the fragment together with the identify result.
       IdentifyLayerCoroutine(this, _layerResult)
    }
    private suspend fun populateAttributesCoroutine(_layerResult: IdentifyLayerResult) {
        mainActivity.hideLoadingDialog()
        PopulateAttributesCoroutine(this, _layerResult)
    }
    private  fun identifyLayerNothingFoundLambda(){
        mainActivity.hideLoadingDialog()
        mainActivity.showAlert("Nothing Found","There was nothing found from what you tapped. Please check how the map was identified.","Cancel","")
    }
    private  fun identifyLayerLoadingFalseLambda(){
        viewModel.loading.postValue(false)
    }
    private  fun setupOfflineMapLoadingTrueLambda(){
        // Hides any open dialog first. enabled = true then shows it again through the observer.
        mainActivity.hideLoadingDialog()
        viewModel.enabled.postValue(true)
        binding.measurement.setCoordinateEnabled(false)
    }
    private  fun setupOfflineMapLoadingFalseLambda(){
        mainActivity.hideLoadingDialog()
        viewModel.enabled.postValue(false)
        binding.measurement.setCoordinateEnabled(true)
        // The collections button appears only when selectedIndex is not 0, which matches the
        // waypoint drawing in loadOfflineMap.
        if (viewModel.selectedIndex != 0) binding.toolbar.showCollections()
    }
    private  fun setupOfflineMapResultLambda(){
        mainActivity.hideLoadingDialog()
        viewModel.loading.postValue(false)
        mainActivity.showAlert("Offline Map Load Error", "There was in issue while loading the offline map from disk on your phone.", "Cancel", "")
         }
    //endregion

    //region UI Coroutines
    private  fun viewesFullPlane(){
        mainActivity.hideLoadingDialog()
        viewModel.popUpBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Sets Recenter auto-pan and the view model's zoom scale before starting the location data
     * source. If the start succeeds, the current center-and-scale viewpoint is applied again. If
     * it fails, nothing else happens.
     */
    private suspend fun centerOnLocation(){
        binding.mapView.locationDisplay.setAutoPanMode(LocationDisplayAutoPanMode.Recenter)
        binding.mapView.locationDisplay.initialZoomScale = viewModel.zoomScale
        if (binding.mapView.locationDisplay.dataSource.start().isSuccess) binding.mapView.getCurrentViewpoint(ViewpointType.CenterAndScale)?.let { binding.mapView.setViewpoint(it) }
    }
    private  fun changeBasemap( layer: Basemap) {
        // The ?. call does nothing when no map is set yet.
        binding.mapView.map?.setBasemap(layer)
    }
    //endregion
    private  fun handleTip() {
        // Measurement and WaypointPin share one tip. Any other state, including null, shows no
        // alert.
        when (viewModel.toolbarState.value) {
            ToolbarButton.NothingSelected -> { mainActivity.showAlert("Where and How do I Start?","Upon opening a Map you will see additional functionality at the top of the screen. You can access Trail Information, or Add and view existing waypoints that have been manually placed by our field guide. If you have a custom place that you want to save, tap trail information to open up a pin that will be placed on your phone. From there you can add information and photos to your location. ",
                "Cancel", "")
            } ToolbarButton.License -> { mainActivity.showAlert(
                "Trail License","Trail licenses are required in order to offer a limited ammount of exclusive access to areas that can be limited in capacity. Simply tap the trail information tip and helpful trail information will be presented to you",
                "Cancel", "") }
            ToolbarButton.Collection -> { mainActivity.showAlert("Trails Collections","Mead Reservoir Crossing is currently showing as a opening but there are some holdups with a State Park Pass, so just be aware.",
            "Cancel", "")
            } ToolbarButton.Measurement, ToolbarButton.WaypointPin -> { mainActivity.showAlert("Ways to Measure Distance","You may measure four ways. 1. GPS coordinates 2. Distance for straight point to point travel 3. Real time travel using your GPS 4. The area of a chosen region", "Cancel", "") } else -> {} } }
    /**
     * An inner class, so emit can reach the fragment's viewModel, binding and handleMapTap.
     */
    inner class SingleTapCollector : FlowCollector<SingleTapConfirmedEvent> {
        override suspend fun emit(value: SingleTapConfirmedEvent) {
            handleSingleTap(value)
        }

        /**
         * Reads toolbarState at the moment of each tap. License identifies a feature, Measurement
         * updates the current measurement and WaypointPin adds a waypoint. Every other state
         * ignores the tap.
         */
        private suspend fun handleSingleTap(value: SingleTapConfirmedEvent) {
            when (viewModel.toolbarState.value) {
                ToolbarButton.License -> { handleMapTap(value.screenCoordinate)}
                ToolbarButton.Measurement -> {
                    val _screenXY = value.screenCoordinate
                    //adding line graphic if not already
                    if (!viewModel.graphicsOverlay.graphics.contains(viewModel.lineGraphic)) {
                        viewModel.graphicsOverlay.graphics.addAll(listOf(viewModel.lineGraphic))
                    } // adding point graphic if not already.
                    if (!viewModel.graphicsOverlay.graphics.contains(viewModel.pointGraphic)) {
                        viewModel.graphicsOverlay.graphics.addAll(listOf(viewModel.pointGraphic))
                    }
                    // screenToLocation returns null for a point off the map. In that case
                    // pendingGraphics is unchanged, but the graphics below are still redrawn from
                    // it.
                    val _geoPoint= binding.mapView.screenToLocation(_screenXY)
                    //a point selection keeps only the last tapped point
                    if (_geoPoint!=null) {
                        // In Point mode the list is cleared first, so it always holds only the
                        // latest tap.
                        if (viewModel.selectedItem.value == SelectedItem.Point) viewModel.pendingGraphics.clear()
                        viewModel.pendingGraphics.add(_geoPoint)
                    }
                    val _currentList = viewModel.pendingGraphics
                    viewModel.pointGraphic.geometry = Multipoint(_currentList)
                    val _selectionResult = viewModel.selectedItem.value
                    // fillSymbol is the default that is kept once three or more points exist.
                    var _updatedSymbol: Symbol = viewModel.fillSymbol
                    when (_selectionResult) {
                        SelectedItem.Point -> { if (_currentList.isNotEmpty()) {
                            // Formats the last point with the view model's coordinate format at
                            // precision 4.
                            val _updatedLatlngCoordinate = CoordinateFormatter.toLatitudeLongitudeOrNull(_currentList.last(),viewModel.coordinateFormat,4)
                            withContext(Dispatchers.Main) {
                                binding.measurement.binding.tvMeasurementValue.apply {
                                    text = _updatedLatlngCoordinate
                                    setTextColor(Color.black.argb)
                                }
                            }
                            _updatedSymbol = viewModel.pointSymbol // update point graphic.
                            viewModel.pointGraphic.symbol = _updatedSymbol } } SelectedItem.Area -> {
                            if (_currentList.isNotEmpty()) { viewModel.lineGraphic.geometry = Multipoint(_currentList)
                                // The convex hull grows with the tap count. One tap gives a point
                                // drawn with pointSymbol, two give a line drawn with lineSymbol,
                                // and three or more give a polygon drawn with fillSymbol whose
                                // geodetic area is shown.
                                val _normalized = GeometryEngine.normalizeCentralMeridian(
                                    viewModel.lineGraphic.geometry as Multipoint, )
                                val _convexHull = _normalized?.let { GeometryEngine.convexHullOrNull(it) }
                                _updatedSymbol = when (_currentList.size) {
                                    1 -> { viewModel.pointSymbol }
                                    2 -> { viewModel.lineSymbol }
                                    else -> { _updatedSymbol }
                                } // update point graphic and update text.
                                viewModel.pointGraphic.symbol = _updatedSymbol
                                viewModel.pointGraphic.geometry = _convexHull
                                // Formats with two decimals, so an area of 1234.5678 in areaUnit
                                // is shown as 1234.57.
                                val _area = String.format("%.2f", viewModel.pointGraphic.geometry?.let { GeometryEngine.areaGeodetic(it, viewModel.areaUnit,GeodeticCurveType.ShapePreserving) })
                                withContext(Dispatchers.Main) {
                                    binding.measurement.binding.tvMeasurementValue.apply {
                                        text = "Area: " + _area + " ${viewModel.mapName}"
                                        setTextColor(Color.black.argb)
                                    }
                                } } } SelectedItem.Distance -> { if (_currentList.isNotEmpty()) {
                                // The polyline follows the points in tap order. It is densified
                                // with segments of at most 1.0 linearUnit along shape-preserving
                                // curves, and its geodetic length is then measured.
                                val _polyline = Polyline(_currentList)
                                val _lineDensified = GeometryEngine.densifyGeodeticOrNull(_polyline, 1.0,
                                    viewModel.linearUnit, GeodeticCurveType.ShapePreserving, )
                                _updatedSymbol = when (_currentList.size) {
                                    1 -> { viewModel.pointSymbol }
                                    // Example: after two taps the points use lineSymbol and the
                                    // label shows the length of the single segment.
                                    2 -> { viewModel.lineSymbol } else -> { _updatedSymbol } }
                                viewModel.pointGraphic.symbol = _updatedSymbol
                                viewModel.lineGraphic.geometry = _lineDensified
                                val _distance = GeometryEngine.lengthGeodetic(_lineDensified!!, viewModel.linearUnit, GeodeticCurveType.ShapePreserving)
                                withContext(Dispatchers.Main) {
                                    binding.measurement.binding.tvMeasurementValue.apply {
                                        text =
                                            "Distance: " + String.format("%.2f", _distance) + " ${viewModel.mapName}"
                                        setTextColor(Color.black.argb)
                                    }
                                } } } else -> {}
                    }
                } ToolbarButton.WaypointPin -> { val _screenXY = value.screenCoordinate
                    val _waypointPoint = mapsViewModel.binding.mapView.screenToLocation(_screenXY)
                    if (_waypointPoint != null) {
                        // The second argument tells the helper whether the map is the offline
                        // package.
                        mapsViewModel.addWaypoint(_waypointPoint, mapsViewModel.viewModel.hasOfflineMap.value == true)
                    }
                    // A waypoint is placed with a single tap. The state then returns to
                    // NothingSelected on the main thread, as LiveData's value setter requires, so
                    // the next tap does not add a second pin.
                    withContext(Dispatchers.Main){
                        viewModel.hideToolBar(binding)
                        viewModel.toolbarState.value = ToolbarButton.NothingSelected
                    } } else  -> {
                    }
            }
        }

    }

    /** Clears the tool sheet and the popup so the whole map area to be downloaded is in view. */
    fun prepareOfflineDownload() {
        viewModel.hideToolBar(binding)
        viewModel.popUpBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /** Loads the customer's waypoint layer, which then uploads the waypoints saved while offline. */
    fun setupOfflineLogic() {
        // Launched on lifecycleScope, so the load stops when the fragment is destroyed.
        lifecycleScope.launch { loadWaypointItem() }
    }
}
