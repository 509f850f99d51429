package app.ui2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.binding.EditTextBaseBinding
import config.ConfigHolder
import app.harvest.LicenseLookupViewModel
import com.iotb.gooutdoorsBHS.R

/**
 * A dialog the fragment manager re-creates (after a rotation) is given no view model, so it uses the
 * one of the license lookup that opened it.
 */
class SsnDialogFragment() :
    DialogFragment() {
    constructor(ssnViewModel: LicenseLookupViewModel) : this() { given = ssnViewModel }
    private var given: LicenseLookupViewModel? = null
    val ssnViewModel get() = given ?: (requireParentFragment() as LicenseLookupFragment).viewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The layout is set here because the dialog window exists by now. It stretches the dialog
        // to full width with height fitting its content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    companion object {
        const val defaultValue: Int = 0
    }

    lateinit var binding: EditTextBaseBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.ssnpopup, container, false)
        val config = ConfigHolder.config
        // If the config or its license settings are missing, null is passed to the label.
        val message = config?.goOutdoorsLicenseSettings?.fullSSNSyncMessage
        binding.labelText.setText(message)
        binding.inputEditText.addTextChangedListener(object : TextWatcher{
            private var deleting = false

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                deleting = before > count
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun afterTextChanged(s: Editable) {
                // A dash goes in when typing brings the length to 3 or 6, so typing "123" gives "123-" and
                // "123-45" gives "123-45-". The appended dash fires this callback again at length
                // 4 or 7, which doesn't match, so it doesn't loop.
                if (!deleting && (binding.inputEditText.text.toString().length == 3 || binding.inputEditText.text.toString().length == 6)) {
                    binding.inputEditText.text.append("-")
                }
            }
        })
        binding.submitButton.setOnClickListener(ActionClickListener(4, this))
        val root = binding.root
        return root
    }
}
