/*
 * Loads solar and lunar feeding data for the view model's date and location and publishes it to
 * the page. A first main-thread step clears loading and builds an hour-offset text. The fetch then
 * runs in the caller's context. A second main-thread step either posts the converted list and
 * refreshes helper, or sets loading to true when no result came back. Any exception is logged and
 * returns false; otherwise the result is true.
 */
package app.harvest

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.HashUtils
import java.util.Calendar

class FeedingPageDataCoroutine(private val viewModel: FeedingPageViewModel) {
    suspend fun getData(): Boolean {
        try {
            val tzOffsetText = Ref.ObjectRef<String>()
            withContext(Dispatchers.Main) {
                viewModel.loading.setValue(false)
                val tz = Calendar.getInstance().timeZone
                // Uses the zone's offset at the epoch minus its DST savings, then truncates to
                // whole hours. For example, a 7,200,000 ms offset with 3,600,000 ms savings gives
                // 1, so the text is "2".
                val offsetHours =
                    (tz.getOffset(0L) - tz.dstSavings) / (60 * 60 * 1000)
                tzOffsetText.element = (offsetHours + 1).toString()
            }

            // the offset must be present, although the request does not send it
            tzOffsetText.element!!
            // The location must be set beforehand: a null location throws here, and the catch
            // turns that into a false return.
            val result = viewModel.service.fetchSolarLunar(
                viewModel.day.toString(),
                viewModel.month.toString(),
                viewModel.year.toString(),
                (viewModel.location!!.latitude).toString(),
                (viewModel.location!!.longitude).toString()
            )

            withContext(Dispatchers.Main) {
                if (result != null) {
                    viewModel.feedingItems.setValue(result.output.convertToList())
                    viewModel.helper?.notifyDataSetChanged()
                } else {
                    viewModel.loading.setValue(true)
                }
            }
        } catch (e: Exception) {
            HashUtils.logException("exception caught on getData(): ", e, "FeedingPageViewModel")
            return false
        }
        return true
    }
}
