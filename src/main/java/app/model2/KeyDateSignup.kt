/*
 * Stores a set of sign-up choices as boolean flags that Gson maps by key and that can be passed
 * around as Serializable. It reports whether any choice is set and turns the chosen flags into
 * numeric codes.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KeyDateSignup(
    @SerializedName("isResident")
    var isResident: Boolean = false,

    @SerializedName("isBigGame")
    var isBigGame: Boolean = false,

    @SerializedName("isSmallGame")
    var isSmallGame: Boolean = false,

    @SerializedName("isPaddlefish")
    var isPaddlefish: Boolean = false,

    @SerializedName("isParkReservationOpenings")
    var isParkReservationOpenings: Boolean = false,

    @SerializedName("isWaterfowl")
    var isWaterfowl: Boolean = false,

    @SerializedName("isFurbearer")
    var isFurbearer: Boolean = false,
): Serializable {

    /**
     * True when at least one of the seven flags is set, isResident included; a default-constructed
     * instance gives false.
     */
    fun isInitialized(): Boolean {
        return (isResident || isBigGame || isSmallGame || isPaddlefish || isParkReservationOpenings || isWaterfowl || isFurbearer)
    }

    /**
     * Maps each set flag to a fixed code from 1 to 6, in field order, so the list comes out
     * ascending; for example, isSmallGame plus isWaterfowl gives [2, 5].
     */
    fun getCategories(): List<Int> {
        val list = mutableListOf<Int>()

        // isResident has no code, so an instance with only isResident set passes isInitialized yet
        // yields an empty list.
        if(isBigGame) list.add(1)
        if(isSmallGame) list.add(2)
        if(isPaddlefish) list.add(3)
        if(isParkReservationOpenings) list.add(4)
        if(isWaterfowl) list.add(5)
        if(isFurbearer) list.add(6)

        return list
    }

    override fun toString(): String {
        return "KeyDateSignup(isResident=$isResident, isBigGame=$isBigGame, isSmallGame=$isSmallGame, isPaddlefish=$isPaddlefish, isParkReservationOpenings=$isParkReservationOpenings, isWaterfowl=$isWaterfowl, isFurbearer=$isFurbearer)"
    }
}
