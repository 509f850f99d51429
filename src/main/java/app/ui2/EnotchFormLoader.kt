package app.ui2

import android.util.Log
import app.listeners.FormsDataCoroutine
import app.model2.GetFormConfigurationResponse
import app.model2.HarvestTag
import com.talderix.gooutdoors.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads form configurations and opens the one matching formDef in a harvest report page, or shows
 * an error toast when none matches. Results stay readable through the Ref holders after load
 * returns.
 */
internal class EnotchFormLoader(
    private val fragment   : EnotchPageFragment,
    private val formsList  : kotlin.jvm.internal.Ref.ObjectRef<List<GetFormConfigurationResponse>>,
    private val selectedForm: kotlin.jvm.internal.Ref.ObjectRef<GetFormConfigurationResponse?>,
    private val formDef    : HarvestTag
) {

    suspend fun load() {
        (fragment.activity as MainActivity).showLoadingDialog()

        val mainActivity = fragment.activity as MainActivity

        // Suspends until FormsDataCoroutine has finished on the IO dispatcher, so loadForms runs
        // after it.
        withContext(Dispatchers.IO, FormsDataCoroutine(mainActivity, fragment.requireContext()))

        formsList.element = fragment.dataManager.gameCheckForms

        Log.i("Enotch", "formsList.size == " + formsList.element.size)

        // Matching by formID comes first; speciesId is tried only when no form matched by ID.
        selectedForm.element = fragment.findMatchingForm(formDef, formsList.element, "formID")

        if (selectedForm.element == null) {
            selectedForm.element = fragment.findMatchingForm(formDef, formsList.element, "speciesId")
        }

        if (selectedForm.element != null) {
            // customerId is set before the page is created.
            HarvestReportPageFragment.customerId = fragment.viewModel.customerId.toString()

            (fragment.activity as MainActivity).changeFragment(
                HarvestReportPageFragment(selectedForm.element!!, formDef)
            )
        } else {
            Log.e("EnotchPageFragment", "Error: Form " + formDef.getFormId() + " Cannot Be Found")

            (fragment.activity as MainActivity).showToast(0, "Error: Form Cannot Be Found")
        }

        (fragment.activity as MainActivity).hideLoadingDialog()
    }
}
