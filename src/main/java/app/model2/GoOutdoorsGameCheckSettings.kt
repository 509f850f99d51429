package app.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so an instance can be built with no arguments and any field left
 * out keeps its default. feralSwineTransportFormID uses -1 as its default, while cdMapFormId and
 * harvestHistoryDepthInDays default to null. The @SerializedName strings do not always match the property
 * names (offlineSentMessage carries "NoConnectionMessage"), so renaming a property leaves its
 * string unchanged. Java serialization of an instance also requires every nested value it holds to
 * be serializable.
 */
data class GoOutdoorsGameCheckSettings(
    @SerializedName("AvailableFormIDs") val availableFormIds: List<Int> = listOf(),
    @SerializedName("IgnoreQuestionAlias") val ignoreQuestionAlias: List<String> = listOf(),
    @SerializedName("ConfirmationMessage") val confirmationMessage: String? = null,
    @SerializedName("NoConnectionTitle") val noConnectionTitle: String = "Offline Reporting Confirmation",
    @SerializedName("NoConnectionMessage") val offlineSentMessage: String = "Game Check Saved - Not Sent \n Do not re-enter. You can view and show by pressing Game Check, then Your Mobile History. \n Reopen the app when connected: the Game Check will auto-send and return a confirmation number.",
    @SerializedName("OfflineReportSentMessage") val offlineReportSentMessage: String = "Offline Report has been submitted successfully. Confirmation Number: ",
    @SerializedName("SubmissionSuccessMessage") val successMessage: String = "Your harvest report has been submitted. Please make note of your confirmation number below. Confirmation Number:",
    @SerializedName("NavigateHome") val navigateHome: Boolean = false,
    @SerializedName("OverrideTagColor") val isColoredHarvestTag: Boolean = false,
    @SerializedName("HarvestHistoryDepthInDays") val harvestHistoryDepthInDays: Int? = null,
    @SerializedName("TitleConfirmationNumberHistory") val titleConfirmationNumberHistory: String = "Confirmation #",
    @SerializedName("TitleConfirmationNumberAll") val titleConfirmationNumberAll: String = "Confirmation #",
    @SerializedName("TitleConfirmationNumberNotched") val titleConfirmationNumberNotched: String = "Confirmation #",
    @SerializedName("CollectIP") val collectIPAddress: Boolean = false,
    @SerializedName("DisplayHuntDescriptionUnit") val displayHuntDescriptionUnit: Boolean = false,
    @SerializedName("ShowDueDate") val showDueDate: Boolean = true,
    @SerializedName("FeralSwineTransportFormID") val feralSwineTransportFormID: Int = -1,
    @SerializedName("ShowTagNumber") val showTagNumber: Boolean = false,
    @SerializedName("HideNotInSeasonTags") val hideNotInSeasonTags: Boolean = false,
    @SerializedName("HideLTTagsForFulfillment") val hideLTTagsForFulfillment: Map<String, List<String>> = mapOf(),
    @SerializedName("ShowExpiredTags") val showExpiredTags: Boolean = false,
    @SerializedName("HarvestRecordsSorting") val harvestRecordsSorting: Map<HarvestTab, HarvestSort> = mapOf(),
    @SerializedName("CDMAPFormID") val cdMapFormId: Int? = null,
    @SerializedName("ShowOnlyActiveTagsUnderAllTab") val showOnlyActiveTagsUnderAllTab: Boolean = false,
    @SerializedName("showTagDisplayNumber") val showTagDisplayNumber: Boolean = false,
    @SerializedName("ExtraButton") val extraButton: ExtraButton? = null,
    @SerializedName("ExemptHunterReport") val exemptHunterReport: ExemptHunterReport? = null,
    @SerializedName("WMAAdditionalFilter") val wmaAdditionalFilter: WMAAdditionalFilter = WMAAdditionalFilter()
) : Serializable
