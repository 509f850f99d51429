package com.talderix.gooutdoors

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.AppSession

@RunWith(RobolectricTestRunner::class)
class StartUpJobTest {

    /** Start-up: the config comes from the server, the guest passes the sign-in prompt, home shows its tiles. */
    @Test
    fun startsOnHomeWithTheConfiguredTiles() {
        val activity = AppSession.home()
        val shown = AppSession.texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Home", "Report Harvest", "My Licenses")))
    }
}
