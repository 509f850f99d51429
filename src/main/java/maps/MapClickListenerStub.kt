package maps

import android.app.AlertDialog
import android.graphics.Color
import android.os.Parcel
import android.os.RemoteException
import app.callbacks.ActionCallback
import app.model2.MapMarker
import app.ui2.DialogClickListener2
import app.ui2.DialogClickListener3
import app.ui2.WaypointMapFragment
import com.google.android.gms.maps.model.LatLng
import com.iotb.gooutdoorsBHS.R
import kotlin.jvm.internal.Ref
import mapbinder.ParcelableStub
import mapclient.ListenerProxy
import mapmodel.MapPinException
import mapmodel.MapPinOptions

  abstract class MapClickListenerStub
    : ParcelableStub( "com.google.android.gms.maps.internal.IOnMapClickListener" ) {
    override fun onTransact( code: Int, data: Parcel, reply: Parcel ): Boolean {
      // Only transaction code 1 is handled; other codes return false and write no reply.
      if ( code != 1 ) {
        return false
      }
      // A zero flag means the clicked position was written as null
      val latLng: LatLng? = if ( data.readInt() == 0 ) null else LatLng.CREATOR.createFromParcel( data )
      // The cast throws unless this is a ListenerProxy whose listener is an ActionCallback owned
      // by a WaypointMapFragment.
      val waypointMapFragment = ((this as ListenerProxy).listener as ActionCallback).owner as WaypointMapFragment
      // Throws if pinMode has no value; a pin is added only while it is true.
      val pinLocationSet = waypointMapFragment.viewModel.pinMode.value!!
      if ( pinLocationSet) {
        val newPinOptions = MapPinOptions().apply {
          position = latLng
          title = "New Pin Click to save save pin"
        }
        val pinResult = waypointMapFragment.mapPinProvider?.addPin(newPinOptions)
        // A null result, including when no pin provider is set, skips the dialog.
        if (pinResult != null) {
          val mapPin = pinResult.pin
          val builder: AlertDialog.Builder = AlertDialog.Builder(waypointMapFragment.context!!)
          val mapmarker = Ref.ObjectRef<MapMarker>()
          mapmarker.element = MapMarker()
          val position = try {
            mapPin.position
          } catch (e: RemoteException) {
            throw MapPinException(e)
          }
          mapmarker.element.latitude = position.latitude
          val position1 = try {
            mapPin.position
          } catch (e: RemoteException) {
            throw MapPinException(e)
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
          // getButton only returns the button after show(), so the styling comes last.
          val buttonPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE)
          buttonPositive.setBackgroundResource(R.color.alertButtonBackground)
          buttonPositive.setTextColor(Color.WHITE)
        }
      }

      // Every handled click replies with no exception, whether or not a pin was added.
      reply.writeNoException()
      return true
    }
  }
