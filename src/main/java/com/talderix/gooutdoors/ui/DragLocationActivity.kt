/*
 * Lets the user pick a location by dragging a map, choosing a search suggestion or using the
 * device's last known position. Each pick writes the coordinates into the static
 * FormFragment.latitude and longitude and a geocoded address line into
 * FormViewModel.sharedMessage. onCreate wires the views and the suggestion adapter, starts the map
 * load and asks for the current location. Whichever of onMapReady or the location callback runs
 * second moves the camera. Each time the camera settles, onCameraIdle stores its target again, so
 * the last settled map center is what remains when the screen closes.
 */
package com.talderix.gooutdoors.ui

import android.Manifest
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talderix.gooutdoors.utilities.APIKeys
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.iotb.gooutdoorsBHS.R
import app.ui.PlacesAutoCompleteAdapter
import app.ui2.FormFragment
import app.harvest.FormViewModel
import java.io.IOException
import java.util.Locale

class DragLocationActivity : AppCompatActivity(), OnMapReadyCallback, View.OnClickListener,
    GoogleMap.OnCameraIdleListener, PlacesAutoCompleteAdapter.OnPlaceSelectedListener {

    private lateinit var mMap: GoogleMap
    lateinit var googleMap: MapView
    /**
     * Both stay 0.0 until a location fix or place arrives, and onMapReady centers on whatever
     * values are here when it runs.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    lateinit var Back: ImageView
    lateinit var btnLocation: Button
    lateinit var clear: ImageView
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * Assigned only inside the lastLocation success callback, and read only there.
     */
    lateinit var currentLocation: Location
    private lateinit var etSearch: EditText
    private lateinit var placesRecyclerview: RecyclerView
    private var placesAdapter: PlacesAutoCompleteAdapter? = null
    private val apiKeys = APIKeys()

    /**
     * Feeds every edit of the search box to the adapter's filter and shows the suggestion list.
     * placesAdapter is assigned later in onCreate, before the user can type anything.
     */
    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            placesAdapter!!.filter.filter(s.toString())
            if (placesRecyclerview.visibility == View.GONE) {
                placesRecyclerview.visibility = View.VISIBLE
            }
        }

        override fun afterTextChanged(s: Editable) {
            if (s.toString() != "") {
                placesAdapter!!.filter.filter(s.toString())
                if (placesRecyclerview.visibility == View.GONE) {
                    placesRecyclerview.visibility = View.VISIBLE
                }

            }
        }
    }


    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this screen's request.
     */
    private val locationPermissionRequestCode = 101


    /**
     * Called by the adapter when a suggestion is tapped, through the listener set in onCreate. It
     * stores the place's coordinates, moves the camera and then geocodes the point into an address
     * line.
     */
    override fun onPlaceSelected(place: Place) {
        latitude = place.latLng?.latitude!!
        longitude = place.latLng?.longitude!!

        // Update FormFragment values
        FormFragment.latitude = place.latLng?.latitude!!
        FormFragment.longitude = place.latLng?.longitude!!

        // Update the marker
        val newLatLng = LatLng(latitude, longitude)

        // The camera jumps to the point first, then animates to zoom 15. When the animation
        // settles, onCameraIdle writes the same coordinates again.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(newLatLng))
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(newLatLng, 15f))


        val geocoder = Geocoder(this, Locale.getDefault())
        // A geocoder IOException becomes null, which the size check below treats like an empty
        // result.
        val addresses = try {
            geocoder.getFromLocation(place.latLng?.latitude!!, place.latLng?.longitude!!, 1)
        } catch (e: IOException) {
            null
        }
        // A null list gives -1 and an empty list gives 0, so both skip this branch; a one-element
        // list gives 1 and its first address is used.
        if ((addresses?.size ?: -1) > 0) {
            val address: Address = addresses?.get(0)!!
            FormViewModel.sharedMessage.value = address.getAddressLine(0).toString()
            Log.d("TAG", "StateAddress: ${address.adminArea}")
            Log.d("TAG", "CityAddress: ${address.subAdminArea}")
            Log.d("TAG", "ZipcodeAddress: ${address.postalCode}")


            // Clearing the text still fires onTextChanged, which makes the list visible, so hiding
            // it has to come after setText. This reset only happens when an address was found.
            etSearch.setText("")
            placesRecyclerview.visibility = View.GONE
            hideKeyboard()
        }
    }

    /**
     * Runs after every camera move has finished, whether from a user drag or from the code's own
     * animations. The camera center becomes the chosen point.
     */
    override fun onCameraIdle() {

        val cameraPosition = mMap.cameraPosition
        val newLatLng = cameraPosition.target
        latitude = newLatLng.latitude
        longitude = newLatLng.longitude

        try {
            // Coordinates are written before geocoding, so if getFromLocation throws an
            // IOException only the address text is left unchanged.
            FormFragment.longitude = newLatLng.longitude
            FormFragment.latitude = newLatLng?.latitude!!
            val geocoder = Geocoder(this, Locale.getDefault())
            val addresses = geocoder.getFromLocation(newLatLng?.latitude!!, newLatLng?.longitude!!, 1)
            if ((addresses?.size ?: -1) > 0) {
                val address: Address = addresses?.get(0)!!
                FormViewModel.sharedMessage.value = address.getAddressLine(0).toString()
            }
        } catch (e: IOException) {
        }
    }


    /**
     * May run more than once, because onCreate and onResume both call getMapAsync. Each run
     * re-registers the idle listener and re-centers on the stored latitude and longitude.
     */
    override fun onMapReady(map: GoogleMap) {
        this.mMap = map
        map.setOnCameraIdleListener(this)
        val newLatLng = LatLng(latitude, longitude)
        this.mMap.moveCamera(CameraUpdateFactory.newLatLng(newLatLng))
        this.mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(newLatLng, 15f))

        // The my-location layer is turned on only if fine or coarse permission is already held.
        // Otherwise nothing happens here.
        if (ContextCompat.checkSelfPermission(
                this,
                "android.permission.ACCESS_FINE_LOCATION"
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                "android.permission.ACCESS_COARSE_LOCATION"
            ) != PackageManager.PERMISSION_GRANTED
        ) {

        } else {
            this.mMap.isMyLocationEnabled = true
        }
    }


    /**
     * Without either location permission, it requests fine location and returns. With one of them,
     * it reads the last known position asynchronously.
     */
    private fun requestCurrentLocation() {
        if (ContextCompat.checkSelfPermission(
                this,
                "android.permission.ACCESS_FINE_LOCATION"
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                "android.permission.ACCESS_COARSE_LOCATION"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The answer arrives in onRequestPermissionsResult, which calls this method again on a
            // grant.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                locationPermissionRequestCode
            )
        } else {
            // lastLocation may deliver null, for example with no recent fix, and then nothing is
            // changed.
            fusedLocationProviderClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        currentLocation = location
                        latitude = location.latitude
                        longitude = currentLocation.longitude
                        FormFragment.latitude = currentLocation.latitude
                        FormFragment.longitude = currentLocation.longitude
                        val newLatLng = LatLng(latitude, longitude)
                        // If the map is not ready yet, the stored latitude and longitude are
                        // picked up by onMapReady instead.
                        if (::mMap.isInitialized) {
                            mMap.moveCamera(CameraUpdateFactory.newLatLng(newLatLng))
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(newLatLng, 15f))
                        }

                        // The same geocode-and-publish steps as onPlaceSelected, applied to the
                        // device position.
                        val geocoder = Geocoder(this@DragLocationActivity, Locale.getDefault())
                        val addresses = try {
                            geocoder.getFromLocation(
                                currentLocation.latitude,
                                currentLocation.longitude,
                                1
                            )
                        } catch (e: IOException) {
                            null
                        }
                        if ((addresses?.size ?: -1) > 0) {
                            val address: Address = addresses?.get(0)!!
                            FormViewModel.sharedMessage.value = address.getAddressLine(0).toString()
                            Log.d("TAG", "StateAddress: ${address.adminArea}")
                            Log.d("TAG", "CityAddress: ${address.subAdminArea}")
                            Log.d("TAG", "ZipcodeAddress: ${address.postalCode}")



                        }


                    }

                }
        }
        }

    /**
     * Uses the focused view's window token. With no focused view, the token passed is null.
     */
    fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        val view = currentFocus
        imm.hideSoftInputFromWindow(view?.windowToken, 2)
    }


    /**
     * Back and btnLocation both just close the screen. The chosen point has already been written
     * by the place, location and camera callbacks.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.Back -> {
                finish()
            }
            R.id.btnLocation -> {
                finish()
            }
            R.id.clear -> {
                etSearch.setText("")
                placesRecyclerview.visibility = View.GONE
                hideKeyboard()

            }
        }

    }

    /**
     * Views must be bound before the listeners and the location request below, because those
     * callbacks read these fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drag_location)

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)

        googleMap = findViewById(R.id.googleMap)

        Back = findViewById(R.id.Back)
        btnLocation = findViewById(R.id.btnLocation)
        clear = findViewById(R.id.clear)
        etSearch = findViewById(R.id.etSearch)
        placesRecyclerview = findViewById(R.id.placesRecyclerview)


        // MapView needs its host's lifecycle calls forwarded by hand, here and in onResume,
        // onPause and onDestroy.
        googleMap.onCreate(savedInstanceState)
        googleMap.onResume()
        googleMap.getMapAsync(this)
        Back.setOnClickListener(this)
        btnLocation.setOnClickListener(this)
        clear.setOnClickListener(this)
        // Places is initialized before the adapter is created below.
        Places.initialize(this, apiKeys.getMapsAPIKey())

        requestCurrentLocation()

        etSearch.addTextChangedListener(searchTextWatcher)

        placesAdapter = PlacesAutoCompleteAdapter(this)

        placesRecyclerview.layoutManager = LinearLayoutManager(this)


        // Suggestion taps go to onPlaceSelected through this listener.
        placesAdapter!!.listener = this

        placesRecyclerview.adapter = placesAdapter

        placesAdapter!!.notifyDataSetChanged()

    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == locationPermissionRequestCode) {
            // Only the first result is checked, since one permission was requested. A denial
            // leaves the map at its current point.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestCurrentLocation()
            }
        }
    }

    /**
     * Fetching the map again makes onMapReady re-center on the stored coordinates.
     */
    override fun onResume() {
        super.onResume()
        googleMap.onResume()
        googleMap.getMapAsync(this)
        Back.setOnClickListener(this)
    }

    /**
     * The map is paused before the activity, the reverse of onResume.
     */
    override fun onPause() {
        googleMap.onPause()
        super.onPause()
    }

    /**
     * The MapView is released before the activity finishes its own teardown.
     */
    override fun onDestroy() {
        googleMap.onDestroy()
        super.onDestroy()
    }


}
