/*
 * Fetches tide predictions for a map pin and date and exposes them through LiveData to a
 * TideListAdapter. loadTideData splits the configured URL into a base and a path template. It then
 * fills the date and station id into the template and starts the request off the main thread. The
 * result is set on the main thread. loading marks the whole span and is reset on a bad URL, a
 * setup exception or completion.
 */
package app.harvest

import androidx.lifecycle.MutableLiveData
import app.model2.Config
import app.model2.GetTideDataResponse
import app.model2.Landmark
import app.model2.TidePrediction
import app.ui.TideListAdapter
import util.HashUtils
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.PageApi
import harvest.Utilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class TidesViewModel(private val settings: Config) {
    val loading = MutableLiveData<Boolean>().apply {
        value = false
    }
    @JvmField val tideData = MutableLiveData("")
    @JvmField val pinName = MutableLiveData("")
    val predictions = MutableLiveData<GetTideDataResponse?>(null)

    fun getPrediction(position: Int): TidePrediction {
        // This throws if called before a response has arrived or when the response was null.
        return predictions.value!!.predictions[position]
    }

    val tideAdapter = TideListAdapter(this)

    fun loadTideData(mapPin: Landmark, date: String) {
        loading.value = true

        val clientFactory = ApiClientFactory(settings)
        // The URL must split into exactly two parts around ".gov/", giving the Retrofit base URL
        // and the relative path.
        val pair: List<String>? = settings.urls?.tidePredicition?.split(".gov/")
        if (pair?.size != 2) {
            loading.value = false
            return
        }
        try {
            val mBaseUrl: String = pair[0] + ".gov/"
            var mExtUrl: String = pair[1]
            val retrofitApiPageClient =
                clientFactory.createRetrofitInstance(mBaseUrl).create(PageApi::class.java)
            val utility = Utilities()
            val currentDate = Utilities.todayAtMidnight()
            // This shows today's date at midnight, not the date passed in.
            tideData.value = Utilities.formatDate(currentDate, true)
            pinName.value = mapPin.name

            // Both {0} and {1} take the same date, so the request covers a single day; {2} takes
            // the pin id.
            mExtUrl = mExtUrl.replace("{0}", date)
            mExtUrl = mExtUrl.replace("{1}", date)
            mExtUrl = mExtUrl.replace("{2}", mapPin.id)
            // The response is awaited on the main dispatcher so that LiveData values can be set
            // directly.
            GlobalScope.launch(Dispatchers.Main) {
                val response = fetchTideData(retrofitApiPageClient, mExtUrl)
                predictions.value = response.await()
                loading.value = false
            }

        } catch (ex: java.lang.Exception) {
            HashUtils.logException(
                "Exception caught on getTideData(): ",
                ex,
                "TidesPageViewModel"
            )
            loading.value = false
        }
    }

    // Requests the tide predictions on a separate IO scope.
    private fun fetchTideData(tideInterface: PageApi, urlPath: String) =
        CoroutineScope(Dispatchers.IO).async {
            TidesApiSuspend(tideInterface, urlPath, null).invokeSuspend(Unit) as GetTideDataResponse?
        }


}
