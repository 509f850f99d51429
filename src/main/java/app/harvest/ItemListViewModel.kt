/*
 * Holds one Page with its config and selected form ids, and builds a SocialListAdapter over
 * itself; getListItem reads the page's items by index.
 */
package app.harvest

import android.content.Context
import androidx.lifecycle.ViewModel
import util.HashUtils
import app.model2.Config
import app.model2.ListItem
import app.model2.Page
import app.ui.SocialListAdapter

class ItemListViewModel(val listHolder: Page, val configuration: Config, val selectedFormIds: MutableList<Int> , val context: Context?) : ViewModel() {
    /**
     * Holds null until something sets it.
     */
    val selectedItem = HashUtils.liveData<Page?>(null)

    val itemHelper = SocialListAdapter(this)


    fun getListItem(storeInd: Int): ListItem {
        // Throws if listItems is null or storeInd is out of range.
        return listHolder.listItems!![storeInd]
    }

}
