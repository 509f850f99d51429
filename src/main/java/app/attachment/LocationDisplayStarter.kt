/*
 * Starts the location data source, shows the activity's location error if that fails, and sets
 * recenter auto-pan even then.
 */
package app.attachment

import com.sytenix.location.LocationDisplayAutoPanMode
import com.sytenix.mapping.view.LocationDisplay
import app.attachment.SyteNixFragment

suspend fun LocationDisplay.startLocationDisplay(fragment: SyteNixFragment){
    this.dataSource.start().onFailure {
        fragment.mainActivity.showLocationError()
    }
    this.setAutoPanMode(LocationDisplayAutoPanMode.Recenter)
}
