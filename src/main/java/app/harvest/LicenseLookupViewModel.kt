/*
 * Holds the state of a customer license lookup screen: search and filter text, license number,
 * birth date, the three SSN parts, status and error messages, and the found customer profile. The
 * full-SSN lookup coroutine reads the SSN parts and writes its result, error and progress back
 * here.
 */
package app.harvest

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.Config
import app.model2.CustomerProfile
import util.HashUtils
import com.talderix.gooutdoors.services.DataManager
import com.talderix.gooutdoors.services.LicenseService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class LicenseLookupViewModel(
    config: Config,
    val session: DataManager
) : ViewModel() {
    /**
     * Must be assigned before the full-SSN lookup coroutine runs, since that coroutine reads this
     * property.
     */
    lateinit var licenseService: LicenseService

    @JvmField val pageSize: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 8 }

    val errorMessage = HashUtils.liveData("")
    @JvmField val searchTerm = HashUtils.liveData("")
    @JvmField val searchFilter = HashUtils.liveData("")

    @JvmField val licenseNumber = HashUtils.liveData("")
    @JvmField val ssnPart1 = HashUtils.liveData("")


    @JvmField val dateOfBirth = HashUtils.liveData("")
    val statusMessage = HashUtils.liveData("")
    @JvmField val lookupMessage = HashUtils.liveData("")
    val ssnPart2 = HashUtils.liveData("")

    val lookupInProgress: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val customerResult: MutableLiveData<CustomerProfile?> = HashUtils.liveData(null)

    val licenseSaved: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Read once at construction; the config's license settings must be non-null or construction
     * throws.
     */
    val documentTypes: List<String> = config.goOutdoorsLicenseSettings!!.documentTypesWithStateField

    val viewModelScope = CoroutineScope(Dispatchers.IO)
    val ssnPart3 = HashUtils.liveData("")
}
