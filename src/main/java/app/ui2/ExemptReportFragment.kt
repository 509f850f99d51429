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

/**
 * Screen for an exempt harvest report, identified by either licenseLastNameInput or
 * lastFourSSNExemptHarvest, with only one usable at a time.
 */
class ExemptReportFragment() : Fragment() {

    lateinit var binding: ExemptHarvestBaseBinding
    lateinit var viewModel: DateFilterViewModel

    /**
     * HarvestReportPage is built on first access only; it needs the fragment attached to a
     * MainActivity, or the cast throws.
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
        // Scoped to this fragment, so the view model outlives configuration changes but is not
        // shared with other fragments.
        viewModel = ViewModelProvider(this)[DateFilterViewModel::class.java]
        (activity as MainActivity).collapse(false)
        // Any missing link in the config chain yields null, which leaves the label empty.
        val exemptHunterLoginText =
            (activity as MainActivity).getAppConfigData().goOutdoorsGameCheckSettings?.exemptHunterReport?.exemptHunterLoginText
        binding.exemptHunterLoginText.text = exemptHunterLoginText
        binding.getLocationBtn.setOnClickListener(View.OnClickListener {
            // Warns only when both fields are empty; null text in lastFourSSNExemptHarvest counts
            // as not empty and shows no message.
            if (binding.licenseLastNameInput.text.toString().isEmpty() && binding.lastFourSSNExemptHarvest.text?.isEmpty() == true) {
                Toast.makeText(
                    requireActivity(),
                    "Please enter either license or id to retrieve waypoint",
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        })

        binding.licenseLastNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Typing in this field disables the other so only one identifier is entered;
                // clearing it re-enables the other.
                if (binding.licenseLastNameInput.text.isNullOrEmpty()) {
                    binding.lastFourSSNExemptHarvest.isEnabled = true
                } else {
                    binding.lastFourSSNExemptHarvest.isEnabled = false
                }
            }

        })
        binding.lastFourSSNExemptHarvest.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Mirror of the watcher above: text here locks licenseLastNameInput, and emptying
                // this field unlocks it.
                if (binding.lastFourSSNExemptHarvest.text.isNullOrEmpty()) {
                    binding.licenseLastNameInput.isEnabled = true
                } else {
                    binding.licenseLastNameInput.isEnabled = false
                }
            }

        })
        binding.tagNumberEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        binding.tagTypeEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        binding.seasonEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        binding.continueBtn.setOnClickListener(View.OnClickListener {
        })
        return binding.root
    }


}
