package notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** View model of the notifications tab: the text its page shows. */
class NotificationsViewModel : ViewModel() {

    private val text = MutableLiveData<String>().apply { value = "This is notifications Fragment" }
    val bar: LiveData<String> = text
}
