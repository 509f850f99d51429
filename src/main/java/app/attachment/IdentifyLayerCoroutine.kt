/*
 * Loads a feature-layer identify result into the popup: it stores the layer, half-expands the
 * popup bottom sheet, sets the edit and delete permissions, keeps the first popup and the result,
 * then sets up the recyclers and title.
 */
package app.attachment

import com.sytenix.data.ArcGISFeatureTable
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.mapping.view.IdentifyLayerResult
import app.attachment.SyteNixFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal suspend fun IdentifyLayerCoroutine(
    mapFragment: SyteNixFragment, result: IdentifyLayerResult
) {
    // The cast throws if the identified layer content is not a FeatureLayer.
    mapFragment.viewModel.featureLayer = result.layerContent as FeatureLayer
    mapFragment.viewModel.popUpBottomSheetBehavior.state =
        BottomSheetBehavior.STATE_HALF_EXPANDED
    mapFragment.popUpFragment.apply {
        // first() throws when the result holds no popups.
        val popup = result.popups.first()
        val capabilities =
            (arcGISFragmentViewModel.featureLayer?.featureTable as ArcGISFeatureTable?)
                ?.layerInfo?.capabilities
        viewModel.canEdit.value =
            capabilities?.supportsEditing == true && !(result.layerContent as FeatureLayer).isPopupEnabled
        viewModel.canDelete.value =
            capabilities?.supportsDelete == true && !(result.layerContent as FeatureLayer).isPopupEnabled
        this.popUp = popup
        // The identify result is kept for later saves and deletions; with null, the recyclers and
        // title come from the popup.
        viewModel.identifyResult = result
        setUpRecyclers(null)
        setTitleText(null)
    }
}
