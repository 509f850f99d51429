/*
 * Handles clicks on the waypoint map: when the fragment's view model has a drop-pin request set, a
 * marker is added at the clicked point and a dialog that cannot be cancelled asks whether to save
 * it. The Save button gets a MapMarker built from the marker's coordinates with a null id. The
 * Cancel button gets the added marker itself. Both buttons pass their value to dialog listeners
 * together with the fragment.
 */
package maps

import android.app.AlertDialog
import android.graphics.Color
import android.os.RemoteException
import app.model2.MapMarker
import app.ui2.DialogClickListener2
import app.ui2.DialogClickListener3
import app.ui2.WaypointMapFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.iotb.gooutdoorsBHS.R
import kotlin.jvm.internal.Ref

  /**
   * Map click listener of the waypoint map: while pin mode is on, a click drops a pin on
   * [mapPinProvider] and asks whether to save it.
   */
  class MapClickListenerStub(private val waypointMapFragment: WaypointMapFragment, private val mapPinProvider: GoogleMap)
    : GoogleMap.OnMapClickListener {
    override fun onMapClick( latLng: LatLng ) {
      // Throws if dropPinRequested has no value; a pin is added only while it is true.
      val pinLocationSet = waypointMapFragment.viewModel.dropPinRequested.value!!
      if ( pinLocationSet) {
        val newPinOptions = MarkerOptions().apply {
          position(latLng)
          title("New Pin Click to save save pin")
        }
        val pinResult = mapPinProvider.addMarker(newPinOptions)
        // A null result skips the dialog.
        if (pinResult != null) {
          val mapPin = pinResult
          // The !! throws if the fragment has no context at the time of the click.
          val builder: AlertDialog.Builder = AlertDialog.Builder(waypointMapFragment.context!!)
          // The Ref wrapper hands the Save listener the same MapMarker holder that is filled in
          // below.
          val mapmarker = Ref.ObjectRef<MapMarker>()
          mapmarker.element = MapMarker()
          // Reading a marker position can raise RemoteException, which is rethrown as the
          // unchecked RuntimeRemoteException.
          val position = try {
            mapPin.position
          } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
          }
          mapmarker.element.latitude = position.latitude
          val position1 = try {
            mapPin.position
          } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
          }
          mapmarker.element.longitude = position1.longitude
          mapmarker.element.id = null
          builder.setMessage("Would you like to save this pin?")
              .setCancelable(false)
              .setPositiveButton("Save", DialogClickListener2(2, waypointMapFragment, mapmarker))
              .setNegativeButton("Cancel", DialogClickListener3(2, waypointMapFragment, pinResult))
          val alert: AlertDialog = builder.create()
          alert.setTitle("New Pin")
          alert.show()
          // The dialog's buttons are styled after show, because show is what creates them.
          val buttonPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE)
          buttonPositive.setBackgroundResource(R.color.alertButtonBackground)
          buttonPositive.setTextColor(Color.WHITE)
        }
      }

    }
  }
