package app.model2

import java.io.Serializable
import ma.b_2

/**
 * Every parameter has a default, so an instance can be built with no arguments and any field left
 * out keeps its default. feralSwineTransportFormID uses -1 as its default, while cdMapFormId and
 * harvestHistoryDepthInDays default to null. The b_2 strings do not always match the property
 * names (offlineSentMessage carries "NoConnectionMessage"), so renaming a property leaves its
 * string unchanged. Java serialization of an instance also requires every nested value it holds to
 * be serializable.
 */
data class GoOutdoorsGameCheckSettings(
    @b_2("AvailableFormIDs") val availableFormIds: List<Int> = listOf(),
    @b_2("IgnoreQuestionAlias") val ignoreQuestionAlias: List<String> = listOf(),
    @b_2("ConfirmationMessage") val confirmationMessage: String? = null,
    @b_2("NoConnectionTitle") val noConnectionTitle: String = "Offline Reporting Confirmation",
    @b_2("NoConnectionMessage") val offlineSentMessage: String = "Game Check Saved - Not Sent \n Do not re-enter. You can view and show by pressing Game Check, then Your Mobile History. \n Reopen the app when connected: the Game Check will auto-send and return a confirmation number.",
    @b_2("OfflineReportSentMessage") val offlineReportSentMessage: String = "Offline Report has been submitted successfully. Confirmation Number: ",
    @b_2("SubmissionSuccessMessage") val successMessage: String = "Your harvest report has been submitted. Please make note of your confirmation number below. Confirmation Number:",
    @b_2("NavigateHome") val navigateHome: Boolean = false,
    @b_2("OverrideTagColor") val isColoredHarvestTag: Boolean = false,
    @b_2("HarvestHistoryDepthInDays") val harvestHistoryDepthInDays: Int? = null,
    @b_2("TitleConfirmationNumberHistory") val titleConfirmationNumberHistory: String = "Confirmation #",
    @b_2("TitleConfirmationNumberAll") val titleConfirmationNumberAll: String = "Confirmation #",
    @b_2("TitleConfirmationNumberNotched") val titleConfirmationNumberNotched: String = "Confirmation #",
    @b_2("CollectIP") val collectIPAddress: Boolean = false,
    @b_2("DisplayHuntDescriptionUnit") val displayHuntDescriptionUnit: Boolean = false,
    @b_2("ShowDueDate") val ShowDueDate: Boolean = true,
    @b_2("FeralSwineTransportFormID") val feralSwineTransportFormID: Int = -1,
    @b_2("ShowTagNumber") val ShowTagNumber: Boolean = false,
    @b_2("HideNotInSeasonTags") val hideNotInSeasonTags: Boolean = false,
    @b_2("HideLTTagsForFulfillment") val hideLTTagsForFulfillment: Map<String, List<String>> = mapOf(),
    @b_2("ShowExpiredTags") val showExpiredTags: Boolean = false,
    @b_2("HarvestRecordsSorting") val harvestRecordsSorting: Map<HarvestTab, HarvestSort> = mapOf(),
    @b_2("CDMAPFormID") val cdMapFormId: Int? = null,
    @b_2("ShowOnlyActiveTagsUnderAllTab") val showOnlyActiveTagsUnderAllTab: Boolean = false,
    @b_2("showTagDisplayNumber") val showTagDisplayNumber: Boolean = false,
    @b_2("ExtraButton") val ExtraButton: ExtraButton? = null,
    @b_2("ExemptHunterReport") val exemptHunterReport: ExemptHunterReport? = null,
    @b_2("WMAAdditionalFilter") val wmaAdditionalFilter: WmaAdditionalFilter = WmaAdditionalFilter()
) : Serializable
