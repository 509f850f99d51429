package dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** View model of the dashboard tab: the text its page shows. */
class DashboardViewModel : ViewModel() {

    private val text = MutableLiveData<String>().apply { value = "This is dashboard Fragment" }
    val bar: LiveData<String> = text
}
