/*
 * Saves the popup's edits for the stored identify result; without one, nothing happens.
 */
package app.attachment

import com.talderix.gooutdoors.maps.fragment.PopUpFragment

internal suspend fun ShowPopupCoroutine(fragment: PopUpFragment) {
    fragment.viewModel.identifyResult?.let { fragment.saveEdits(it) }
}
