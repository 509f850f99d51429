/*
 * Drives a dynamic form: it keeps the list of questions currently shown, shows or clears child
 * questions as parent answers change, builds filtered picker options for counties, DMUs and WMAs,
 * and validates the answers. Construction trims ignored and linked questions, so only top-level,
 * enabled, non-admin questions start visible. setAnswer then walks questionLinks to add matching
 * children, removes stale ones through the recursive clearQuestion, and reorders the list with
 * sortQuestions. After each change the adapter is told to redraw unless its RecyclerView is
 * mid-layout. Checkbox states and a message sit in the companion object, so every instance shares
 * them, and each new view model resets them.
 */
package app.harvest

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.Address
import app.model2.CodeTableValue
import app.model2.CodeTableValues
import app.model2.Config
import app.model2.Coordinates
import app.model2.FormCodeTableChild
import app.model2.FormInformation
import app.model2.FormQuestion
import app.model2.GetBusinessTagsResponse
import app.model2.QuestionType
import app.model2.TagRecord
import app.ui.FormAdapter
import app.ui2.FormFragment
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.google.android.gms.maps.model.LatLng
import harvest.DateFormats
import harvest.DateUtils
import harvest.Utilities
import java.text.DecimalFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Implements OnMapReadyCallback so onMapReady receives the map once it is ready. The config
 * supplies the feral swine form id, the ignored aliases and the WMA land-type filter settings read
 * below.
 */
class FormViewModel(
    val form: FormInformation?,
    val formFragment: FormFragment,
    private val config: Config
) : ViewModel(), com.google.android.gms.maps.OnMapReadyCallback {
    /**
     * buildWmaPickerList sits in the companion but takes the view model explicitly, reading its
     * form, visible questions, links and config.
     */
    companion object {
        /**
         * Lives in the companion object, so one LiveData is shared by every instance rather than
         * owned per form.
         */
        val sharedMessage = MutableLiveData<String?>(null)

        /**
         * Holds the checked state of each checkbox question, keyed by questionID. validateForm
         * treats a missing key as unchecked, and init clears the map so one form's ticks don't
         * carry into the next.
         */
        val checkboxStates: MutableLiveData<HashMap<Long, Boolean>> = MutableLiveData()

        /**
         * Starts with an empty map so callers can read value!! before any checkbox is touched.
         */
        init {
            checkboxStates.value = HashMap()
        }

        /**
         * clearType is a bit set. Bit 1 enables the WMAID code table lookup, and bit 2 drops the
         * forced land type so it is re-read from answers. The result is a blank entry followed by
         * the WMAs that match the current county, and the bear zone when it is answered, narrowed
         * by land type when that filter is on.
         */
        fun buildWmaPickerList(
            viewModel: FormViewModel,
            forcedLandCodeTableValue: CodeTableValue? = null,
            clearType: Int = 0
        ): ArrayList<CodeTableValue> {
            // With bit 1 clear, the id stays null, so the code table lookup below only matches a
            // table whose id is null.
            val flag1 = (clearType and 1) != 0
            val wmaIdCodeTableId = if (flag1) {
                viewModel.form?.formQuestions?.firstOrNull { it.alias == "WMAID" }?.codeTableID
            } else {
                null
            }

            // Bit 2 discards the forced land type so it is derived from the filter question's
            // current answer below. clearType 3 sets both bits, while 1 keeps the forced value.
            var landType = if ((clearType and 2) != 0) {
                null
            } else {
                forcedLandCodeTableValue
            }
            // The blank entry comes first so the picker offers an empty choice. distinctBy later
            // keeps it, because it is the first entry with its id.
            var wmaPickerList = ArrayList<CodeTableValue>().apply {
                add(CodeTableValue("", ""))
            }

            val wmaCodeTable = viewModel.form?.codeTableInformation
                ?.firstOrNull { it.codeTableID == wmaIdCodeTableId }

            // With no WMAs on the form or no matching code table, only the blank entry is
            // returned.
            if (viewModel.form?.hasWmas == true && wmaCodeTable != null) {
                var countyWMAs = viewModel.form.wildlifeManagementAreaUnits
                val viewModelQuestions = viewModel.visibleQuestions.value

                // Land-type narrowing only applies to form types listed in the config, as decided
                // when hasWmaAdditionalFilter is set in init.
                if (viewModel.hasWmaAdditionalFilter) {
                    val additionalFilterAlias = viewModel.config.goOutdoorsGameCheckSettings
                        ?.wmaAdditionalFilter?.additionalFilterAlias
                    val additionalFilterQuestion = viewModelQuestions?.firstOrNull {
                        it.alias == additionalFilterAlias
                    }

                    // Without a forced value, the land type is the code table value whose id
                    // equals the filter question's answer. An unanswered filter question leaves it
                    // null, and then no land filtering happens.
                    if (landType == null) {
                        landType = viewModel.form.codeTableInformation
                            ?.firstOrNull { it.codeTableID == additionalFilterQuestion?.codeTableID }
                            ?.codeTableValues
                            ?.firstOrNull { it.id == additionalFilterQuestion?.answer }
                            ?.convertToCodeTableValue()
                    }

                    // The land filter applies only if some question link from the filter question
                    // has this land type's id as its answer. In that case a WMA is kept only when
                    // its areaType equals the land type's description.
                    landType?.let { forcedLandType ->
                        viewModel.questionLinks
                            ?.firstOrNull {
                                it.questionID == additionalFilterQuestion?.questionID &&
                                    it.answer == forcedLandType.id
                            }
                            ?.let {
                                countyWMAs = countyWMAs?.filter { wma ->
                                    wma.areaType == forcedLandType.description
                                }
                            }
                    }
                }

                val countyQuestion = viewModelQuestions?.firstOrNull {
                    it.alias == "HarvestCountyID"
                }
                val bearZoneQuestion = viewModelQuestions?.firstOrNull {
                    it.alias == "BearZoneID"
                }

                // There are three cases. With county and bear zone both answered, the list is
                // narrowed by both. With only the county answered, it is narrowed by county.
                // Otherwise the list becomes exactly the WMA code table's spinnerValues.
                if (countyQuestion?.answer != null && countyWMAs != null && bearZoneQuestion?.answer != null) {
                    val countyAnswer = countyQuestion.answer

                    countyWMAs?.forEach { wma ->
                        if (wma.countyCode == countyAnswer && wma.gameZoneId == bearZoneQuestion.answer) {
                            // Each matching WMA is shown with its code table display text. A WMA
                            // whose id has no code table value with a display is left out.
                            val codeTableValue = wmaCodeTable.codeTableValues
                                ?.firstOrNull { it.id == wma.wmaId.toString() }

                            if (codeTableValue?.display != null) {
                                wmaPickerList.add(
                                    CodeTableValue(
                                        codeTableValue.display,
                                        wma.wmaId.toString()
                                    )
                                )
                            }
                        }
                    }

                    // distinctBy keeps the first entry for each id, so a WMA listed more than once
                    // appears once. Example: ids "", 7, 7, 9 become "", 7, 9.
                    wmaPickerList = ArrayList(wmaPickerList.distinctBy { it.id })
                } else if (countyQuestion?.answer != null && countyWMAs != null) {
                    val countyAnswer = countyQuestion.answer

                    countyWMAs?.forEach { wma ->
                        if (wma.countyCode == countyAnswer) {
                            val codeTableValue = wmaCodeTable.codeTableValues
                                ?.firstOrNull { it.id == wma.wmaId.toString() }

                            if (codeTableValue?.display != null) {
                                wmaPickerList.add(
                                    CodeTableValue(
                                        codeTableValue.display,
                                        wma.wmaId.toString()
                                    )
                                )
                            }
                        }
                    }

                    wmaPickerList = ArrayList(wmaPickerList.distinctBy { it.id })
                } else {
                    if (countyWMAs != null) {
                        // This branch runs when the county is unanswered, so no county narrowing
                        // applies.
                        wmaPickerList = ArrayList(wmaCodeTable.spinnerValues)
                    }
                }
            }

            return wmaPickerList
        }
    }

    /**
     * Holds the questions currently shown, in display order. getQuestion and getQuestions expose
     * it, and setAnswer, clearQuestion and sortQuestions change it.
     */
    val visibleQuestions: MutableLiveData<MutableList<FormQuestion>> = MutableLiveData()
    /**
     * Each link says that when question questionID has the answer `answer`, question
     * childQuestionID is shown. Init builds the list from the form's code table children plus its
     * yes/no children.
     */
    private var questionLinks: ArrayList<FormCodeTableChild>?
    val textState = MutableLiveData<String?>(null)
    private var currentValue = ""
    private val flagState = MutableLiveData<Boolean>()
    /**
     * True when the form type id equals the configured feral swine transport form id. validateForm
     * then requires either the premise or the destination address. Two null ids also compare equal
     * here.
     */
    val isFeralSwineTransport: Boolean
    /**
     * Fixed at construction. It gates the land-type narrowing in buildWmaPickerList and
     * filterOptions and the final redraw in setAnswer.
     */
    private val hasWmaAdditionalFilter: Boolean
    /**
     * Assigned in init with this view model, after the fields it depends on are set.
     */
    val answerAdapter: FormAdapter?
    private lateinit var mMap: com.google.android.gms.maps.GoogleMap


    /**
     * Order matters here. Ignored questions are removed and all links are collected before the
     * visibility pass, so an ignored question never shows and every linked child starts hidden.
     */
    init {
        visibleQuestions.value = ArrayList()
        // A new form starts with no place picked on the map.
        sharedMessage.value = null
        // Copies the form's children into a new list, so the yes/no links added below don't change
        // the form's own list.
        questionLinks = form?.formCodeTableChildren?.let { ArrayList(it) } ?: ArrayList()
        flagState.value = false

        isFeralSwineTransport = form?.formType?.formID ==
                config.goOutdoorsGameCheckSettings?.feralSwineTransportFormID

        // True only when the form filters WMAs by land type and its form type id is listed in the
        // config's wmaAdditionalFilter forms.
        hasWmaAdditionalFilter = if (form?.hasFilteringByWMALandType == true) {
            val wmaAdditionalFilterFormIds = config.goOutdoorsGameCheckSettings
                ?.wmaAdditionalFilter?.forms

            wmaAdditionalFilterFormIds != null &&
                    form.formType?.formID != null &&
                    wmaAdditionalFilterFormIds.contains(form.formType.formID)
        } else {
            false
        }

        // The checkbox map is shared through the companion, so it is emptied here to start each
        // form with nothing checked.
        checkboxStates.value?.clear()
        // Created after hasWmaAdditionalFilter and questionLinks are set, since it receives this
        // view model.
        answerAdapter = FormAdapter(this, formFragment)

        val formIgnoreAlias = config.goOutdoorsGameCheckSettings?.ignoreQuestionAlias
        if (formIgnoreAlias != null && form != null) {
            // Questions whose alias appears in the configured ignore value are removed from the
            // form itself, so later lookups in form.formQuestions skip them too.
            form.formQuestions?.removeAll { question -> formIgnoreAlias.contains(question.alias) }
        }

        // Yes/no-driven children join the same link list, so setAnswer handles them the same way
        // as code-table children.
        form?.yesNoAsCodeTableChildren?.forEach { childLink ->
            questionLinks?.add(childLink)
        }

        if (questionLinks != null) {
            // The visible order starts as the form's question order. sortQuestions reorders it
            // only after an answer adds or clears a question.
            form?.formQuestions!!.forEach { question ->
                // Child questions only become visible once their parent answer links to them
                val isHidden = questionLinks?.any { link ->
                    link.childQuestionID == question.questionID
                } != false ||
                        question.isDisabled ||
                        question.adminQuestion == true ||
                        "customerId".equals(question.alias, ignoreCase = true)

                if (!isHidden) {
                    visibleQuestions.value?.add(question)
                }
            }

            // Logs the form type id and each visible label at info level.
            Log.i("FormViewModel", form?.formType?.formID.toString())
            visibleQuestions.value!!.forEach { visibleQuestion ->
                Log.i("FormViewModel", visibleQuestion.label.toString())
            }
        } else {
            questionLinks = ArrayList()
        }
    }

    /** Alias of the document-upload question whose photo is being picked. */
    var uploadAlias: String? = null

    /** A photo picked for that question becomes its answer (the file path, uploaded on submit). */
    fun updatePhoto(path: String?) {
        // If no visible question has uploadAlias, including when the alias is null, the photo is
        // dropped without any effect.
        val question = visibleQuestions.value?.firstOrNull { it.alias == uploadAlias } ?: return
        // A null path clears the answer through setAnswer and flags the question, so validateForm
        // rejects it when the question is required.
        question.isError = path == null
        setAnswer(path, question)
        answerAdapter?.notifyDataSetChanged()
    }

    fun getQuestions(): MutableLiveData<MutableList<FormQuestion>> {
        return visibleQuestions
    }

    /**
     * Builds the DMU picker: a blank entry followed by every unit whose countyCode equals the
     * harvest county answer, labelled by unit and keyed by DMUID. When the county is answered, the
     * list is also stored on the DeerManagementUnitID question's filteredPickerList.
     */
    fun getDeerManagementUnitOptions(): ArrayList<CodeTableValue> {
        val deerManagementUnitOptions = ArrayList<CodeTableValue>().apply {
            add(CodeTableValue("", ""))
        }
        val deerManagementUnitQuestion = visibleQuestions.value
            ?.firstOrNull { it.alias == "DeerManagementUnitID" }

        if (form?.hasDeerManagementUnit == true) {
            val deerManagementUnits = form.deerManagementUnits
            val harvestCountyQuestion = visibleQuestions.value
                ?.firstOrNull { it.alias == "HarvestCountyID" }
            val harvestCountyAnswer = harvestCountyQuestion?.answer

            // If the county is unanswered or there is no unit list, only the blank entry is
            // returned and the question's existing filtered list is left as it was.
            if (harvestCountyAnswer != null && deerManagementUnits != null) {
                deerManagementUnits.forEach { deerManagementUnit ->
                    if (deerManagementUnit.countyCode == harvestCountyAnswer) {
                        deerManagementUnitOptions.add(
                            CodeTableValue(
                                deerManagementUnit.unit,
                                deerManagementUnit.DMUID.toString()
                            )
                        )
                    }
                }

                deerManagementUnitQuestion?.filteredPickerList = deerManagementUnitOptions
            }
        }

        return deerManagementUnitOptions
    }

    /**
     * Trims land-type options down to those that still lead to at least one WMA. Without the
     * land-type filter, it trims WMA-like options when no WMA is available at all.
     */
    fun filterOptions(
        options: List<CodeTableValue>,
        questionId: Long?
    ): List<CodeTableValue> {
        var filterValues: List<String?>? = null

        if (hasWmaAdditionalFilter) {
            val filterAlias = config.goOutdoorsGameCheckSettings?.wmaAdditionalFilter
                ?.additionalFilterAlias

            // Only the LandTypeID alias takes this path. Any other configured alias falls through
            // to the general check below.
            if (filterAlias == "LandTypeID") {
                filterValues = questionLinks
                    ?.filter { it.questionID == questionId }
                    ?.map { it.answer }

                return options.filter { codeTableValue ->
                    val shouldUseLandTypeValue = filterValues?.contains(codeTableValue.id) ?: false
                    // An option is removed only when it is the answer of a link from questionId
                    // and forcing it as the land type (clearType 1) leaves just the blank entry.
                    // Example: links give answers 3 and 4, and land type 4 matches no WMA in the
                    // chosen county, so option 4 is dropped and 3 stays.
                    !(shouldUseLandTypeValue && buildWmaPickerList(this, codeTableValue, 1).size <= 1)
                }
            }
        }

        // clearType 3 builds the list from current answers alone. A size of 1 means no WMA is
        // available, so options whose description mentions wma or equals gameland, ignoring case,
        // are hidden.
        if (buildWmaPickerList(this, null, 3).size == 1) {
            return options.filter { codeTableValue ->
                val description = codeTableValue.description
                !description.contains("wma", ignoreCase = true) &&
                        !description.equals("gameland", ignoreCase = true)
            }
        }

        return options
    }

    /**
     * Centres the map on the coordinates held statically by FormFragment, first jumping there and
     * then animating to zoom 12.
     */
    override fun onMapReady(map: com.google.android.gms.maps.GoogleMap) {
        mMap = map
        Log.d("TAG", "onMapReady: mapsssss")

        val home = LatLng(FormFragment.latitude, FormFragment.longitude)
        mMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(home))
        mMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(home, 12.0f))
    }

    @JvmName("getFormInformation") fun getForm(): FormInformation? {
        return form
    }

    /**
     * Returns null instead of throwing when the index is at or beyond the end of the visible list,
     * or when the list is unset.
     */
    fun getQuestion(index: Int): FormQuestion? {
        val formQuestionList = visibleQuestions.value
        return if (formQuestionList != null && formQuestionList.size > index) {
            formQuestionList[index]
        } else {
            null
        }
    }

    /**
     * Returns a new list on each call, empty when the form or its state table is null, so adding
     * or removing entries does not touch the form's table.
     */
    fun getStateListOptions(): ArrayList<CodeTableValues> {
        val stateList = form?.stateListCodeTable
        return stateList?.let { ArrayList(it) } ?: ArrayList()
    }

    /**
     * Removes a question from view along with its answer, then repeats this for its children.
     * Because the answer is set to null first, the test on each link holds for every link of this
     * question whose answer is non-null. So every such child that is visible is cleared, and its
     * own children after it.
     */
    fun clearQuestion(question: FormQuestion?) {
        if (question == null) {
            return
        }

        question.answer = null
        visibleQuestions.value?.remove(question)

        questionLinks?.forEach { link ->
            if (link.questionID == question.questionID && link.answer != question.answer) {
                // A child that is not visible yields null, and the recursive call then returns at
                // once.
                val childQuestion = visibleQuestions.value?.firstOrNull {
                    it.questionID == link.childQuestionID
                }
                clearQuestion(childQuestion)
            }
        }
    }

    /**
     * Orders by the nullable order field. compareValues places a null order before any number.
     */
    class OrderComparator : Comparator<FormQuestion> {
        override fun compare(thisQuestion: FormQuestion, thatQuestion: FormQuestion): Int {
            return thisQuestion.order.run { compareValues(this, thatQuestion.order) }
        }
    }

    /**
     * compareValues ranks false below true, so a question with isDisabled true sorts ahead of an
     * enabled one.
     */
    class EnabledFirstComparator : Comparator<FormQuestion> {
        override fun compare(thisQuestion: FormQuestion, thatQuestion: FormQuestion): Int {
            val thisEnabled = !thisQuestion.isDisabled
            return thisEnabled.run { compareValues(this, !thatQuestion.isDisabled) }
        }
    }

    /**
     * Runs two passes. sortedWith is stable, so after sorting by order, the second pass groups by
     * disabled state and keeps order within each group. Each assignment posts a new list to
     * observers.
     */
    fun sortQuestions() {
        visibleQuestions.value = visibleQuestions.value
            ?.sortedWith(OrderComparator())
            ?.let { ArrayList(it) }

        visibleQuestions.value = visibleQuestions.value
            ?.sortedWith(EnabledFirstComparator())
            ?.let { ArrayList(it) }
    }

    /**
     * Creates the map on first use. LinkedHashMap keeps keys in insertion order, and putting an
     * existing key replaces its value. An out-of-range index does nothing.
     */
    fun putAdditionalAnswer(questionIndex: Int, key: String, value: String) {
        val question = getQuestion(questionIndex)

        if (question?.additionalFormAnswers == null && question != null) {
            question.additionalFormAnswers = LinkedHashMap()
        }

        question?.additionalFormAnswers?.put(key, value)
    }

    /**
     * Stores the answer, then applies every link rule for this question: show the child whose link
     * answer matches, clear children that no longer match, and move NoHarvest. Then it refreshes
     * pickers that depend on county, hunt area, bear zone or the land-type filter. Each structural
     * change re-sorts the list and redraws the adapter.
     */
    fun setAnswer(newAnswer: String?, parentQuestion: FormQuestion) {
        val questionLabel = parentQuestion.label
        val checked = checkboxStates.value
        Log.i("FormViewModel", "setAnswer called: $questionLabel - $newAnswer $checked")

        val changedQuestionIds = ArrayList<Long?>()
        // Computed before the write below. An unchanged answer still refreshes the list but skips
        // all link handling and picker updates.
        val answerChanged = parentQuestion.answer != newAnswer

        parentQuestion.answer = newAnswer

        val questionLogIndex = visibleQuestions.value
            ?.indexOfFirst { it.questionID == parentQuestion.questionID }

        // Only a non-empty answer writes the question back and reassigns the LiveData value so
        // observers fire. Clearing an answer leaves the list as it was.
        if (questionLogIndex != null && !newAnswer.isNullOrEmpty()) {
            visibleQuestions.value?.set(questionLogIndex, parentQuestion)
            visibleQuestions.value = visibleQuestions.value

            val questionLabel = parentQuestion.label
            val answer = visibleQuestions.value?.get(questionLogIndex)?.answer
            Log.i("FormViewModel", "? = $questionLabel, answer = $answer}")
        }

        if (!answerChanged) {
            return
        }

        // Each link whose parent is this question is handled in turn: show a matching child, clear
        // siblings or non-matching children, then apply the NoHarvest rule.
        questionLinks?.let { links ->
            for (link in links) {
                if (link.questionID != parentQuestion.questionID) {
                    continue
                }

                val childQuestionId = link.childQuestionID
                // The child is looked up in the full form list, not the visible one, because a
                // hidden child is absent from visibleQuestions.
                val childQuestion = form?.formQuestions?.firstOrNull { question ->
                    question.questionID == childQuestionId
                }

                // The child is shown only when this link's answer equals the new answer and the
                // child is not already visible. A null visible list makes this false.
                val shouldShow = parentQuestion.answer == link.answer &&
                        visibleQuestions.value?.any { question ->
                            question.questionID == link.childQuestionID
                        } == false

                if (shouldShow) {
                    if (childQuestion != null && !childQuestion.isDisabled) {
                        visibleQuestions.value?.add(childQuestion)
                        sortQuestions()

                        // RecyclerView rejects adapter notifications while it is computing a
                        // layout, so the redraw is skipped then.
                        if (!formFragment.binding.recyclerView.isComputingLayout()) {
                            answerAdapter?.notifyDataSetChanged()
                        }

                        // Recorded so the clearing check below does not remove a child that was
                        // just shown in this call.
                        changedQuestionIds.add(childQuestion.questionID)
                    }

                    // This runs when the parent has several links and the new answer matches none
                    // of the other links' answers. It clears every other visible question that is
                    // a child of one of this parent's links.
                    val changedLinks = links.filter { innerLink ->
                        innerLink.questionID == parentQuestion.questionID
                    }
                    val otherChildLinks = changedLinks.filter { innerLink ->
                        innerLink.childQuestionID != childQuestion?.questionID
                    }
                    val otherAnswers = otherChildLinks.map { innerLink -> innerLink.answer }

                    // Example: this parent has links A to 10 and B to 11, and the new answer A
                    // shows child 10. changedLinks has two entries and otherAnswers is [B], which
                    // lacks A, so a visible question 11 is cleared.
                    if (changedLinks.size > 1 && otherAnswers.isNotEmpty() &&
                        !otherAnswers.contains(parentQuestion.answer)
                    ) {
                        visibleQuestions.value?.filter { question ->
                            question.questionID != childQuestion?.questionID &&
                                    changedLinks.any { innerLink ->
                                        innerLink.childQuestionID == question.questionID
                                    }
                        }?.forEach { dependentQuestion ->
                            clearQuestion(dependentQuestion)
                            sortQuestions()

                            if (!formFragment.binding.recyclerView.isComputingLayout()) {
                                answerAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }

                // True when the child was not added in this call. changedQuestionIds also holds
                // children added for earlier links in the same loop.
                val hasClearedQuestion = changedQuestionIds.indexOfFirst { questionId ->
                    questionId == childQuestion?.questionID
                } == -1

                // The child is cleared only when it was not just added, it is visible, and no link
                // of this parent has the new answer. Example: links A to 10 and B to 11 with new
                // answer C match nothing, so 10 and 11 are each cleared if visible.
                val shouldClearChild = hasClearedQuestion && !(
                        links.any { innerLink ->
                            innerLink.questionID == parentQuestion.questionID &&
                                    innerLink.answer == parentQuestion.answer
                        } ||
                                visibleQuestions.value?.any { question ->
                                    question.questionID == link.childQuestionID
                                } == false
                        )

                if (shouldClearChild) {
                    clearQuestion(childQuestion)
                    sortQuestions()

                    if (!formFragment.binding.recyclerView.isComputingLayout()) {
                        answerAdapter?.notifyDataSetChanged()
                    }
                }

                // NoHarvest children are handled after the link rules above, whatever the link's
                // own answer.
                if (childQuestion == null || childQuestion.alias != "NoHarvest") {
                    continue
                }

                // A "false" answer forces the NoHarvest question into view next to its parent. Any
                // other answer clears it.
                if (newAnswer == "false") {
                    // A Long plus 0.1 gives a Double, which toLong truncates back, so the child
                    // gets the parent's order: 5 becomes 5.1, then 5. The stable sort keeps a
                    // newly added child after its parent.
                    childQuestion.order = parentQuestion.order?.plus(0.1)?.toLong()
                    if (visibleQuestions.value?.any { it.questionID == childQuestion.questionID } == false) {
                        visibleQuestions.value?.add(childQuestion)
                    }
                    sortQuestions()

                    if (!formFragment.binding.recyclerView.isComputingLayout()) {
                        answerAdapter?.notifyDataSetChanged()
                    }

                    changedQuestionIds.add(childQuestion.questionID)
                } else {
                    clearQuestion(childQuestion)
                    sortQuestions()

                    if (!formFragment.binding.recyclerView.isComputingLayout()) {
                        answerAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }

        // A county change rebuilds the DMU options, which getDeerManagementUnitOptions stores on
        // their question, and then redraws the list.
        if (parentQuestion.alias == "HarvestCountyID") {
            val hasDeerManagementPlanQuestion = form?.hasDeerManagementUnit == true &&
                    form.deerManagementUnits != null

            if (hasDeerManagementPlanQuestion) {
                val deerManagementUnitQuestion = visibleQuestions.value
                    ?.firstOrNull { question -> question.alias == "DeerManagementUnitID" }

                if (deerManagementUnitQuestion != null) {
                    getDeerManagementUnitOptions()

                    if (!formFragment.binding.recyclerView.isComputingLayout()) {
                        answerAdapter?.notifyDataSetChanged()
                    }
                }
            }

            val hasWmaPlanQuestion = form?.hasWmas == true &&
                    form.wildlifeManagementAreaUnits != null

            if (hasWmaPlanQuestion) {
                buildWmaPickerList(this, clearType = 3)

                if (!formFragment.binding.recyclerView.isComputingLayout()) {
                    answerAdapter?.notifyDataSetChanged()
                }
            }

            if (!formFragment.binding.recyclerView.isComputingLayout()) {
                answerAdapter?.notifyDataSetChanged()
            }
        }

        // Choosing a hunt area narrows the county picker to the counties mapped to that area in
        // huntAreasToFIPSCountyCodes.
        if (parentQuestion.alias == "HuntAreas") {
            val huntAreaCountyCodeRelationships = form?.huntAreasToFIPSCountyCodes

            if (huntAreaCountyCodeRelationships != null &&
                huntAreaCountyCodeRelationships.isNotEmpty()
            ) {
                val harvestCountyQuestion = visibleQuestions.value?.firstOrNull { question ->
                    question.alias == "HarvestCountyID"
                }

                if (harvestCountyQuestion != null) {
                    val countyOptions = ArrayList<CodeTableValue>().apply {
                        add(CodeTableValue("", ""))
                    }

                    val countyQuestion = visibleQuestions.value?.firstOrNull { question ->
                        question.alias == "HarvestCountyID"
                    }
                    val huntAreaQuestion = visibleQuestions.value?.firstOrNull { question ->
                        question.alias == "HuntAreas"
                    }

                    val countyRelationships = form?.huntAreasToFIPSCountyCodes
                    val countyCodeTable = form?.codeTableInformation
                        ?.firstOrNull { codeTable -> codeTable.codeTableID == countyQuestion?.codeTableID }

                    if (countyRelationships != null &&
                        countyRelationships.isNotEmpty() &&
                        countyCodeTable != null &&
                        huntAreaQuestion?.answer != null
                    ) {
                        // Each relationship whose huntAreaId, as a string, equals the hunt area
                        // answer adds that county's code table entry after the blank first entry.
                        // Counties without display text are skipped.
                        countyRelationships.forEach { relationship ->
                            if (relationship.huntAreaId.toString() == huntAreaQuestion.answer) {
                                val codeTableValue = countyCodeTable.codeTableValues
                                    ?.firstOrNull { option -> option.id == relationship.countyCode.toString() }

                                if (codeTableValue?.display != null) {
                                    countyOptions.add(
                                        CodeTableValue(
                                            codeTableValue.display,
                                            codeTableValue.id.toString()
                                        )
                                    )
                                }
                            }
                        }

                        // Set only when the hunt area is answered and the county code table
                        // exists. Otherwise the earlier filtered list stays.
                        countyQuestion?.filteredPickerList = countyOptions
                    }

                    if (!formFragment.binding.recyclerView.isComputingLayout()) {
                        answerAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }

        // Redrawn after a bear zone change, an answer that buildWmaPickerList reads when narrowing
        // WMAs.
        if (parentQuestion.alias == "BearZoneID" && !formFragment.binding.recyclerView.isComputingLayout()) {
            answerAdapter?.notifyDataSetChanged()
        }

        // The final redraw applies only when the land-type filter is on and the changed question
        // is the configured filter question.
        if (!hasWmaAdditionalFilter) {
            return
        }

        if (parentQuestion.alias !=
            config.goOutdoorsGameCheckSettings?.wmaAdditionalFilter?.additionalFilterAlias
        ) {
            return
        }

        answerAdapter?.notifyDataSetChanged()
    }

    /**
     * Validates the visible questions and returns the first error message, or null when none is found.
     */
    fun validateForm(): String? {
        // For the feral swine transport form, exactly one of premise and destination address is
        // required. An empty premise makes the address required, and a filled one makes the
        // premise required. Other forms keep the flags as loaded.
        val premiseQuestion = visibleQuestions.value?.firstOrNull { question ->
            "PremiseID".equals(question.alias, ignoreCase = true)
        }
        val questionFormQuestion = visibleQuestions.value?.firstOrNull { question ->
            "DestinationAddress".equals(question.alias, ignoreCase = true)
        }

        if (premiseQuestion != null) {
            if (isFeralSwineTransport && premiseQuestion.answer.isNullOrEmpty()) {
                questionFormQuestion?.isRequired = true
                premiseQuestion.isRequired = false
            } else if (isFeralSwineTransport) {
                questionFormQuestion?.isRequired = false
                premiseQuestion.isRequired = true
            }
        }

        // Each value in the adapter's savedAddresses is a pair of a label and a saved answer.
        val newChoices = ArrayList<Pair<*, *>>()
        answerAdapter?.savedAddresses?.toList()?.forEach { entry ->
            newChoices.add(entry.second)
        }

        // A blank answer is filled from the saved pair whose first item equals the question label.
        // With no match, the answer becomes null.
        visibleQuestions.value?.forEach { question ->
            if (question.answer.isNullOrBlank()) {
                val questionChoice = newChoices.firstOrNull { choice ->
                    choice.first == question.label
                }
                question.answer = questionChoice?.second as String?
            }
        }

        // Checks run in a fixed order for each question, and the first failure is returned, so
        // only one message is reported at a time.
        for (question in visibleQuestions.value!!) {
            if (question.questionType == QuestionType.CheckBox && question.isRequired == true) {
                // Reads the shared checkbox map, not the answer. A question id that was never
                // recorded counts as unchecked.
                if (!checkboxStates.value!!.getOrDefault(question.questionID, false)) {
                    return "${question.label}\n\nPlease make sure to check this box."
                }
            }

            // A MultiSelect question with an empty alias is treated as an acknowledgement. A null
            // or "false" answer flags it and redraws the list before returning.
            if (question.questionType == QuestionType.MultiSelect && question.alias == "") {
                val answer = question.answer
                if (answer == "false" || answer == null) {
                    question.isError = true
                    answerAdapter?.notifyDataSetChanged()

                    return "\nAcknowledgement Required\n\nPlease check the box to show you acknowledged:\n${question.label}"
                }
            }

            if (question.questionType == QuestionType.DocumentUploader) {
                // isError is set by updatePhoto when no path came back, so a failed pick fails
                // here even if an answer exists.
                if (question.isRequired == true && (question.isError || question.answer.isNullOrEmpty())) {
                    return "${question.label}\n\nPlease upload an image."
                }
            }

            // A question with a null or empty alias is never rejected by this generic check, even
            // when it is required. The label itself is the message.
            if (question.answer == null || question.answer == "") {
                if (question.isRequired == true && question.alias != null && question.alias != "") {
                    return question.label
                }
            }

            if (question.questionType == QuestionType.Address) {
                // The answer is parsed from JSON and checked by Address, and its error text is
                // returned unchanged.
                val address = Address.fromJson(question.answer)
                val addressError = address.validate(question)

                if (addressError != null) {
                    return addressError
                }
            }

            // Numeric and length rules apply to these types only when the question has an alias
            // and is either required or answered.
            if (question.questionType == QuestionType.TextBoxNumeric ||
                question.questionType == QuestionType.TextBox ||
                question.questionType == QuestionType.HarvestTagRegistrationNumber ||
                question.questionType == QuestionType.LengthIncrements
            ) {
                if (question.alias != null) {
                    if (question.isRequired == true || !question.answer.isNullOrEmpty()) {
                        try {
                            // The pattern 0.# prints at most one decimal and drops a trailing
                            // zero, so 100.0 shows as 100 and 2.5 as 2.5.
                            val numberRoundingFormat = DecimalFormat("0.#")

                            if (question.maximumValue != null && question.answer != null) {
                                val answerDouble = question.answer!!.toDouble()

                                if (answerDouble > question.maximumValue) {
                                    val questionLabel = question.label
                                    val formattedMaxValue =
                                        numberRoundingFormat.format(question.maximumValue.toDouble())

                                    return "$questionLabel\n\nPlease enter a value lower than $formattedMaxValue"
                                }
                            }

                            if (question.minimumValue != null && question.answer != null) {
                                val answerDouble = question.answer!!.toDouble()

                                if (answerDouble < question.minimumValue) {
                                    val questionLabel = question.label
                                    val formattedMinValue =
                                        numberRoundingFormat.format(question.minimumValue.toDouble())

                                    return "$questionLabel\n\nPlease enter a value greater than $formattedMinValue"
                                }
                            }

                            // Equal minimum and maximum digits demand an exact length. Example:
                            // both are 6 and the answer is 12345, so the exactly-6 message is
                            // returned.
                            if (question.maximumDigits != null &&
                                question.minimumDigits != null &&
                                question.answer != null
                            ) {
                                val minimumDigits = question.minimumDigits?.toLong() ?: 0L
                                val maximumDigits = question.maximumDigits?.toLong() ?: 0L

                                if (maximumDigits == minimumDigits &&
                                    question.answer?.length?.toLong() != maximumDigits
                                ) {
                                    val questionLabel = question.label

                                    return "$questionLabel\n\nPlease ensure value is exactly $maximumDigits characters in length"
                                }
                            }

                            // Length counts every character, not only digits. A length equal to
                            // maximumDigits passes.
                            if (question.maximumDigits != null && question.answer != null) {
                                val answerLength = question.answer!!.length

                                if (answerLength > question.maximumDigits) {
                                    val questionLabel = question.label
                                    val maximumDigits = question.maximumDigits

                                    return "$questionLabel\n\nPlease enter a value with less than $maximumDigits digits."
                                }
                            }

                            // A length equal to minimumDigits passes.
                            if (question.minimumDigits != null && question.answer != null) {
                                val answerLength = question.answer!!.length

                                if (answerLength < question.minimumDigits) {
                                    val questionLabel = question.label
                                    val minimumDigits = question.minimumDigits

                                    return "$questionLabel\n\nPlease enter a value with more than $minimumDigits digits."
                                }
                            }
                        } catch (error: Exception) {
                            Log.e(
                                "FormViewModel",
                                "Exception caught validating integer question: ${question.alias}"
                            )

                            return "${question.label}\n\nPlease enter a valid number."
                        }
                    }
                }
            }

            if (question.questionType == QuestionType.LatitudeLongitude) {
                // Parsed from JSON like addresses. Coordinates decides what counts as invalid and
                // supplies the message.
                val coordinates = Coordinates.fromJson(question.answer)
                val coordinatesError = coordinates.validate(question)

                if (coordinatesError != null) {
                    return coordinatesError
                }
            }

            if (question.questionType == QuestionType.Time) {
                val answer = question.answer
                if (answer != null) {
                    val isValidDatePicked = MutableLiveData<Boolean>()
                    isValidDatePicked.value = false
                    // An answer that Utilities.formatTime turns into an empty string is rejected.
                    if (Utilities.formatTime(answer) == "") {
                        return "Invalid Time"
                    }
                }
            }

            if (question.questionType != QuestionType.Date) {
                if (question.questionType == QuestionType.HarvestTagBusinessPIN) {
                    // Reads the last business tags response stored in preferences under
                    // businessTagsResponse. When none is stored, a serialized empty
                    // GetBusinessTagsResponse is used, so the check still runs.
                    val dataManager = (formFragment.activity as MainActivity).dataManager
                    val gson = ApiClientFactory.GsonProvider.createGson()
                    val defaultGetBusinessTagsStaticJsonString = gson.toJson(GetBusinessTagsResponse())
                    val existingTagsJsonString = dataManager.getPreferences("")
                        .getString(
                            "businessTagsResponse",
                            defaultGetBusinessTagsStaticJsonString
                        )
                    val existingBusinessTagsResponse = gson.fromJson(
                        existingTagsJsonString,
                        GetBusinessTagsResponse::class.java
                    )

                    // Only AnsweredWrong and LeftBlank stop validation. Any other result moves on
                    // to the next question.
                    when (existingBusinessTagsResponse.isValid(question)) {
                        TagRecord.TagAnswerResult.AnsweredWrong -> return "Incorrect Tag Number and/or Business Pin Entered"
                        TagRecord.TagAnswerResult.LeftBlank -> return question.label
                        else -> {}
                    }
                }
            } else {
                // An empty optional date is skipped. An empty required date fails parsing below
                // and gets the plain Invalid Date message.
                if (question.answer.isNullOrEmpty() && question.isRequired != true) {
                    continue
                }

                var enteredFormat: Date? = null

                try {
                    // Answers must match MM/dd/yyyy exactly, so a month or day written without its
                    // leading zero fails to parse.
                    val enteredLocalDate = LocalDate.parse(
                        question.answer,
                        DateTimeFormatter.ofPattern("MM/dd/yyyy")
                    )
                    enteredFormat = DateUtils.toDate(enteredLocalDate)
                } catch (error: Exception) {
                    // A missing or unparseable date stays null and is reported below
                }

                var allowedPastDate: Date? = null

                // maxDaysInPast sets the earliest allowed date, so 10 means ten days before today.
                // Null leaves no lower bound.
                question.maxDaysInPast?.let { maxDaysInPast ->
                    val allowedPastDateLocalDate = LocalDate.now()
                        .plusDays(-maxDaysInPast.toLong())
                    allowedPastDate = DateUtils.toDate(allowedPastDateLocalDate)
                }

                var allowedFutureDate: Date? = null
                // restrictFutureDates caps dates at today and ignores maxDaysInFuture. Otherwise
                // the cap is maxDaysInFuture days after today, or there is no cap when that is
                // null.
                if (question.restrictFutureDates != true) {
                    question.maxDaysInFuture?.let { maxDaysInFuture ->
                        val maxFutureDateLocalDate = LocalDate.now()
                            .plusDays(maxDaysInFuture.toLong())
                        allowedFutureDate = DateUtils.toDate(maxFutureDateLocalDate)
                    }
                } else {
                    val allowedFutureDateLocalDate = LocalDate.now()
                    allowedFutureDate = DateUtils.toDate(allowedFutureDateLocalDate)
                }

                // A parsed date within whichever bounds exist passes. With neither bound, any
                // parsed date passes, so the final else branch below runs only when both bounds
                // are set.
                if (enteredFormat != null &&
                    !(allowedPastDate != null && enteredFormat.compareTo(allowedPastDate) < 0) &&
                    !(allowedFutureDate != null && enteredFormat.compareTo(allowedFutureDate) > 0)
                ) {
                    continue
                }

                val formattedAllowedPastDate = DateFormats.DateFormatter.format(
                    allowedPastDate,
                    "MM/dd/yyyy"
                )
                val formattedAllowedFutureDate = DateFormats.DateFormatter.format(
                    allowedFutureDate,
                    "MM/dd/yyyy"
                )

                // The message names only the bounds that exist, and an unparseable date gets no
                // bound text.
                val errorMessage: String = "Invalid Date" +
                    if (enteredFormat == null) {
                        ""
                    } else if (allowedPastDate != null && allowedFutureDate == null) {
                        "\nDate must be after $formattedAllowedPastDate"
                    } else if (allowedPastDate == null && allowedFutureDate != null) {
                        "\nDate must be before $formattedAllowedFutureDate"
                    } else {
                        "\nValid dates between $formattedAllowedPastDate - $formattedAllowedFutureDate"
                    }

                return errorMessage
            }
        }


        // Reaching this point means every visible question passed every check.
        return null
    }
}
