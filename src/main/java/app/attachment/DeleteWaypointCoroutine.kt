/*
 * Removes an identified waypoint feature through the view model and reports the outcome in a short
 * toast.
 */
package app.attachment

import android.widget.Toast
import com.sytenix.mapping.view.IdentifyLayerResult
import com.talderix.gooutdoors.maps.fragment.PopUpFragment

suspend fun PopUpFragment.deleteWaypoint(identifyFeatureResult: IdentifyLayerResult){
    val didRemove = arcGISFragmentViewModel.removeFeature(identifyFeatureResult)
    if(didRemove){
        Toast.makeText(requireContext(), "Waypoint Deleted", Toast.LENGTH_SHORT).show()
        // Closes the popup only after success, so a failed delete leaves it open.
        binding.closeIcon.callOnClick()
    }else{
        Toast.makeText(requireContext(), "Waypoint Failed to Delete", Toast.LENGTH_SHORT).show()
    }
}
