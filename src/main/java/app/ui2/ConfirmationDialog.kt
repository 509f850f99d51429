/*
 * Shows a full-screen dialog where a harvest form's entries are reviewed before submitting.
 * onCreateView reads the form from the arguments into a StateViewModel scoped to this dialog.
 * onResume then sets the recycler's adapter to the view model's listener and wires the three
 * buttons. Go back and close only dismiss the dialog, while submit runs onConfirm and leaves
 * dismissing to it.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.HarvestConfirmationBinding2
import app.harvest.StateViewModel
import app.model2.GetFormConfigurationResponse
import app.ui.DividerItemDecoration
import com.iotb.gooutdoorsBHS.R

/**
 * The form is kept in the arguments and handed to the view model each time the view is created. A
 * dialog the fragment manager re-creates (after a rotation) has no confirm callback given, so it
 * confirms as the review of the harvest report holding it.
 */
internal class ConfirmationDialog() : DialogFragment() {
    /**
     * The form goes into the arguments bundle, so it survives re-creation. onConfirm is held only
     * in the field, so a re-created dialog falls back to the default below.
     */
    constructor(form: GetFormConfigurationResponse, onConfirm: () -> Unit) : this() {
        arguments = bundleOf("form" to form)
        this.onConfirm = onConfirm
    }
    /**
     * Read from the arguments on every access. requireArguments throws IllegalStateException if
     * the dialog was built with no arguments.
     */
    val form get() = requireArguments().getSerializable("form") as GetFormConfigurationResponse
    /**
     * The lambda is evaluated only when invoked. It then requires this dialog to be a child of a
     * HarvestReportFragment; otherwise requireParentFragment or the cast throws.
     */
    var onConfirm: () -> Unit = { HarvestReportFragment.ConfirmationListener(requireParentFragment() as HarvestReportFragment)() }
    lateinit var viewModel: StateViewModel
    lateinit var binding: HarvestConfirmationBinding2

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The window is stretched to full size only when the dialog and its window exist, which is
        // after onCreateView.
        if (dialog != null && dialog!!.window != null)
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // ViewModelProvider(this) scopes the view model to the dialog, so it is kept across
        // configuration changes but not shared with the parent.
        viewModel =  ViewModelProvider(this).get(StateViewModel::class.java)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_harvest_confirmation_page_dialog, container, false, null
        )
        // Reassigned on each view creation, so the view model always holds the form from the
        // arguments.
        viewModel.selection = form
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val layoutManager: LinearLayoutManager = LinearLayoutManager(requireContext())
        binding.dialogRecyclerView.setLayoutManager(layoutManager)
        val dividerItemDecoration = DividerItemDecoration(requireContext())
        // onResume runs on every return to the foreground; this guard keeps dividers from
        // stacking, while the layout manager and adapter are simply replaced.
        if (binding.dialogRecyclerView.itemDecorationCount == 0)
            binding.dialogRecyclerView.addItemDecoration(dividerItemDecoration)
        binding.dialogRecyclerView.setAdapter((viewModel.listener))
        binding.goBackButton.setOnClickListener {
            dismiss()
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        binding.submitButton.setOnClickListener {
            onConfirm()
        }
    }
}
