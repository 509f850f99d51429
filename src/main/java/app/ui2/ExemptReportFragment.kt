/*
 * Builds the exempt report form and feeds what the user types into a DateFilterViewModel scoped to
 * this fragment. After each edit, a field's text is written into a matching value on that view
 * model, so whatever reads those values sees the latest input. The binding and the view model are
 * both set at the start of onCreateView, before any listener is attached, because the listeners
 * write to viewModel. Clicks are handed to ClickHandler and ActionClickListener, which both
 * receive this fragment.
 */
package app.ui2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.ExemptHarvestBaseBinding
import app.harvest.DateFilterViewModel
import com.talderix.gooutdoors.MainActivity
import harvest.HarvestReportPage
import app.listeners.ClickHandler

/**
 * Screen for an exempt harvest report: the hunter's last name, the last four digits of the SSN and
 * the birth date (day, month, year fields or the picker) identify the exempt hunter.
 */
class ExemptReportFragment() : Fragment() {

    /**
     * Set only in onCreateView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ExemptHarvestBaseBinding
    lateinit var viewModel: DateFilterViewModel

    /**
     * Built on first access only, and it casts the host activity to MainActivity, so it must be
     * read while the fragment is attached to that activity.
     */
    val lazyModel = lazy {
        HarvestReportPage(activity as MainActivity)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ExemptHarvestBaseBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this)[DateFilterViewModel::class.java]
        (activity as MainActivity).collapse(false)
        // The safe-call chain yields null if the game check settings or the exempt report block is
        // missing, and a TextView given null text shows nothing.
        val exemptHunterLoginText =
            (activity as MainActivity).getAppConfigData().goOutdoorsGameCheckSettings?.exemptHunterReport?.exemptHunterLoginText
        binding.exemptHunterLoginText.text = exemptHunterLoginText
        // The calendar button opens the birth date picker (ClickHandler 4).
        binding.getLocationBtn.setOnClickListener(ClickHandler(4, this))

        binding.licenseLastNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The last name is stored as the keyword value, and a null Editable stores null
                // rather than an empty string.
                viewModel.keyword.value = s?.toString()
            }

        })
        binding.lastFourSSNExemptHarvest.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The last four SSN digits are stored in the status value.
                viewModel.status.value = s?.toString()
            }

        })
        binding.tagNumberEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The birth date fields map by position rather than by id: tagNumberEdt fills
                // year, tagTypeEdt fills month and seasonEdt fills day.
                viewModel.year.value = s?.toString()
            }

        })
        binding.tagTypeEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.month.value = s?.toString()
            }

        })
        binding.seasonEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.day.value = s?.toString()
            }

        })

        // Submit checks the hunter's details and opens the exempt report (ActionClickListener 1).
        binding.continueBtn.setOnClickListener(ActionClickListener(1, this))
        return binding.root
    }


}
