/*
 * Holds a postal address and moves it between three forms: Gson JSON through toJsonString and
 * fromJson, a pipe-delimited string through toString and fromString, and a multi-line display
 * string through toFormattedString. The private isEmpty check drives both validate and
 * toFormattedString, and it treats a state of "state" as unset. fromString tells whether the
 * second address line is present only by counting fields.
 */
package app.model2

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Address(
        @SerializedName("Address1") var address1: String = "",
        @SerializedName("Address") var address2: String? = null,
        @SerializedName("ZipCode") var zipCode: Int? = null,
        @SerializedName("City") var city: String = "",
        @SerializedName("State") var state: String = ""
) : Serializable {

    /**
     * A zipCode of 0 still counts as filled in here, because only null is treated as empty.
     */
    private fun isEmpty(): Boolean {
        // A state of "state" is the unselected placeholder and counts as empty
        return address1.isEmpty()
                && (address2 == null || address2.isNullOrEmpty())
                && zipCode == null
                && city.isEmpty()
                && (state.isEmpty() || state.equals("state", ignoreCase = true))
    }

    /**
     * The JSON keys come from the SerializedName annotations, so address2 is written under
     * "Address".
     */
    fun toJsonString(): String {
        return Gson().toJson(this)
    }

    /**
     * This is the pipe-delimited form that fromString reads back. Address adds a fifth field only
     * when it is non-empty, so "1 Main|Springfield|IL|62701" has four fields.
     */
    override fun toString(): String {
        return (address1
                + "|"
                + (if (address2.isNullOrEmpty()) "" else "$address2|")
                + city
                + "|"
                + (if (state.isEmpty() || state.equals("state", ignoreCase = true)) "" else state)
                + "|"
                + (if (zipCode != null) zipCode else "")
                )
    }

    enum class AddressField {
        ADDRESS1, ADDRESS2, ZIPCODE, CITY, STATE
    }

    /**
     * Builds addresses from the pipe delimited form written by toString, or from JSON.
     */
    companion object {
        /**
         * For example, "1 Main|Apt 2|Springfield|IL|62701" splits into five parts, so state comes
         * from index 3 and zip from index 4. A zip that is not numeric becomes null. Any other
         * count, including a blank string (one part), gives a default Address.
         */
        fun fromString(str: String): Address {
            val split = str.split("|")
            return when (split.size) {
                4 -> {
                    // Address 2 is not defined
                    Address(split[0], null, split[3].toIntOrNull(), split[1], split[2])
                }
                5 -> {
                    // Address 2 is defined
                    Address(split[0], split[1], split[4].toIntOrNull(), split[2], split[3])
                }
                else -> {
                    // Default
                    Address()
                }
            }
        }

        /**
         * Null or empty input, and any exception Gson throws while parsing, all give a blank
         * Address instead of propagating.
         */
        fun fromJson(json: String?): Address {
            return try {
                if (json != null && json.isNotEmpty()) {
                    Gson().fromJson(json, Address::class.java)
                } else {
                    Address()
                }
            } catch (e: Exception) {
                Address()
            }
        }
    }

    fun validate(question: FormQuestion): String? {
        var toReturn: String? = null

        val stateIsValid = !state.equals("-1", ignoreCase = true) && state.isNotEmpty()
        // A null zip counts as 0 and fails. Because an Int keeps no leading zero, 2345 has four
        // digits and also fails.
        val zipCodeIsValid = (zipCode ?: 0) > 0 && zipCode.toString().length == 5
        val cityIsValid = city.isNotEmpty()
        val address1IsValid = address1.isNotEmpty()

        // Only the first matching message is returned. An empty address that is not required
        // returns null.
        when {
            isEmpty() && question.isRequired == true -> toReturn = "Address has not been filled out"
            !isEmpty() && !address1IsValid -> toReturn = "Address 1 Field not filled out"
            !isEmpty() && !cityIsValid -> toReturn = "City field has not been filled out"
            !isEmpty() && !zipCodeIsValid -> toReturn = "ZipCode does not have the correct amount of digits"
            !isEmpty() && !stateIsValid -> toReturn = "Please select a State from the Dropdown"

            else -> { }
        }
        return toReturn
    }

    fun toFormattedString(formInformation: FormInformation?): String {
        var formattedState = state

        // state holds a code-table id, which is swapped for the row's display text. The raw value
        // is kept if no row matches or the display text is null.
        formInformation?.stateListCodeTable?.let{ table ->
            table.firstOrNull{ it.id == state }?.let{ row ->
                formattedState = row.display ?: state
            }
        }

        if (isEmpty() || formattedState.isEmpty()) return "N/A"

        val address1Val = address1
        val address2Val = if (address2.isNullOrEmpty()) "" else "$address2\n"
        val cityVal = city
        val zipCodeVal = if (zipCode == null) "" else ", $zipCode"

        // For example, "1 Main\nSpringfield\nIllinois, 62701" when there is no second line.
        return "$address1Val\n$address2Val$cityVal\n$formattedState$zipCodeVal"
    }
}
