/*
 * Handles a selected customer id: keeps only that customer's WMA events and offline submissions in
 * the owner's view model, then sets defaultRange to true.
 */
package app.ui2

import com.talderix.gooutdoors.services.EncryptionService

class CustomerSelectionHandler(private val owner: WmaListFragment): (String?)->Unit{
    override fun invoke(cid: String?) {
        if(cid.isNullOrEmpty()){
            return
        }
        val model=owner.viewModel
        val dry=owner.getService()
        // A non-numeric id makes toInt throw NumberFormatException.
        val customerId=cid.toInt()
        model.customerEvents=dry.customerWmaEvents.filter { it.customerId== customerId }
        // offline submissions store the customer id encrypted
        val cryptoService= EncryptionService(dry.context)
        model.pendingRequests=dry.offlineWmaSubmissions.filter { cid==cryptoService.decryptCid(it.encryptedCid) }
        model.defaultRange.setValue(true)
    }
}
