/*
 * Builds the list of game-check forms to show, starting from the data manager's forms and
 * narrowing it with the configuration. Forms are kept only if their form ID is in the configured
 * available IDs. The feral swine transport form is then removed, and the exempt hunter list is
 * applied either as a keep-only filter or as a removal filter. The result is sorted into the order
 * of the available IDs. The form adapter is created last, so it receives this view model only
 * after `forms` is final.
 */
package app.harvest

import androidx.lifecycle.ViewModel
import util.HashUtils
import app.model2.Config
import app.model2.GetFormConfigurationResponse
import app.ui.HarvestFormAdapter
import com.talderix.gooutdoors.services.DataManager

class GameCheckFormsViewModel(
    private val configuration: Config,
    dataManager: DataManager,
    private val exemptFormsInclusive: Boolean,
) : ViewModel() {
    val selectedForm = HashUtils.liveData<GetFormConfigurationResponse?>(null)
    var forms:ArrayList<GetFormConfigurationResponse> = ArrayList()

    val formsHelper: HarvestFormAdapter

    init {
        // A form with a null ID, or any missing settings, makes the check null rather than true,
        // so that form is dropped; with no available ID list the result is empty.
        forms = ArrayList(dataManager.gameCheckForms.toMutableList().filter { f->
            configuration?.goOutdoorsGameCheckSettings?.availableFormIds?.contains(f.formInformation?.formType?.formID) == true
        })

        configuration.goOutdoorsGameCheckSettings?.feralSwineTransportFormID?.let { feralSwineTransportFormID ->
            forms.removeIf { f->
                f.formInformation?.formType?.formID == feralSwineTransportFormID
            }
        }

        configuration?.goOutdoorsGameCheckSettings?.exemptHunterReport?.let { exemptHunterReport ->
            exemptHunterReport.exemptHunterFormList?.let{ta->
                // Inclusive mode keeps only the exempt forms, otherwise the exempt forms are removed.
                if (exemptFormsInclusive) {
                    FunctionPredicate {
                        !ta.contains(it.formInformation?.formType?.formID)
                    }
                } else {
                    InFormListPredicate {
                        ta.contains(it.formInformation?.formType?.formID)
                    }
                }.let {
                    // Example: with an exempt list of [3, 5] and forms with IDs 3, 4 and 5,
                    // inclusive mode leaves 3 and 5, while the other mode leaves 4.
                    forms.removeIf(it)

                }
            }
        }

        // Every remaining ID is in the available list, so each form gets an index of zero or more.
        forms.sortWith(FormIdOrderComparator(configuration.goOutdoorsGameCheckSettings?.availableFormIds))
        formsHelper = HarvestFormAdapter(this)
    }
}
