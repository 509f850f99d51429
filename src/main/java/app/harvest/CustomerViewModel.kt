/*
 * Keeps the state of the customer list screen. It reads the customer accounts from DataManager,
 * makes the first customer primary when none is, and hands the sorted list to CustomerListAdapter.
 * It also publishes the tapped customer through selectedCustomer. getCustomerAt reads back from
 * the same adapter list.
 */
package app.harvest

import android.graphics.Typeface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import util.HashUtils
import app.model2.Config
import app.model2.CustomerProfile
import app.ui.CustomerListAdapter
import com.talderix.gooutdoors.services.DataManager

class CustomerViewModel(con : Config, val service: DataManager) : ViewModel() {
    /**
     * Throws at construction if the config has no goOutdoorsLicenseSettings.
     */
    @JvmField val introMessage = MutableLiveData<String>().apply {
        value = con.goOutdoorsLicenseSettings!!.introMessage
    }
    var typeface: Typeface? = null
    val selectedCustomer = HashUtils.liveData<CustomerProfile?>(null)

    val customerAdapter = CustomerListAdapter(this)

    /**
     * Returns null when the adapter has no list; an index outside the list throws.
     */
    fun getCustomerAt(index : Int) : CustomerProfile? =
        customerAdapter.items?.get(index)

    /** Opens the licence view of the tapped customer (LicenseResponse observes selectedCustomer). */
    fun viewCustomerDetails(customer: CustomerProfile?) {
        selectedCustomer.value = customer
    }

    /**
     * Returns a customer only when none was primary and the first one has just been made primary;
     * otherwise, including for an empty list, it returns null.
     */
    fun selectPrimaryCustomer() : CustomerProfile? {
        var customers = service.customerAccounts.customerList.sortedWith(CustomerPrimaryFirstComparator())
        var customer : CustomerProfile? = null
        if (customers.isNotEmpty()) {
            val idx = customers.indexOfFirst { it.isPrimaryUser }
            if (idx == -1) {
                customer = customers[0]
                service.setPrimaryUser2(customers[0].customerId, null)
                // Re-reads the accounts after the primary change instead of reusing the earlier
                // sorted copy.
                customers = service.customerAccounts.customerList.sortedWith(CustomerPrimaryLastComparator())
            }
        }
        customerAdapter.items = customers.sortedWith(PrimaryUserComparator<CustomerProfile>())
        customerAdapter.notifyDataSetChanged()

        return customer
    }
    class CustomerPrimaryFirstComparator : Comparator<CustomerProfile> {
        /**
         * The reversed arguments put primaries first: a primary o1 against a non-primary o2 gives
         * compareValues(false, true), which is negative.
         */
        override fun compare(o1: CustomerProfile, o2: CustomerProfile): Int =
            compareValues(o2.isPrimaryUser, o1.isPrimaryUser)
    }
    class CustomerPrimaryLastComparator : Comparator<CustomerProfile> {
        override fun compare(o1: CustomerProfile, o2: CustomerProfile): Int =
            compareValues(o2.isPrimaryUser, o1.isPrimaryUser)
    }
}
