/*
 * Holds the state of the customer licence page: the header texts and the lists of licences,
 * waterfowl blind records, tags, vessels and hunt applications that the adapters show. Each list
 * starts empty and licenseType starts on License. updateCustomerDetails fills the header from a
 * profile, and getPermit reads one licence by position. The adapters receive this object while it
 * is being built and read its LiveData. It is a plain class, not an androidx ViewModel.
 */
package app.harvest

import androidx.lifecycle.MutableLiveData
import app.model.LicenseType
import app.model2.Config
import app.model2.CustomerProfile
import app.model2.GetCustomerWaterfowlBlindsResponse
import app.model2.HuntApplication
import model.License
import app.model2.Vessel
import app.ui.CustomerLicenseAdapter
import app.ui.LeqLicenseAdapter
import app.ui.PermitAdapter
import app.ui.VesselAdapter
import app.ui.WaterfowlBlindAdapter
import com.talderix.gooutdoors.services.DataManager
import com.talderix.gooutdoors.services.LicenseService
import harvest.Utilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class HarvestHistoryPageViewModel(
    @JvmField val session: Config,
    val harvestService: LicenseService,
    @JvmField val deviceService: DataManager
) {
    val dateFormatter = Utilities()
    /**
     * Work launched here runs off the main thread, where LiveData.setValue throws, so such work
     * cannot call updateCustomerDetails directly.
     */
    val scope = CoroutineScope(Dispatchers.Default)
    @JvmField val nameText = MutableLiveData("")
    @JvmField val customerIdText = MutableLiveData("")
    @JvmField val birthDateText = MutableLiveData("")
    val customer = MutableLiveData<CustomerProfile?>(null)
    @JvmField val hunterText = MutableLiveData<String?>(null)
    @JvmField val boaterText = MutableLiveData<String?>(null)
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val licenses = MutableLiveData<List<License>>().apply { value = emptyList() }
    val records = MutableLiveData<List<GetCustomerWaterfowlBlindsResponse>>().apply { value = emptyList() }
    val tags = MutableLiveData<List<License>>().apply { value = emptyList() }
    val seasons = MutableLiveData<List<Vessel>>().apply { value = emptyList() }
    val harvests = MutableLiveData<List<HuntApplication>>().apply { value = emptyList() }
    /**
     * The page starts on the licence list until another type is chosen.
     */
    val licenseType = MutableLiveData<LicenseType>().apply { value = LicenseType.License }
    val selectedHarvest = MutableLiveData<HuntApplication?>(null)
    val harvestListener = CustomerLicenseAdapter(this)
    val recordListener = WaterfowlBlindAdapter(this)
    val tagListener = LeqLicenseAdapter(this)
    val permitListener = VesselAdapter(this)
    /**
     * Adapters are declared after every LiveData field because they receive this during
     * construction. Declaring them earlier would let them see uninitialized fields.
     */
    val syncHandler = PermitAdapter(this, deviceService.mainActivity)

    /**
     * Call on the main thread, since every field here is set through LiveData.setValue.
     */
    fun updateCustomerDetails(customerProfile: CustomerProfile) {
        customer.value = customerProfile
        // A null firstName or lastName is rendered as the text "null".
        nameText.value = "${customerProfile.firstName} ${customerProfile.lastName}"
        // With the label "Customer ID" and the id 42, this gives "Customer ID: 42".
        customerIdText.value = "${session.generalSettings.customerIdLabel}: ${customerProfile.customerId}"
        birthDateText.value = "Date Of Birth: ${Utilities.formatDate(customerProfile.birthDate)}"
        // customer.value was set just above, so it is not null here. The ?. only satisfies the
        // nullable type.
        hunterText.value = customer.value?.getHunterStringFormatted(session)
        boaterText.value = customer.value?.getBoaterStringFormatted(session)
    }

    fun getPermit(position: Int): License {
        // Reads from licenses, not tags. Position must be in 0 until size, else
        // IndexOutOfBoundsException.
        return licenses.value!![position]
    }
}
