/*
 * Wraps the Gson-parsed States array and converts it, in order, into code table entries that pair
 * each state's label with its id.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StateList(
    @SerializedName("States") var list: List<State> = listOf()
) : Serializable
{


    fun toCodeTableValues(): List<CodeTableValue>
    {

        val values = mutableListOf<CodeTableValue>()

        for (s in list) values.add(CodeTableValue(s.label, s.id))

        return values
    }


    override fun toString(): String = "States(list=$list)"

}
