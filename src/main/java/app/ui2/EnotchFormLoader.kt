/*
 * Loads form configurations on the IO dispatcher, picks the form that matches a harvest tag, and
 * opens the harvest report screen for it or shows an error. The loaded list and the chosen form go
 * into shared Ref holders, so the caller can read both. A loading dialog stays up from the start
 * of load to its end.
 */
package app.ui2

import android.util.Log
import app.listeners.FormsDataCoroutine
import app.model2.GetFormConfigurationResponse
import app.model2.HarvestTag
import com.talderix.gooutdoors.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EnotchFormLoader(
    private val fragment   : EnotchFragment,
    private val formsList  : kotlin.jvm.internal.Ref.ObjectRef<List<GetFormConfigurationResponse>>,
    private val selectedForm: kotlin.jvm.internal.Ref.ObjectRef<GetFormConfigurationResponse?>,
    private val formDef    : HarvestTag
) {

    suspend fun load() {
        (fragment.activity as MainActivity).showLoadingDialog()

        val mainActivity = fragment.activity as MainActivity

        withContext(Dispatchers.IO) { FormsDataCoroutine(mainActivity, fragment.requireContext()).getFormsData() }

        formsList.element = fragment.dataManager.gameCheckForms

        Log.i("Enotch", "formsList.size == " + formsList.element.size)

        // The match is tried by form ID first, and by species ID only when no form ID matches.
        selectedForm.element = EnotchFragment.findMatchingForm(fragment, formDef, formsList.element, "formID")

        if (selectedForm.element == null) {
            selectedForm.element = EnotchFragment.findMatchingForm(fragment, formDef, formsList.element, "speciesId")
        }

        if (selectedForm.element != null) {
            // The customer ID is stored on the report fragment class before the new fragment is
            // built and shown.
            HarvestReportFragment.customerId = fragment.viewModel.customerId.toString()

            (fragment.activity as MainActivity).changeFragment(
                HarvestReportFragment(selectedForm.element!!, formDef)
            )
        } else {
            // The loading dialog is still hidden after this error path, because that step follows
            // the branch.
            Log.e("EnotchPageFragment", "Error: Form " + formDef.formId + " Cannot Be Found")

            (fragment.activity as MainActivity).showToast(0, "Error: Form Cannot Be Found")
        }

        (fragment.activity as MainActivity).hideLoadingDialog()
    }
}
