/*
 * Carries one non-nullable label string that Gson reads from HarvestReportTagNotchedLabel.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Verbiage(
    @SerializedName("HarvestReportTagNotchedLabel")
    val harvestReportTagNotchedLabel: String
) : Serializable
