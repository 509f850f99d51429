/*
 * Reads the hard-card URLs from ConfigHolder, then in a launched coroutine fetches the front and
 * back image of the license and the vessel cards and stores the resulting records through
 * DataManager. invoke returns the card settings at once, before the fetches finish, and returns
 * null if any link in the config chain is missing.
 */
package com.talderix.gooutdoors.services

import android.content.Context
import config.ConfigHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.model2.HardCardImage
import app.model2.HardCardSettings

class SyncHardCardImagesCoroutine(
    private val dataManager: DataManager,
    private val licenseService: LicenseService,
    private val context: Context
) {
    operator fun invoke(scope: CoroutineScope): HardCardSettings? {
        val config = ConfigHolder.config ?: return null
        val settings = config.goOutdoorsLicenseSettings ?: return null
        val cardSettings = settings.hardCardSettings ?: return null
        val hardCardImages = ArrayList<HardCardImage>()

        scope.launch{
            var url1 = cardSettings.licenseFront
            var url2 = cardSettings.licenseBack
            if (url1 != null && url2 != null) {
                // The license record uses Int.MIN_VALUE and the vessel record uses Int.MAX_VALUE
                // as the first constructor argument.
                val image = HardCardImage(Int.MIN_VALUE, url1, url2)
                image.setFrontSideImage(licenseImageFetchCoroutine(url2), context)
                image.setBackSideImage(licenseImageFetchCoroutine(url1), context)
                hardCardImages.add(image)
            }

            url1 = cardSettings.vesselFront
            url2 = cardSettings.vesselBack
            if (url1 != null && url2 != null) {
                val image = HardCardImage(Int.MAX_VALUE, url1, url2)
                image.setFrontSideImage(licenseImageFetchCoroutine(url1), context)
                image.setBackSideImage(licenseImageFetchCoroutine(url2), context)
                hardCardImages.add(image)
            }

            // Runs even when both URL pairs are absent, passing an empty list.
            dataManager.addOrUpdateHardCardImages(hardCardImages)
        }
        return cardSettings
    }

}
