/*
 * Backs the key dates screen. It holds the list of key date items, an adapter built over this
 * model, and the LiveData for the message and loading state. When there are no items,
 * updateKeyDatesMessage turns the signup flags into a message for the screen.
 */
package app.harvest

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.coroutines.DispatcherFactory
import app.model2.KeyDateItem
import app.model2.KeyDateSignup
import app.ui.KeyDateAdapter
import com.talderix.gooutdoors.services.DataManager
import com.talderix.gooutdoors.services.ServiceSession
import kotlinx.coroutines.Dispatchers

class KeyDatesViewModel(val accountService: DataManager, val settingsService : ServiceSession, val allowEdit : Boolean) : ViewModel() {
    val scope = DispatcherFactory.createScope(Dispatchers.Default)
    @JvmField var items: MutableList<KeyDateItem> = ArrayList()
    val message = MutableLiveData("")
    val loading = MutableLiveData<Boolean>().apply { value = false }
    var adapter : KeyDateAdapter? = null
    /**
     * This must be assigned before updateKeyDatesMessage runs with an empty list, or reading it
     * throws.
     */
    lateinit var keydateSettings : KeyDateSignup

    /**
     * Builds a new adapter on every call. When items is not empty, the message keeps its previous
     * value.
     */
    fun updateKeyDatesMessage(){
        adapter = KeyDateAdapter(this)
        if (items.isEmpty()){
            val values = ArrayList<String>()
            // Every true flag adds its category, so the message names all signed-up categories.
            if (keydateSettings.isBigGame) values += "Big Game"
            if (keydateSettings.isSmallGame) values += "Small Game"
            if (keydateSettings.isPaddlefish) values += "Paddlefish"
            if (keydateSettings.isParkReservationOpenings) values += "Park Reservations"
            if (keydateSettings.isWaterfowl) values += "Waterfowl"
            if (keydateSettings.isFurbearer) values += "Furbearer"
            // For example, Big Game and Waterfowl build " Big Game, Waterfowl,", which becomes
            // "Key dates for Big Game, Waterfowl cannot be found at this time".
            message.value = if (values.isNotEmpty()){
                val str = StringBuilder()
                values.forEach {
                    str.append(" $it,")
                }
                // drop the trailing comma
                "Key dates for${str.toString().dropLast(1)} cannot be found at this time"
            }

            else
                "Sign up for key dates to view upcoming seasons & events"
        }
        // Setting message.value requires the main thread.
        adapter?.notifyDataSetChanged()
    }
}
