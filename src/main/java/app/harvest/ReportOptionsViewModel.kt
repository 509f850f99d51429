/*
 * Holds the choices for a waypoint option picker: category, subcategory and color lists of
 * icon-text items. Each list has one WaypointButtonAdapter that passes its option type string back
 * to getOption. The selected index for each list is kept in LiveData, with -1 meaning none. Text
 * LiveData fields start empty.
 */
package app.harvest

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import util.HashUtils
import app.model2.IconTextItem
import app.ui.WaypointButtonAdapter
import com.talderix.gooutdoors.services.DataManager
import com.iotb.gooutdoorsBHS.R

class ReportOptionsViewModel(val service: DataManager) : ViewModel() {
    var selectedOption: String? = null


    /**
     * -1 means no category is chosen; init reads this value to pick the subcategory list.
     */
    val selectedCategory = MutableLiveData<Int>().apply {
        value = -1
    }
    val selectedSubcategory = MutableLiveData<Int>().apply {
        value = -1
    }
    val selectedColor = MutableLiveData<Int>().apply {
        value = -1
    }



    @JvmField val categoryText = HashUtils.liveData("")
    @JvmField val subcategoryText = HashUtils.liveData("")
    @JvmField val colorText = HashUtils.liveData("")
    val summaryText = HashUtils.liveData("")

    val categories = arrayListOf(IconTextItem("Hunt",R.drawable.icon_hunting_active),IconTextItem("Fish",R.drawable.icon_fishing_active),IconTextItem("Camp",R.drawable.icon_camping))
    val categoryOption = WaypointButtonAdapter(this,"category")
    val subcategories = arrayListOf(IconTextItem("Stand",R.drawable.icon_hunt_stand),
        IconTextItem("Blind",R.drawable.icon_hunt_blind),
        IconTextItem("Area",R.drawable.icon_hunt_area),
        IconTextItem("Park",R.drawable.icon_parking),
        IconTextItem("Hike",R.drawable.icon_trail_hike),
        IconTextItem("Camp",R.drawable.icon_camping),
        IconTextItem("Other",R.drawable.icon_other))
    val fishingSubcategories = arrayListOf(IconTextItem("Ramp",R.drawable.icon_boat_ramp),
        IconTextItem("Area",R.drawable.icon_fishing_area),
        IconTextItem("Danger",R.drawable.icon_danger),
        IconTextItem("Other",R.drawable.icon_other))
    val campSubcategories = arrayListOf(IconTextItem("Hike",R.drawable.icon_trail_hike),
        IconTextItem("Park",R.drawable.icon_parking),
        IconTextItem("Camp",R.drawable.icon_camping),
        IconTextItem("Other",R.drawable.icon_other))
    var currentSubcategories: List<IconTextItem> = subcategories
    val subcategoryOption = WaypointButtonAdapter(this,"subcategory")

    /**
     * Runs after the fields above and before colors; because selectedCategory is -1 at this point,
     * it picks the hunting list. "Hunt" maps to subcategories, "Fish" to fishingSubcategories, and
     * any other text, such as "Camp", to campSubcategories.
     */
    init {
        currentSubcategories = when(selectedCategory.value){
            -1 -> subcategories
            else -> { when(categories[selectedCategory.value!!].text){
                    "Hunt" ->  subcategories
                    "Fish" -> fishingSubcategories
                    else -> campSubcategories
                }
            }
        }
    }

    val colors = arrayListOf(IconTextItem("Red",R.drawable.circle_color_palette, Color.RED),
        IconTextItem("Blue",R.drawable.circle_color_palette, Color.BLUE),
        IconTextItem("Green",R.drawable.circle_color_palette, Color.GREEN),
        IconTextItem("Yellow",R.drawable.circle_color_palette, Color.YELLOW),
        IconTextItem("Magenta",R.drawable.circle_color_palette, Color.MAGENTA),
        IconTextItem("Cyan",R.drawable.circle_color_palette, Color.CYAN))

    val colorOption = WaypointButtonAdapter(this, "color")


    /**
     * Index i is used directly, so it must lie within the list for that type or get throws;
     * "subcategory" reads whichever list currentSubcategories holds now, and an unknown type
     * returns an empty-text item with the hunting icon.
     */
    fun getOption(i: Int, optionType: String): IconTextItem{
        return when(optionType){
            "category" -> categories[i]
            "subcategory" -> currentSubcategories[i]
            "color" -> colors[i]
            else -> IconTextItem("", R.drawable.icon_hunting_active)
        }
    }
}
