/*
 * Fills the popup from the attributes of the result's first geo element and titles it with the
 * layer name, after setting edit and delete permissions from the table's capabilities.
 */
package app.attachment

import com.sytenix.data.ArcGISFeatureTable
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.mapping.view.IdentifyLayerResult
import app.attachment.SyteNixFragment

internal suspend fun PopulateAttributesCoroutine(
    mapFragment: SyteNixFragment, result: IdentifyLayerResult
) {
    mapFragment.popUpFragment.apply {
        with(result.layerContent as FeatureLayer) {
            with(featureTable as ArcGISFeatureTable) {
                val capabilities = layerInfo?.capabilities
                // Each permission needs its capability and a layer with popups disabled; missing
                // layer info yields false.
                viewModel.canEdit.value =
                    capabilities?.supportsEditing == true && !isPopupEnabled
                viewModel.canDelete.value =
                    capabilities?.supportsDelete == true && !isPopupEnabled
            }
        }
        viewModel.identifyResult = result
        // A result with no geo elements passes null attributes.
        val attributes =
            result.geoElements.firstOrNull()?.attributes
        setUpRecyclers(attributes)
        setTitleText(result.layerContent.name)
    }
}
