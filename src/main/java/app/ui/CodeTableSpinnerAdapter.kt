package app.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import app.binding.CardBinding
import app.model2.CodeTableValue
import app.model2.CodeTableValues
import app.util.ThemeHelper
import com.iotb.gooutdoorsBHS.R

/**
 * Custom BaseAdapter for a code-table spinner.
 *
 * Bridges data-binding inflation with a standard [BaseAdapter], so each
 * spinner item is rendered from the my_spinner layout as a label-only view.
 * Items are [CodeTableValue] objects; [CodeTableValues] are converted
 * in [setItems].
 *
 * First-item handling is configured with [firstItemDisabled]: when true,
 * the first item (position 0) is disabled and rendered in gray.
 *
 * Theme switching is handled by [ThemeHelper.isDarkMode] within
 * [getView]: when dark mode is active, text is white; otherwise, black.
 * A disabled first item is drawn in gray (`Color.GRAY`) in both themes.
 *
 * @property context The context used for inflation and the theme check.
 * @property items Mutable list of code-table values to display.
 * @property inflater Layout inflater for creating spinner item views.
 * @property firstItemDisabled When true, the first item is disabled.
 */
class CodeTableSpinnerAdapter(
    private val context: Context,
    val items: MutableList<CodeTableValue> = ArrayList<CodeTableValue>(),
    private val inflater: LayoutInflater = LayoutInflater.from(context),
    private val firstItemDisabled: Boolean = false
) : BaseAdapter() {

    /** Data binding of the most recently inflated item view. */
    lateinit var binding: CardBinding
    /**
     * Starts at 0, which is the disabled entry when firstItemDisabled is true, until a select call
     * matches.
     */
    var selectedPosition = 0

    /** Returns the selected item's ID, or an empty string if there is none. */
    val selectedId: String get() = this.items.getOrNull(selectedPosition)?.id.orEmpty()

    /**
     * Replaces the item list with the given values.
     *
     * Accepts both [CodeTableValue] and [CodeTableValues]; the latter
     * is converted by [CodeTableValues.convertToCodeTableValue]. Other
     * types are skipped. Calls notifyDataSetChanged() to
     * refresh the rendered spinner.
     *
     * @param items Items of any supported type.
     */
    fun <T> setItems(items: List<T>) {
        // buffer is the list passed to the constructor, so clearing and refilling it also changes
        // the caller's list.
        val buffer = this.items
        // Cleared before the input is read, so passing the adapter's own list leaves it empty.
        buffer.clear()
        val iter = items.iterator()
        while (iter.hasNext()) {
            val item = iter.next()
            // Input order is kept. Other types and nulls are dropped, so getCount can be less than
            // the input size.
            if (item is CodeTableValue) {
                buffer.add(item)
            } else if (item is CodeTableValues) {
                buffer.add(item.convertToCodeTableValue())
            }
        }
        // selectedPosition is not reset here. After a replace it may point at a different item or
        // past the end; getSelectedId then returns "".
        notifyDataSetChanged()
    }

    /**
     * Selects the item whose [CodeTableValue.id] matches [id].
     *
     * No-op if [id] is null or does not match any item.
     *
     * @param id The code-table ID to select.
     */
    fun selectById(id: String?) {
        // A null id leaves the current selection unchanged.
        if (id != null) {
            // With duplicate ids the first match wins.
            val idx = this.items.indexOfFirst { it.id == id }
            if (idx != -1) {
                selectedPosition = idx
            }
        }
    }

    /**
     * Selects the item whose [CodeTableValue.description] matches [description].
     *
     * No-op if [description] is null or does not match any item.
     *
     * @param description The code-table description text to match.
     */
    fun selectByDescription(description: String?) {
        if (description != null) {
            // With duplicate descriptions the first match wins.
            val idx = this.items.indexOfFirst { it.description == description }
            if (idx != -1) {
                selectedPosition = idx
            }
        }
    }

    override fun getCount(): Int = this.items.size
    override fun getItem(position: Int): Any = this.items[position]
    /**
     * Every item reports id 0, so ids cannot tell items apart.
     */
    override fun getItemId(position: Int): Long = 0L

    /**
     * Inflates the my_spinner layout for the given position and colors the
     * label based on dark-mode status and the [firstItemDisabled] flag.
     *
     * In dark mode the text is white, in light mode black, unless the first
     * item is disabled and position is 0, in which case gray is used.
     *
     * The binding's root view is returned directly.
     *
     * @param position Index of the item to render.
     * @param convertView Recycled view — not used; a new one is always inflated.
     * @param parent Parent view group for inflation.
     * @return The inflated, bound spinner row view.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // convertView is ignored, so every call inflates a new row.
        val binding = DataBindingUtil.inflate<CardBinding>(
            this.inflater,
            R.layout.my_spinner,
            parent,
            false
        )
        // Holds the row from the latest getView call, which may be any position or the dropdown.
        this.binding = binding
        val item = this.items[position]
        binding.labelText.text = item.description
        val disabledColor = Color.GRAY
        // Set text color based on theme and disabled state
        val textColor = if (ThemeHelper.isDarkMode(this.context)) {
            // With firstItemDisabled and dark mode, position 0 is gray and position 1 is white.
            if (this.firstItemDisabled && position == 0) disabledColor else Color.WHITE
        } else {
            if (firstItemDisabled && position == 0) disabledColor else Color.BLACK
        }
        binding.labelText.setTextColor(textColor)
        return binding.root
    }

    /** Allows selection for all items unless [firstItemDisabled] is true and position is 0. */
    override fun isEnabled(position: Int): Boolean =
        !this.firstItemDisabled || position != 0
}
