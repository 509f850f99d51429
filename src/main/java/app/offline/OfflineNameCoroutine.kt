/*
 * After a short pause, starts the offline map download, named with the entered text.
 */
package app.offline

import android.text.Editable
import kotlinx.coroutines.delay

class OfflineNameCoroutine(private val helper: OfflineMapHelper, private val text: Editable) {
    suspend fun saveOfflineName() {
        //delay to allow animation to continue.
        delay(150)
        helper.downloadOfflineMap(text.toString())
    }
}
