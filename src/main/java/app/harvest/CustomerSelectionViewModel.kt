/*
 * Holds the data for choosing a customer's hard card. On construction it gathers the hard-card
 * records of each customer account the data manager lists, skipping customers with no record, and
 * indexes card images by id. Once the tags LiveData holds hard cards, findCardType resolves a
 * tag's image by its position in that list.
 */
package app.harvest

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.Config
import app.model2.CustomerHardCardsResponse
import app.model2.HardCard
import app.model2.HardCardCustomer
import app.model2.HardCardImage
import com.talderix.gooutdoors.services.DataManager

class CustomerSelectionViewModel(
    val config: Config,
    private val dataManager: DataManager
) : ViewModel() {

    lateinit var selectedCustomer: HardCardCustomer
    val customerProfiles = ArrayList<CustomerHardCardsResponse>()
    val tags = MutableLiveData<List<HardCard>>(emptyList())
    val cardTypesById: Map<Int, HardCardImage>

    init {
        //load hard cards of all known customers
        dataManager.customerAccounts.customerList.forEach {
            val customer = dataManager.findHardCardByCustomerId(it.customerId)

            if (customer != null) customerProfiles.add(customer)
        }

        cardTypesById = dataManager.hardCardImages.associateBy { it.id }

    }

    /**
     * Falls back to the default type's image when tags is null or the tag's type has no image; an
     * out-of-range tagIndex makes get throw.
     */
    fun findCardType(tagIndex: Int, defaultCardType: Int): HardCardImage? {
        val cardTypeId = tags.value?.get(tagIndex)
        return cardTypesById[cardTypeId?.hardCardType] ?: cardTypesById[defaultCardType]
    }
}
