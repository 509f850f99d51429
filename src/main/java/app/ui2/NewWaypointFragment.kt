/*
 * Shows a screen for creating or editing a map waypoint, with three horizontal button lists for
 * category, sub-category and colour backed by a ReportOptionsViewModel. When a waypoint is passed
 * in, onStart preselects its options and copies its coordinates, note and id into the view model.
 * Observers on the selected indices recolour the old and new buttons, and a category change swaps
 * the sub-category list and clears its selection. Submit is handed to ActionClickListener, Clear
 * pops the back stack, and a non-empty summary text is shown as an error alert.
 */
package app.ui2

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ResultsListBinding
import app.harvest.ReportOptionsViewModel
import app.model2.MapMarker
import app.ui.WaypointButtonAdapter
import com.talderix.gooutdoors.MainActivity
import com.iotb.gooutdoorsBHS.R

/**
 * A null waypoint leaves every selection at -1, so the screen starts with nothing chosen.
 */
class NewWaypointFragment(
    val waypoint: MapMarker? = null
) : Fragment() {

    lateinit var viewModel: ReportOptionsViewModel
    var darkMode = false
    var textColor = 0
    var accentColor = 0

    lateinit var binding: ResultsListBinding

    /**
     * Index of the highlighted button in each list, where -1 means none; the observers use it to
     * find which button to reset to the plain text colour.
     */
    var selectedCategoryIndex = -1
    var selectedSubCategoryIndex = -1
    var selectedColorIndex = -1

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * The cast requires the fragment to be hosted by MainActivity, whose data manager backs the
     * view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ReportOptionsViewModel((activity as MainActivity).dataManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_waypoint_page, container, false)
        binding.resultsViewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.executePendingBindings()

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        waypoint?.let{
            // Matching is by exact text, so a category absent from the list leaves the selection
            // untouched.
            val ci = viewModel.categories.indexOfFirst{c -> c.text == it.category }
            if(ci > -1) {
                viewModel.selectedCategory.value = ci
                selectedCategoryIndex = ci
            }

            // Searches the sub-category list of the waypoint's category.
            val subs = when (it.category) { "Fish" -> viewModel.fishingSubcategories; "Camp" -> viewModel.campSubcategories; else -> viewModel.subcategories }
            val sci = subs.indexOfFirst{c -> c.text == it.subCategory }
            if(sci > -1) {
                viewModel.selectedSubcategory.value = sci
            }

            // Colours are matched by colour value rather than by label.
            val coli = viewModel.colors.indexOfFirst{c -> c.color == it.color }
            if(coli > -1) {
                viewModel.selectedColor.value = coli
            }

            // The three text fields receive the waypoint's latitude, longitude and note, and
            // selectedOption keeps its id.
            viewModel.categoryText.value = it.latitude.toString()
            viewModel.subcategoryText.value = it.longitude.toString()
            viewModel.colorText.value = it.note
            viewModel.selectedOption = it.id
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.primaryRecyclerView.adapter = viewModel.categoryOption
        binding.filterRecyclerView.adapter = viewModel.subcategoryOption
        binding.secondaryRecyclerView.adapter = viewModel.colorOption

        val categoryLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val subcategoryLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val colorLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        binding.clearButton.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // The submit action is delegated to ActionClickListener with the value 2 and this
        // fragment.
        binding.submitButton.setOnClickListener(ActionClickListener(2, this))

        binding.primaryRecyclerView.layoutManager = categoryLayoutManager
        binding.filterRecyclerView.layoutManager = subcategoryLayoutManager
        binding.secondaryRecyclerView.layoutManager = colorLayoutManager

        // Dark mode is read from the night bits of the UI mode: labels are then white with a cyan
        // highlight, otherwise black with blue.
        val configuration = context!!.resources.configuration
        val currentNightMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            darkMode = true
        }

        textColor = if (darkMode) Color.WHITE else Color.BLACK
        accentColor = if (darkMode) Color.CYAN else Color.BLUE


        // findViewHolderForAdapterPosition returns null for positions not laid out, including -1,
        // so the safe calls skip buttons that are off screen or unselected.
        viewModel.selectedCategory.observe(viewLifecycleOwner) { value ->
            if (value == null || value != -1){
                // Compared before selectedCategoryIndex is overwritten, so re-selecting the same
                // category keeps the current sub-category choice.
                val categoryChanged = value != selectedCategoryIndex
                val previousViewHolder = binding.primaryRecyclerView.findViewHolderForAdapterPosition(selectedCategoryIndex) as? WaypointButtonAdapter.WaypointButtonHolder
                previousViewHolder?.binding?.iconImage?.setColorFilter(textColor)
                previousViewHolder?.binding?.labelText?.setTextColor(textColor)

                selectedCategoryIndex = value!!
                val newViewHolder = binding.primaryRecyclerView.findViewHolderForAdapterPosition(value) as? WaypointButtonAdapter.WaypointButtonHolder
                newViewHolder?.binding?.iconImage?.setColorFilter(accentColor)
                newViewHolder?.binding?.labelText?.setTextColor(accentColor)

                val option = viewModel.getOption(value, "category")

                // Hunt, Fish and Camp each pick a sub-category list; any other text leaves the
                // current list in place.
                if(option.text == "Hunt"){
                    viewModel.currentSubcategories = viewModel.subcategories
                } else if (option.text == "Fish"){
                    viewModel.currentSubcategories = viewModel.fishingSubcategories
                } else if (option.text == "Camp") {
                    viewModel.currentSubcategories = viewModel.campSubcategories
                }
                // For example, switching from Hunt to Fish with sub-category 3 selected resets
                // button 3 to textColor and sets the selection to -1.
                if (categoryChanged && (viewModel.selectedSubcategory.value == null || viewModel.selectedSubcategory.value!! != -1)) {
                    val previousViewHolder2 = binding.filterRecyclerView.findViewHolderForAdapterPosition(viewModel.selectedSubcategory.value!!) as? WaypointButtonAdapter.WaypointButtonHolder
                    previousViewHolder2?.binding?.iconImage?.setColorFilter(textColor)
                    previousViewHolder2?.binding?.labelText?.setTextColor(textColor)

                    selectedSubCategoryIndex = -1
                    // The sub-category observer ignores -1, so clearing does not highlight any
                    // button.
                    viewModel.selectedSubcategory.value = -1
                }
                // Rebinds the sub-category buttons so they show the options of the newly chosen
                // category.
                viewModel.subcategoryOption?.notifyDataSetChanged()
            }
        }

        viewModel.selectedSubcategory.observe(viewLifecycleOwner) { value ->
            if (value == null || value != -1){
                val previousViewHolder = binding.filterRecyclerView.findViewHolderForAdapterPosition(selectedSubCategoryIndex) as? WaypointButtonAdapter.WaypointButtonHolder
                previousViewHolder?.binding?.iconImage?.setColorFilter(textColor)
                previousViewHolder?.binding?.labelText?.setTextColor(textColor)

                selectedSubCategoryIndex = value!!
                val newViewHolder = binding.filterRecyclerView.findViewHolderForAdapterPosition(value) as? WaypointButtonAdapter.WaypointButtonHolder
                newViewHolder?.binding?.iconImage?.setColorFilter(accentColor)
                newViewHolder?.binding?.labelText?.setTextColor(accentColor)
            }
        }

        // Colour buttons mark the selection by drawing the label in the option's own colour
        // instead of the accent colour; icons are not tinted.
        viewModel.selectedColor.observe(viewLifecycleOwner) { value ->
            if (value == null || value != -1){
                val previousViewHolder = binding.secondaryRecyclerView.findViewHolderForAdapterPosition(selectedColorIndex) as? WaypointButtonAdapter.WaypointButtonHolder
                previousViewHolder?.binding?.labelText?.setTextColor(textColor)

                selectedColorIndex = value!!
                val newViewHolder = binding.secondaryRecyclerView.findViewHolderForAdapterPosition(value) as? WaypointButtonAdapter.WaypointButtonHolder
                val newColor = viewModel.getOption(value, "color")
                newViewHolder?.binding?.labelText?.setTextColor(newColor.color)
            }
        }

        // An empty string means no pending error. The value is cleared before the alert so the
        // same message is not shown again.
        viewModel.summaryText.observe(viewLifecycleOwner) { value ->
            if (value != "") {
                viewModel.summaryText.value = ""
                (activity as MainActivity).showAlertAndMaybeGoBack("Error", value, false)
            }
        }

    }



}
