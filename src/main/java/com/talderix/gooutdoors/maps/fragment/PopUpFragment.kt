/*
 * Shows an identified map feature's details in a pop-up panel, with an editable attribute list
 * and, when online, a list of related records. The view binding is created in onCreateView, and
 * onViewCreated then creates the fragment-scoped AttachmentListState and wires click listeners and
 * LiveData observers to handler classes that receive this fragment. setUpRecyclers fills
 * viewModel.attributes and the lists, and saveEdits sends viewModel.updatedAttributes through
 * arcGISFragmentViewModel. That view model is lateinit and must be assigned before setUpRecyclers,
 * saveEdits or setExpandedScreenLaunch run; popUp is optional and is checked with isInitialized.
 */
package com.talderix.gooutdoors.maps.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.attachment.PopUpClickListener
import attachment.RecyclerTouchListener
import app.binding.PopUpBinding
import legend.LegendAdapter
import app.legend.PopupListAdapter
import app.listeners.ClickHandler
import app.listeners.ClickRouter
import app.listeners.TaggedClickListener
import app.maps.viewmodels.SyteNixViewModel
import app.maps.viewmodels.AttachmentListState
import com.sytenix.mapping.popup.Popup
import com.sytenix.mapping.view.IdentifyLayerResult
import com.sytenix.mapping.view.ClickListener
import com.talderix.gooutdoors.MainActivity
import app.attachment.AttachmentClickHandler
import app.attachment.ButtonVisibilityHandler
import app.attachment.DeleteButtonVisibilityHandler
import app.attachment.EditModeToggleHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch
import photo.PhotoHelper

class PopUpFragment : Fragment() {
    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PopUpBinding

    lateinit var popUp: Popup
    lateinit var arcGISFragmentViewModel: SyteNixViewModel

    lateinit var viewModel: AttachmentListState

    var isEditing: Boolean = false

    /**
     * The value is computed once, on first read, and then kept, so later network or offline-map
     * changes do not affect it. A null hasOfflineMap counts as false, and the cast throws if the
     * host is not MainActivity.
     */
    private val isInlineMode: Boolean by lazy {
        !(activity as MainActivity).isNetworkAvailable() ||
                arcGISFragmentViewModel.hasOfflineMap.value == true
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PopUpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping the view model to this fragment keeps its state across configuration changes
        // without sharing it with other fragments.
        viewModel = ViewModelProvider(this).get(AttachmentListState::class.java)
        binding.closeIcon.setOnClickListener(PopUpClickListener(this, 0))
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so the
        // handlers never touch a stale binding.
        viewModel.canEdit.observe(viewLifecycleOwner, Observer(ButtonVisibilityHandler(this)))
        viewModel.canDelete.observe(viewLifecycleOwner, Observer(DeleteButtonVisibilityHandler(this)))
        viewModel.editable.observe(viewLifecycleOwner, Observer(EditModeToggleHandler(this)))
        binding.attachedText.setOnClickListener(PopUpClickListener(this, 1))
        viewModel.selectedAttachment.observe(viewLifecycleOwner, Observer(AttachmentClickHandler(this)))
        binding.deleteIcon.setOnClickListener(ClickRouter(17, this))
        binding.titleText.setOnClickListener(ClickListener(10, this))
        binding.detailsText.setOnClickListener(TaggedClickListener(12, this))
        binding.doneButton.setOnClickListener(ClickHandler(17, this))
        imagePicker = PhotoHelper(this)
    }

    // Related records of the identified feature, or an empty list when there are none
    suspend fun loadRelatedRecords() =
        viewModel.identifyResult?.let { feature -> arcGISFragmentViewModel.getAttachmentsList(feature) } ?: emptyList()


    /**
     * A null result from the update skips both the merge and the toast. On true, pending edits are
     * merged before being cleared; for example, attributes {Name: "A"} with updates {Name: "B"}
     * become {Name: "B"}, leaving updates empty. Reversing that order would drop the edits.
     */
    suspend fun saveEdits(feature: IdentifyLayerResult) {
        val success = arcGISFragmentViewModel.updateFeatureAttributes(feature, viewModel.updatedAttributes)

        success?.let {
            if (it) {
                viewModel.attributes.putAll(viewModel.updatedAttributes)
                viewModel.updatedAttributes.clear()
                binding.attachmentsRecycler.adapter?.notifyDataSetChanged()
            }

            Toast.makeText(
                requireContext(),
                if (it) "Edit Saved" else "Edit Failed",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Without attributes and with popUp set, each visible field is mapped from its label to its
     * value as a string, so a missing value shows as "null"; if two fields share a label, the last
     * one wins. Given attributes, only the four listed keys survive: {Name: "Trail", Owner: "X"}
     * becomes {Name: "Trail"}.
     */
    fun setUpRecyclers(attributes: Map<String, Any?>?) {
        val attachments: MutableMap<String, Any?> = when {
            attributes == null && this::popUp.isInitialized -> {
                mutableMapOf<String, Any?>().apply {
                    putAll(
                        popUp.popupDefinition.fields
                            .filter { field -> field.isVisible }
                            .associate { field -> field.label to "${popUp.geoElement.attributes[field.fieldName]}" }
                    )
                }
            }
            attributes != null -> {
                mutableMapOf<String, Any?>().apply {
                    putAll(
                        attributes.filterKeys { key ->
                            key in listOf("Comments", "Latitude", "Longitude", "Name")
                        }
                    )
                }
            }
            else -> mutableMapOf()
        }

        // The adapter created below reads from the view model, so the map must be stored before it
        // is built.
        viewModel.attributes = attachments

        binding.attachmentsRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = PopupListAdapter(viewModel)
            addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )
            isNestedScrollingEnabled = true
            setOnTouchListener(RecyclerTouchListener(this))
        }

        // In inline mode the related-records list is not loaded and popUpRecycler is left
        // untouched.
        if (!isInlineMode) {
            // The coroutine is tied to the view lifecycle, so it is cancelled if the view is
            // destroyed before loading finishes.
            viewLifecycleOwner.lifecycleScope.launch {
                binding.popUpRecycler.apply {
                    layoutManager = LinearLayoutManager(requireContext())
                    val relatedAttachments = loadRelatedRecords()
                    // The list is stored before LegendAdapter is created because that adapter
                    // takes its data from the view model.
                    viewModel.attachments = relatedAttachments
                    adapter = LegendAdapter(viewModel)
                    adapter?.notifyDataSetChanged()
                    addItemDecoration(
                        DividerItemDecoration(
                            requireContext(),
                            DividerItemDecoration.HORIZONTAL
                        )
                    )

                    isNestedScrollingEnabled = true
                    setOnTouchListener(RecyclerTouchListener(this))
                }
            }
        }
    }

    /**
     * The popUp title is applied first, and a non-null str then overrides it. With title "Lake",
     * an empty str hides the text, while a null str leaves "Lake" shown.
     */
    fun setTitleText(str: String?) {
        when {
            this::popUp.isInitialized -> {
                val title = popUp.title
                when {
                    title.isNotEmpty() -> {
                        binding.addText.text = title
                        binding.addText.visibility = View.VISIBLE
                    }
                    else -> binding.addText.visibility = View.GONE
                }
            }
        }

        when {
            str != null -> {
                when {
                    str.isNotEmpty() -> {
                        binding.addText.text = str
                        binding.addText.visibility = View.VISIBLE
                    }
                    else -> binding.addText.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        const val NO_INDEX = 0
    }

    /** Picks a photo to add as an attachment; registered when the view is created. */
    lateinit var imagePicker: PhotoHelper

    /** Opens the map's tool sheet to full height, or back to half height when it is already full. */
    fun setExpandedScreenLaunch() {
        // Any state other than expanded, including collapsed, moves the sheet to fully expanded.
        arcGISFragmentViewModel.toolBarBottomSheetBehavior.apply {
            state = if (state == BottomSheetBehavior.STATE_EXPANDED) BottomSheetBehavior.STATE_HALF_EXPANDED else BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
