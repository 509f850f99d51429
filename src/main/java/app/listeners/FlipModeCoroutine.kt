/*
 * Switches the app between test and production mode and reloads everything that depends on the
 * mode. The requested mode is saved first. The app then fetches the matching config, shares it
 * through ConfigHolder, syncs licenses and forms data off the main thread, and rebuilds the home
 * tabs. If any step throws, the saved mode, both config references and the banner are restored to
 * what they were at the start.
 */
package app.listeners

import android.view.View
import androidx.lifecycle.lifecycleScope
import config.ConfigHolder
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.getConfigContinuation
import com.talderix.gooutdoors.services.LicenseService
import com.talderix.gooutdoors.services.syncAllLicensesCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs in the activity's lifecycle scope, so the work is cancelled if the activity is destroyed.
 */
fun MainActivity.flipMode(isTestMode: Boolean) {
    lifecycleScope.launch(Dispatchers.Main) {
        // If no value is stored yet, the previous mode defaults to the opposite of the requested
        // one, so a rollback still leaves the other mode saved.
        val previousMode = dataManager.getPreferences("").getBoolean("Test", !isTestMode)
        val previousAppConfig = appConfig
        val previousHolderConfig = ConfigHolder.config
        try {
            showLoadingDialog()
            mDrawer.closeDrawers()

            // commit writes synchronously, so the new mode is stored before the config fetch
            // starts.
            dataManager.getPreferences("").edit()
                .putBoolean("Test", isTestMode).commit()

            // Reload the config for the selected mode
            appConfig = withContext(Dispatchers.IO) {
                // The !! turns a null config result into an exception, which sends control to the
                // rollback in the catch block.
                configService.getConfigContinuation(true, isTestMode)!!
            }
            val config = appConfig.config
            ConfigHolder.config = config
            val apiClientFactory =
                ApiClientFactory(config, config?.authToken, ConfigHolder.config?.urls)
            val licenseService = LicenseService(apiClientFactory, this@flipMode)
            withContext(Dispatchers.IO) {
                syncAllLicensesCoroutine(
                    this@flipMode,
                    licenseService
                )
            }
            withContext(Dispatchers.IO) { FormsDataCoroutine(this@flipMode, this@flipMode).getFormsData() }

            // The coroutine already runs on Main, so this block stays on the UI thread and adds no
            // thread switch.
            withContext(Dispatchers.Main) {
                testModeBanner?.visibility =
                    if (isTestMode) View.VISIBLE else View.GONE

                // A null config or page list makes !! throw, so the catch restores the previous
                // mode and shows a toast.
                val homePageConfig =
                    appConfig.config?.pages!!.find { it.pageClass == "GoOutdoorsHomePage" }
                if (homePageConfig != null) {
                    // Update tab names based on current config
                    val tabNames = mutableListOf<String>()
                    // If tabItems is null, the tab list ends up empty and the pager is rebuilt
                    // with no tab names.
                    appConfig.config?.tabItems?.forEach { tabNames.add(it.toString()) }
                    val homePage = getHomeViewPager()
                    val tabList = tabNames.toList()
                    val viewPager = homePage.viewPager!!
                    viewPager.tabNames.clear()
                    viewPager.tabNames.addAll(tabList)
                    // A new adapter is created so the pager picks up the replaced tab names.
                    viewPager.viewPager.adapter = viewPager.PagerAdapter()

                    // Show the home page
                    changePage(homePageConfig)
                } else {
                    // Unlike the catch path, this branch keeps the new mode and config in place.
                    showToast(
                        0,
                        "Failed to transition into ${if (isTestMode) "test" else "prod"} mode."
                    )
                }
            }
        } catch (e: Exception) {
            android.util.Log.e(
                "MainActivity",
                "Exception caught attempting to get config in flipMode()",
                e
            )
            // The licenses and forms data already synced are not rolled back here.
            dataManager.getPreferences("").edit()
                .putBoolean("Test", previousMode).commit()
            appConfig = previousAppConfig
            ConfigHolder.config = previousHolderConfig
            testModeBanner?.visibility =
                if (previousMode) View.VISIBLE else View.GONE
            showToast(
                0,
                "Failed to transition into ${if (isTestMode) "test" else "prod"} mode."
            )
        } finally {
            // The dialog is hidden on success, on failure and on cancellation alike.
            hideLoadingDialog()
        }
    }
}
