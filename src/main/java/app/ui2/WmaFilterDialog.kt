/*
 * Shows a bottom-sheet dialog for filtering WMA events, with all of its state held in a
 * CheckInViewModel shared with the parent fragment. onCreate sets the style, onCreateDialog
 * installs a show listener, and onCreateView wires the search field, date fields, checkbox and
 * results list to view-model LiveData. Its observers are tied to viewLifecycleOwner, so updates
 * stop when the view is destroyed. The config decides which sections are visible each time the
 * view is created. The companion's path search seeds the results list with the route to the
 * current filter label.
 */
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
import androidx.lifecycle.ViewModelProvider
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

/**
 * A dialog the fragment manager re-creates (after a rotation) is given no view model, so it takes the
 * one of the WMA list that opened it, from the same provider.
 */
class WmaFilterDialog() : BottomSheetDialogFragment() {
    /**
     * This constructor is used when the dialog is opened in code; a re-created instance goes
     * through the no-argument constructor and leaves given null.
     */
    constructor(viewModel: CheckInViewModel) : this() { given = viewModel }
    private var given: CheckInViewModel? = null
    /**
     * The getter is re-evaluated on every access: given wins, otherwise the provider scoped to the
     * parent fragment returns that fragment's instance. requireParentFragment throws if the dialog
     * is not hosted by a fragment.
     */
    val viewModel get() = given ?: ViewModelProvider(requireParentFragment()).get(CheckInViewModel::class.java)

    lateinit var binding: WmaFilterBinding
    /**
     * The config is read lazily because activity exists only once the fragment is attached, and
     * the cast fails if the host activity is not MainActivity.
     */
    private val configProvider: Lazy<Config> = lazy {
        (activity as MainActivity).getAppConfigData()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog.setOnShowListener(BottomSheetShowListener())
        return bottomSheetDialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog already exists at this point, so its window can be set to full width, with
        // its height following the content.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog builds the dialog, which is why the call sits
        // in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = WmaFilterBinding.inflate(inflater, container, false)
        with(binding) {
            searchButton.setOnClickListener(WmaFilterDismissListener(this@WmaFilterDialog))
            clearFilterButton.setOnClickListener(TaggedClickListener(8, this@WmaFilterDialog))
            autoCompleteTextView.apply {

                // Suggestions are display names re-sorted in natural String order, where uppercase
                // comes first: "b", "A" becomes "A", "b".
                val eventNamesToShow = viewModel.parentEvents.sortAllEvents().map {
                    it.displayName
                }
                val sortedEventNames = eventNamesToShow.sorted()
                val query = viewModel.selectedFilter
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
            startDatePicker.setText(viewModel.startDateText.value)
            with(startDatePicker) {
                // The last argument is true for the start field and false for the end field, and
                // each field is bound to its own date LiveData.
                onFocusChangeListener =
                    DateFocusListener(this, viewModel.startDate, this@WmaFilterDialog, true)
            }

            endDatePicker.setText(viewModel.endDateText.value)

            with(endDatePicker) {
                onFocusChangeListener = DateFocusListener(
                    this, viewModel.endDate, this@WmaFilterDialog, false
                )
            }

            viewModel.apply {
                // The date fields were filled above with their current values, and these observers
                // pass on later changes.
                startDateText.observe(viewLifecycleOwner, ObserverAdapter(0, TitleTextSetter(this@WmaFilterDialog)))
                endDateText.observe(viewLifecycleOwner, ObserverAdapter(1, SubtitleTextSetter(this@WmaFilterDialog)))
            }
            resultsRecyclerView.apply {
                val rootEvent = viewModel.parentEvents

                adapter = LocationAdapter(rootEvent, viewModel).apply {
                    // The !! throws if filterLabel holds null. The visible list is rebuilt as the
                    // adapter's rootEvent entry followed by the path to the current label, and
                    // that path is empty when no root event matches.
                    val events = findPathByParentName(viewModel.filterLabel.value!!, rootEvent)
                    visibleEvents.clear()
                    visibleEvents.add(this.rootEvent)
                    visibleEvents.addAll(events)
                    notifyDataSetChanged()
                }

                adapter.let {
                    layoutManager = LinearLayoutManager(context)
                }
            }

            viewModel.filterLabel.observe(
                viewLifecycleOwner, ObserverAdapter(2, FilterResultHandler(
                    this@WmaFilterDialog
                ))
            )

            currentEventsCheckBox.let {
                // The checkbox is shown only when the setting is exactly true; missing settings or
                // a null flag hide it.
                val viewVisibility = if (configProvider.value.wmaEventsSettings?.WMACheckOutEnabled
                    == true) VISIBLE
                else GONE
                it.visibility = viewVisibility
                // The checked state is set before the listener is attached, so this initial value
                // does not fire CheckedChangeDispatcher.
                it.isChecked = viewModel.filtersActive.value == true
                it.setOnCheckedChangeListener(CheckedChangeDispatcher(this@WmaFilterDialog, 1))
            }

            viewModel.filtersActive.observe(viewLifecycleOwner, CheckboxStateObserver(this@WmaFilterDialog))

            filtersLayout.visibility =
                if (configProvider.value.wmaEventsSettings?.WMAParentZonesEnabled == true) VISIBLE
                else GONE

            autoCompleteFilterLayout.visibility =
                if (configProvider.value.wmaEventsSettings?.WMASearchEnabled == true) VISIBLE
                else GONE

            setFilterViewModel(viewModel)

            // Only non-null emissions refresh the results text.
            viewModel.events.observe(viewLifecycleOwner) {
                it?.let {
                    this.resultsText.text = viewModel.getResultsText()
                }
            }


        }
        return binding.root
    }


    companion object {

        const val INITIAL_VALUE = 0
        /**
         * Returns the first non-empty path that a root event reports for parentName, checking the
         * roots in list order. Null or empty paths are skipped, and an empty list is returned when
         * nothing matches.
         */
        fun findPathByParentName(
            parentName: String,
            rootEvent: List<WMAParentEvent>
        ): List<WMAParentEvent> {

            rootEvent.forEach {
                val parentPath: List<WMAParentEvent>? = it.getPathFromParentName(parentName)
                if (parentPath?.isNotEmpty() == true) return parentPath
            }

            return listOf()
        }

    }
}
