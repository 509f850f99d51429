package app.harvest

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.Config
import app.model2.CustomerProfile
import app.util.LiveDataBuilders
import app.util.LiveDataFactory
import com.talderix.gooutdoors.services.DataManager
import com.talderix.gooutdoors.services.LicenseService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class LicenseLookupViewModel(
    config: Config,
    val session: DataManager
) : ViewModel() {
    /**
     * Must be assigned before lookupCustomerFullSsnCoroutine runs, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var licenseService: LicenseService

    /**
     * Starts at 8 items per page.
     */
    val pageSize: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 8 }

    val errorMessage = LiveDataFactory.mutableLiveDataOf("")
    val searchTerm = LiveDataFactory.mutableLiveDataOf("")
    val searchFilter = LiveDataFactory.mutableLiveDataOf("")

    val licenseNumber = LiveDataFactory.mutableLiveDataOf("")
    val ssnPart1 = LiveDataFactory.mutableLiveDataOf("")


    val dateOfBirth = LiveDataFactory.mutableLiveDataOf("")
    val statusMessage = LiveDataFactory.mutableLiveDataOf("")
    val lookupMessage = LiveDataFactory.mutableLiveDataOf("")
    val ssnPart2 = LiveDataFactory.mutableLiveDataOf("")

    val lookupInProgress: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val customerResult: MutableLiveData<CustomerProfile?> = LiveDataBuilders.createLiveData(null)

    val licenseSaved: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Construction throws if goOutdoorsLicenseSettings is null.
     */
    val documentTypes: List<String> = config.goOutdoorsLicenseSettings!!.documentTypesWithStateField

    /**
     * Work launched here runs on IO, so LiveData updates from it must switch to Main.
     */
    val viewModelScope = CoroutineScope(Dispatchers.IO)
    val ssnPart3 = LiveDataFactory.mutableLiveDataOf("")
}
