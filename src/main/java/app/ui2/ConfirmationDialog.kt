package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
 * The form and confirm callback are plain constructor fields, not fragment arguments. The form is
 * handed to the view model each time the view is created.
 */
internal class ConfirmationDialog(val form:GetFormConfigurationResponse , onConfirm: () -> Unit) : DialogFragment() {
    val onConfirm:()->Unit
    lateinit var viewModel: StateViewModel
    lateinit var binding: HarvestConfirmationBinding2

    init {
        this.onConfirm = onConfirm
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Makes the dialog fill the screen. The window exists only once the dialog has been
        // created, so both null checks guard the call.
        if (dialog != null && dialog!!.window != null)
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view model is scoped to this dialog, so it lives only as long as the dialog does.
        viewModel =  ViewModelProvider(this).get(StateViewModel::class.java)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_harvest_confirmation_page_dialog, container, false, null
        )
        viewModel.selection = form
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val layoutManager: LinearLayoutManager = LinearLayoutManager(requireContext())
        binding.dialogRecyclerView.setLayoutManager(layoutManager)
        val dividerItemDecoration = DividerItemDecoration(requireContext())
        if (binding.dialogRecyclerView.itemDecorationCount == 0)
            binding.dialogRecyclerView.addItemDecoration(dividerItemDecoration)
        binding.dialogRecyclerView.setAdapter((viewModel.listener))
        binding.goBackButton.setOnClickListener {
            dismiss()
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        // Submit only runs onConfirm and does not dismiss. The dialog stays open unless the
        // callback closes it.
        binding.submitButton.setOnClickListener {
            onConfirm()
        }
    }
}
