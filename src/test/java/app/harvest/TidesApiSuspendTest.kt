package app.harvest

import agencyserver.AgencyServer
import app.model2.GetTideDataResponse
import com.talderix.gooutdoors.services.PageApi
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Job 30: a station's predictions for one day come back from the stand-in tide server. */
class TidesApiSuspendTest {
    companion object {
        private lateinit var server: AgencyServer
        private lateinit var api: PageApi

        @BeforeClass
        @JvmStatic
        fun start() {
            server = AgencyServer.start(AgencyServer.Settings().apply { port = 0; pass = "p"; salt = "salt-salt-salt" })
            // The app splits its configured tide URL at ".gov/" into this base and the path.
            api = Retrofit.Builder().baseUrl("http://localhost:${server.port()}/tides.gov/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(PageApi::class.java)
        }

        @AfterClass
        @JvmStatic
        fun stop() = server.stop()
    }

    private fun fetch(station: String): GetTideDataResponse? {
        val day = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"))
        return TidesApiSuspend(api, "tidepredictions?begin_date=$day&end_date=$day&station=$station", null)
            .invokeSuspend(Unit) as GetTideDataResponse?
    }

    @Test
    fun todaysHighsAndLowsForAStation() {
        val predictions = fetch("8771450")!!.predictions
        assertTrue(predictions.size >= 3)
        val today = LocalDate.now().toString()
        predictions.forEach {
            assertTrue(it.dateTime.startsWith(today))
            assertTrue(it.type == "H" || it.type == "L")
            it.vector.toDouble()
        }
    }

    @Test
    fun anUnknownStationGivesNoPredictions() {
        assertNull(fetch("0000000"))
    }
}
