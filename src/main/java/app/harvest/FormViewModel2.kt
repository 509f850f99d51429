/*
 * Holds one form page, its configuration and a live value for its data, with an adapter built over
 * this model in the given mode.
 */
package app.harvest

import android.graphics.Typeface
import androidx.lifecycle.ViewModel
import app.model2.Config
import app.model2.Page
import util.HashUtils
import app.ui.LayoutListAdapter
import com.talderix.gooutdoors.services.DataManager

class FormViewModel2(page: Page, configuration: Config, mode: Int): ViewModel(){
    val form = page
    val configuration = configuration
    val formData = HashUtils.liveData<Page?>(null)
    var labels= mutableListOf<String?>()
    var typeface: Typeface?= null
    val adapter = LayoutListAdapter(mode,this)
    init {
        val formValues = mutableListOf<String>()
    }
    /**
     * Replaces form.listItems with only the items that have no visibility rule or whose rule's
     * formID the service reports as active; a null list stays null.
     */
    fun filterListItems(service: DataManager) {
        form.listItems = form.listItems?.filter { displayedListItem ->
            displayedListItem.visibilityRule?.let {
                service.isFormActive(it.parameters.formID)
            } ?: true
        }
    }
}
