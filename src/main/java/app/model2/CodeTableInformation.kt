/*
 * Maps a code table from JSON keys via Gson and derives from its values a list for spinner use,
 * headed by a blank entry.
 */
package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CodeTableInformation(
    @SerializedName("CodeTableId")
    var codeTableID: Long? = null,

    @SerializedName("DisplayText")
    val displayText: String? = null,

    @SerializedName("DatabaseTable")
    val databaseTable: String? = null,

    @SerializedName("CodeTableValues")
    var codeTableValues: List<CodeTableValues>? = null
) : Serializable {

    /**
     * Rebuilt on each read: null codeTableValues gives an empty list with no blank entry;
     * otherwise two values give three items, blank first.
     */
    val spinnerValues: List<CodeTableValue>
        get() {
            if (codeTableValues == null) {
                return emptyList()
            }
            val spinnerValueList: MutableList<CodeTableValue> = ArrayList()
            spinnerValueList.add(CodeTableValue("", ""))
            //added a default empty value
            for (codeTableValue in codeTableValues!!) {
                // A null display or id becomes an empty string, so no built entry holds null;
                // CodeTableValue takes display before id.
                var display = codeTableValue.display
                if (display == null) {
                    display = ""
                }
                var id = codeTableValue.id
                if (id == null) {
                    id = ""
                }
                val codeTableValueSpinner =
                    CodeTableValue(display, id)
                spinnerValueList.add(codeTableValueSpinner)
            }
            return spinnerValueList
        }
}
