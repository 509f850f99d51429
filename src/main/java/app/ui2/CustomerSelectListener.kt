/*
 * Responds to a customer being picked in a spinner: it stores the new position, clears the card
 * pager, finds the matching customer profile in the view model and pushes that profile's hard
 * cards into the tags LiveData.
 */
package app.ui2

import android.view.View
import android.widget.AdapterView
import app.ui.CodeTableSpinnerAdapter
import app.ui.FlipCards

class CustomerSelectListener(
    private val adapterState: CodeTableSpinnerAdapter,
    private val host: HardCardFragment
) :
    AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parentView: AdapterView<*>?) {
    }

    override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, pos: Int, id: Long) {
        adapterState.selectedPosition = pos
        val viewModel = host.viewModel
        val hardCardsLiveData = viewModel.tags
        // Reports every current item as removed before the new list arrives; the pager's adapter
        // must be a FlipCards, or the cast throws.
        host.hardCardPager.adapter?.notifyItemRangeRemoved(0,
            (host.hardCardPager.adapter as FlipCards).itemCount
        )
        // The new position is stored first, so selectedId is read afterwards. If no profile
        // matches, selectedCustomer keeps its previous value and tags is set to null.
        val hardCards = viewModel.customerProfiles.firstOrNull { it.customer.customerId == adapterState.selectedId.toInt() }
        if (hardCards != null) {
            val customer = hardCards.customer
            if (customer != null) {
                viewModel.selectedCustomer = customer
            }
        }
        hardCardsLiveData.setValue(hardCards?.getAllHardCards())

    }
}
