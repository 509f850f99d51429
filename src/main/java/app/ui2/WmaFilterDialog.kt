package app.ui2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.WmaFilterBinding
import app.harvest.CheckInViewModel
import app.model2.Config
import app.model2.WMAParentEvent
import com.talderix.gooutdoors.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.iotb.gooutdoorsBHS.R
import app.listeners.TaggedClickListener
import app.ui.LocationAdapter

class WmaFilterDialog(val viewModel: CheckInViewModel) : BottomSheetDialogFragment() {

    lateinit var binding: WmaFilterBinding
    /**
     * Resolved on first use, so the fragment must be attached to a MainActivity by then or the
     * cast throws.
     */
    private val configProvider: Lazy<Config> = lazy {
        (activity as MainActivity).appConfigData
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog.setOnShowListener(WmaFilterShowListener())
        return bottomSheetDialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs once the dialog window exists: full screen width, with height wrapping the sheet's
        // content.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, or it has no
        // effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = WmaFilterBinding.inflate(inflater, container, false)
        with(binding) {
            searchButton.setOnClickListener(WmaFilterDismissListener(this@WmaFilterDialog))
            clearFilterButton.setOnClickListener(TaggedClickListener(this@WmaFilterDialog))
            autoCompleteTextView.apply {

                val eventNamesToShow = EventSorter.sortAllEvents(viewModel.eventItems).map {
                    it.displayName
                }
                // Names are re-sorted alphabetically, so the EventSorter order never reaches the
                // dropdown; duplicate names are kept.
                val sortedEventNames = eventNamesToShow.sorted()
                val query = viewModel.lastQuery
                autoCompleteTextView.setText(query)
                threshold = 1 //Start working from first character
                setAdapter(
                    ArrayAdapter(
                        requireContext(), android.R.layout.simple_dropdown_item_1line,
                        sortedEventNames
                    )
                )

                addTextChangedListener(SuggestedSearchViewWatcher(this@WmaFilterDialog))

                setOnItemClickListener(
                    SuggestionClickListener(this@WmaFilterDialog, binding.autoCompleteTextView)
                )
                setOnEditorActionListener(FormSearchEditorListener(this@WmaFilterDialog, this))
            }
            startDatePicker.setText(viewModel.fromDateText.value)
            with(startDatePicker) {
                onFocusChangeListener =
                    DateFocusListener(this, viewModel.fromDate, this@WmaFilterDialog, true)
            }

            endDatePicker.setText(viewModel.toDateText.value)

            with(endDatePicker) {
                onFocusChangeListener = DateFocusListener(
                    this, viewModel.toDate, this@WmaFilterDialog, false
                )
            }

            viewModel.apply {
                fromDateText.observe(viewLifecycleOwner, FromDateObserver(this@WmaFilterDialog))
                toDateText.observe(viewLifecycleOwner, ToDateObserver(this@WmaFilterDialog))
            }
            resultsRecyclerView.apply {
                val rootEvent = viewModel.eventItems

                adapter = LocationAdapter(rootEvent, viewModel).apply {
                    // statusText must already hold a value when the view is created; the !! throws
                    // otherwise.
                    val events = findPathByParentName(viewModel.statusText.value!!, rootEvent)
                    // The adapter list is rebuilt so rootItem always comes first, followed by the
                    // matched path in order.
                    visibleEvents.clear()
                    visibleEvents.add(rootItem)
                    visibleEvents.addAll(events)
                    notifyDataSetChanged()
                }

                adapter.let {
                    layoutManager = LinearLayoutManager(context)
                }
            }

            viewModel.statusText.observe(
                viewLifecycleOwner, SearchResultTextObserver(
                    this@WmaFilterDialog
                )
            )

            currentEventsCheckBox.let {
                // Shown only when the setting is exactly true; missing settings or a null flag
                // hide it.
                val viewVisibility = if (configProvider.value.wMAEventsSettings?.wMACheckOutEnabled
                    == true) VISIBLE
                else GONE
                it.visibility = viewVisibility
                // The starting checked state copies isLoading, treating null as unchecked.
                it.isChecked = viewModel.isLoading.value == true
                it.setOnCheckedChangeListener(CheckedStateListener(this@WmaFilterDialog))
            }

            viewModel.isLoading.observe(viewLifecycleOwner, CheckboxStateObserver(this@WmaFilterDialog))

            filtersLayout.visibility =
                if (configProvider.value.wMAEventsSettings?.wMAParentZonesEnabled == true) VISIBLE
                else GONE

            autoCompleteFilterLayout.visibility =
                if (configProvider.value.wMAEventsSettings?.wMASearchEnabled == true) VISIBLE
                else GONE

            filterViewModel = viewModel

            // Null emissions leave the results text unchanged.
            viewModel.eventList.observe(viewLifecycleOwner) {
                it?.let {
                    this.resultsText.text = viewModel.resultsText
                }
            }


        }
        return binding.root
    }


    private companion object {

        const val INITIAL_VALUE = 0
        /**
         * Returns the first non-empty path found among the root events, in list order, or an empty
         * list when none match.
         */
        fun findPathByParentName(
            parentName: String,
            rootEvent: List<WMAParentEvent>
        ): List<String> {

            rootEvent.forEach {
                val parentPath: List<String>? = it.getPathFromParentName(parentName)
                if (parentPath?.isNotEmpty() == true) return parentPath
            }

            return listOf()
        }

    }
}
