/*
 * Starts a local AgencyServer and calls SolarLunarApi on it through Retrofit with a Gson
 * converter. It then checks that convertToList on the response output gives one entry per day, in
 * date order, starting at the requested date. The server is stopped in finally, so a failing
 * assertion still shuts it down.
 */
package app.model2

import agencyserver.AgencyServer
import com.talderix.gooutdoors.services.SolarLunarApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.LocalDate

/** The solar-lunar answer for a month becomes the feeding/sunrise days in date order. */
class SolarLunarDaysTest {
    @Test
    fun thirtyOneDaysFromTheChosenDateInOrder() {
        // Port 0 lets the system pick a free port; server.port() reads back the one actually
        // bound.
        val server = AgencyServer.start(AgencyServer.Settings().apply { port = 0; pass = "p"; salt = "salt-salt-salt" })
        try {
            // The app splits its configured solar-lunar URL at ".com/" into this base and the path.
            val api = Retrofit.Builder().baseUrl("http://localhost:${server.port()}/solarlunar.com/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(SolarLunarApi::class.java)
            // Asks for 31 days from 20 February 2026 at latitude 44.37, longitude -100.35.
            val days = runBlocking { api.getSolarLunarData("solarlunar", "2026", "2", "20", "44.37", "-100.35", "31") }
                .output.convertToList()
            assertEquals(31, days.size)
            var date = LocalDate.of(2026, 2, 20)
            days.forEach {
                // Dates are compared as US-locale "EEE MMM dd yyyy" text. The first is "Fri Feb 20
                // 2026", and with February 2026 ending on the 28th, the 31st entry is "Sun Mar 22
                // 2026".
                assertEquals(java.time.format.DateTimeFormatter.ofPattern("EEE MMM dd yyyy", java.util.Locale.US).format(date), it.date)
                assertTrue(it.MoonPhasePercentage in 0.0..100.0)
                date = date.plusDays(1)
            }
        } finally {
            server.stop()
        }
    }
}
