/*
 * Binds each form question from the view model to one shared row layout in a RecyclerView. Each
 * row shows only the widgets its QuestionType needs, and those widgets write answers back through
 * viewModel.setAnswer or putAdditionalAnswer. Each bind that finds a question first runs
 * setupQuestionView, which hides every optional widget, removes the text watchers earlier binds
 * stored as view tags, and prefills fields from the saved answer. onBindViewHolder then attaches
 * fresh listeners for the question's type. Answers are kept as strings: dates as month/day/year,
 * and addresses, coordinates and tag records as JSON. onViewRecycled saves row text by layout
 * position in savedAddresses, which a later Address bind reads to restore its state choice.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.content.Context
import android.content.res.Configuration
import android.media.ExifInterface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.binding.FormQuestionBaseBinding
import app.harvest.FormViewModel
import app.listeners.ClickHandler
import app.model2.Address
import app.model2.CodeTableValue
import app.model2.CodeTableValues
import app.model2.Coordinates
import app.model2.FormQuestion
import app.model2.QuestionType
import app.model2.TagRecord
import app.ui.listeners.BannerCardClickListener
import app.ui.listeners.CardClickListener
import app.ui.listeners.LicenseClickListener
import app.ui2.FormFragment
import com.talderix.gooutdoors.MainActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.iotb.gooutdoorsBHS.R
import harvest.Utilities
import harvest.restrictToDigits
import java.io.File
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

/**
 * Holds the view model that owns the questions and their answers, and the fragment that supplies
 * context, theme colors, a lifecycle owner, the hosting activity and the picked images.
 */
class FormAdapter(
    val viewModel: FormViewModel,
    val formFragment: FormFragment,
) : RecyclerView.Adapter<FormAdapter.ViewHolder>() {

    /**
     * Code table id to preselect in a spinner. It is shared by all rows and is only assigned when
     * a LengthIncrements answer is prefilled, where it becomes the id of the code table value that
     * matches the answer's fractional part.
     */
    var selectedCodeId: String? = null
    /**
     * Row contents saved as rows are recycled, keyed by layout position as a string. The first
     * element is the question label and the second is the field text or the JSON answer; Address
     * binds parse the second element to restore the chosen state.
     */
    val savedAddresses: MutableMap<String, Pair<String, String>> = mutableMapOf()
    /**
     * Counts the view model's visible questions; the !! means that list must be set before the
     * RecyclerView first asks for a count.
     */
    override fun getItemCount(): Int {
        return viewModel.visibleQuestions.value!!.size
    }

    /**
     * Wraps the data binding for one row; the single layout holds widgets for every question type,
     * and the adapter switches their visibility per question.
     */
    class ViewHolder(val binding: FormQuestionBaseBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            viewModel: FormViewModel,
            position: Int,
        ) {
            // Data binding variable ids: 3 is the view model, 2 is the position
            binding.setVariable(3, viewModel)
            binding.setVariable(2, position)
            // Applies the bound variables now rather than on the next frame, so pending binding
            // updates finish before the adapter's own code edits the same views by hand.
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        // Inflates item_form_view through DataBindingUtil so the row comes with a
        // FormQuestionBaseBinding; passing false leaves attaching the view to the RecyclerView.
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: FormQuestionBaseBinding =
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.item_form_view,
                parent,
                false,
            )
        return ViewHolder(binding)
    }

    /**
     * Sets the help label's text and background from color resources, resolved against the
     * fragment's context, so the fragment must be attached when this runs.
     */
    fun applyTextColors(binding: FormQuestionBaseBinding, textColorRes: Int, backgroundColorRes: Int) {
        binding.helpLabel.setTextColor(ContextCompat.getColor(formFragment.requireContext(), textColorRes))
        binding.helpLabel.setBackgroundColor(ContextCompat.getColor(formFragment.requireContext(), backgroundColorRes))
    }

    /**
     * Stores the check box state as the answer "true" or "false" and colors the help label by that
     * state and by night mode. Checked gives white text at night or green text by day, both on
     * transparent. Unchecked gives white text on a red2 background at night, or red2 text on
     * transparent by day. A check clears the error flag, but an uncheck leaves the flag as it was.
     */
    fun updateCheckBoxState(isChecked: Boolean, question: FormQuestion, binding: FormQuestionBaseBinding, multiCheck: CheckBox) {
        if (isChecked) {
            question.isError = false
        }
        viewModel.setAnswer(isChecked.toString(), question)
        if (multiCheck.isChecked) {
            // uiMode is masked so only the night bits are compared with UI_MODE_NIGHT_YES.
            if (formFragment.requireContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                applyTextColors(binding, R.color.colorWhite, R.color.transparent)
            } else {
                applyTextColors(binding, R.color.green, R.color.transparent)
            }
        } else {
            if (formFragment.requireContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                applyTextColors(binding, R.color.colorWhite, R.color.red2)
            } else {
                applyTextColors(binding, R.color.red2, R.color.transparent)
            }
        }
    }

    /**
     * Resets a reused row before a new question is bound: it hides every optional widget, removes
     * listeners and watchers left by the previous bind, and prefills fields from the saved answer.
     * It runs before onBindViewHolder attaches new listeners, so the prefilled text does not fire
     * watchers that would write the answer back or into another question.
     */
    fun setupQuestionView(
        holder: ViewHolder,
        question: FormQuestion,
    ) {
        val binding = holder.binding

        // Hide every optional view before binding the new question
        binding.formQuestionSpinner.visibility = View.GONE
        binding.formQuestionEditText.visibility = View.GONE
        binding.formQuestionRadio.visibility = View.GONE
        binding.locationLabel.visibility = View.GONE
        binding.pinLabel.visibility = View.GONE
        binding.questionShowImageButton.visibility = View.GONE
        binding.formQuestionDocumentUploader.visibility = View.GONE
        binding.formQuestionSelectImagePreview.visibility = View.GONE
        // The input type, filters and text of the main field are reset because the text branches
        // change them, and a reused row would otherwise keep the previous question's settings.
        binding.formQuestionEditText.inputType = InputType.TYPE_CLASS_TEXT
        binding.stateRow.visibility = View.GONE
        binding.formQuestionAddress.visibility = View.GONE
        binding.documentRow.visibility = View.GONE
        binding.mapRow.visibility = View.GONE
        binding.addressRow.visibility = View.GONE
        binding.formQuestionTimeEditText.visibility = View.GONE

        // restrictToDigits is applied to these three fields on every bind; the text and large text
        // branches set the main field's input type again afterwards.
        binding.formQuestionEditText.restrictToDigits()
        binding.formQuestionEditTextTagNumber.restrictToDigits()
        binding.formQuestionEditTextBusinessPIN.restrictToDigits()

        // Clear stale listeners and filters
        binding.formQuestionSpinner.onItemSelectedListener = null
        // The check listener is removed before the box is unchecked, so the reset does not report
        // a change to the previous question.
        binding.formQuestionRadioButton.setOnCheckedChangeListener(null)
        binding.formQuestionRadioButton.isChecked = false
        binding.formQuestionEditText.onFocusChangeListener = null
        (binding.formQuestionEditText.getTag(R.id.formQuestionEditText) as? TextWatcher)?.let { binding.formQuestionEditText.removeTextChangedListener(it) }
        // Every other watcher is tagged under its own field's view id, so one loop removes them
        // all; a field left out of this list would keep writing into the question it was last
        // bound to.
        listOf(
            binding.dayInput, binding.monthInput, binding.yearInput, binding.formQuestionTimeEditText,
            binding.formQuestionAddress1, binding.formQuestionAddress2, binding.formQuestionAddressCity, binding.formQuestionAddressZip,
            binding.formQuestionLatTextField, binding.formQuestionLongTextField,
            binding.formQuestionEditTextTagNumber, binding.formQuestionEditTextBusinessPIN,
        ).forEach { field -> (field.getTag(field.id) as? TextWatcher)?.let { field.removeTextChangedListener(it) } }
        // Clearing the text comes after the watcher removal, so emptying the field cannot set the
        // previous question's answer to null.
        binding.formQuestionEditText.setOnClickListener(PlaceholderClickListener(2))
        binding.formQuestionEditText.filters = emptyArray()
        binding.formQuestionEditText.setText("")

        // Prefill based on saved answer
        question.answer?.let { answer ->
            when (question.questionType) {
                QuestionType.Address -> {
                    val ad = Address.fromJson(answer)
                    binding.formQuestionAddress1.setText(ad.address1)
                    binding.formQuestionAddress2.setText(ad.address2)
                    binding.formQuestionAddressZip.setText(ad.zipCode?.toString().orEmpty())
                    binding.formQuestionAddressCity.setText(ad.city)
                }
                QuestionType.LatitudeLongitude -> {
                    val coords = Coordinates.fromJson(answer)
                    binding.formQuestionLongTextField.setText(coords.longitude)
                    binding.formQuestionLatTextField.setText(coords.latitude)
                }
                QuestionType.LengthIncrements -> {
                    // The whole part goes into the text field and the fractional part picks the
                    // increment: an answer of 12.25 shows 12 and selects the code table value
                    // whose asFloat equals 0.25.
                    binding.formQuestionEditText.setText(answer.substringBefore('.'))
                    val decimalPortion = ("0." + answer.substringAfter('.')).toFloat()
                    selectedCodeId = viewModel.form?.getAnswersFromCodeTable(question)?.firstOrNull { ctv ->
                        ctv?.asFloat == decimalPortion
                    }?.id
                }
                QuestionType.HarvestTagBusinessPIN -> {
                    // The tag number and business PIN are read from the answer's TagRecord JSON
                    // into their two fields.
                    val parsedTag = TagRecord.fromJson(answer)
                    binding.formQuestionEditTextTagNumber.setText(parsedTag.tagNum.toString())
                    binding.formQuestionEditTextBusinessPIN.setText(parsedTag.businessPin.toString())
                }
                else -> binding.formQuestionEditText.setText(answer)
            }
        }

        // Apply help color defaults
        val textColor = formFragment.resources.getColor(R.color.textColor, formFragment.context?.theme)
        val bgColor = formFragment.resources.getColor(R.color.transparent, formFragment.context?.theme)
        binding.helpLabel.apply {
            setTextColor(textColor)
            setBackgroundColor(bgColor)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        // A position with no question leaves the row untouched and binds nothing.
        val question = viewModel.getQuestion(position) ?: return
        // Data binding runs first, then the manual setup below edits the same views.
        holder.bind(viewModel, position)
        val map = FormViewModel.checkboxStates.value!!
        map.map {
            question.questionID to false
        }
        Log.d("TAG", "onBindViewHolderMap: $question")
        val boxMap = FormViewModel.checkboxStates.value
        Log.d("TAG", "onBindViewHolderMap questionID:$boxMap ${question.questionID}")

        // Must run before the type branches below, because the reset removes listeners and the
        // branches then add the ones this question needs.
        setupQuestionView(holder, question)
        val binding = holder.binding

        // Local copy of the answer read by the spinner restore and the CustomerAddress prefill;
        // the spinner and text listeners reassign it from question.answer before they use it.
        var answer = question.answer
        val codeTableValues = listOf<CodeTableValue>()

        // A question-specific label color, when present, replaces the default text color set in
        // setupQuestionView.
        question.getLabelColor()?.let { color ->
            binding.helpLabel.setTextColor(color)
        }

        // Date answers are stored as month/day/year and typed into three fields, with focus moving
        // from month to day to year as each one fills.
        if (question.questionType == QuestionType.Date) {
            binding.addressRow.visibility = View.VISIBLE
            val dayInput = binding.dayInput
            val monthInput = binding.monthInput
            val yearInput = binding.yearInput
            val calendarButton = binding.calenderButton

            // With no answer the fields show today's date and that date is stored at once, so an
            // untouched date question still has an answer. Calendar.MONTH counts from zero, hence
            // the +1, and a day of 5 is shown as 05.
            if (question.answer.isNullOrEmpty()) {
                // set to current date
                val calendar = Calendar.getInstance()
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val month = calendar.get(Calendar.MONTH) + 1
                val year = calendar.get(Calendar.YEAR)

                dayInput.setTwoDigitText(day.toString())
                monthInput.setTwoDigitText(month.toString())
                yearInput.setText(year.toString())

                // The answer is built from the field texts, so it carries the padded two-digit
                // forms.
                viewModel.setAnswer("${monthInput.text}/${dayInput.text}/${yearInput.text}", question)
            } else {
                // set to existing answer
                dayInput.setText(question.answer?.split("/")?.get(1))
                monthInput.setText(question.answer?.split("/")?.get(0))
                yearInput.setText(question.answer?.split("/")?.get(2))
            }

            // The date watchers are attached after the fields are filled, so prefilling them
            // stores nothing.
            dayInput.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Emptying the day moves focus back to the month with the cursor at its
                        // end, so backspacing carries on into the previous field.
                        if (s?.isEmpty() == true) {
                            binding.monthInput.setSelection(binding.monthInput.length())
                            binding.monthInput.requestFocus()
                        }

                        // Two day digits move focus to the year and store month/day/year from the
                        // current texts of the other two fields.
                        if (s?.length == 2) {
                            binding.yearInput.requestFocus()
                            val month = monthInput.text
                            val year = yearInput.text
                            viewModel.setAnswer("$month/$s/$year", question)
                        }
                    }
                }.also { dayInput.setTag(dayInput.id, it) },
            )

            monthInput.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Two month digits move focus to the day and store the date with the new
                        // month.
                        if (s?.length == 2) {
                            binding.dayInput.requestFocus()
                            val day = dayInput.text
                            val year = yearInput.text
                            viewModel.setAnswer("$s/$day/$year", question)
                        }
                    }
                }.also { monthInput.setTag(monthInput.id, it) },
            )

            yearInput.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Emptying the year moves focus back to the day with the cursor at its
                        // end.
                        if (s?.isEmpty() == true) {
                            binding.dayInput.setSelection(binding.dayInput.length())
                            binding.dayInput.requestFocus()
                        }

                        // The date is stored from the year field only once four digits are
                        // present, so partial years are never saved from here.
                        if (s?.length == 4) {
                            val month = monthInput.text
                            val day = dayInput.text
                            viewModel.setAnswer("$month/$day/$s", question)
                        }
                    }
                }.also { yearInput.setTag(yearInput.id, it) },
            )

            calendarButton.setOnClickListener(
                DatePickerClickListener(
                    this,
                    dayInput,
                    monthInput,
                    yearInput,
                    question
                ),
            )
        }

        // Check box questions keep their checked state in the shared checkboxStates map as well as
        // in the answer.
        if (question.questionType == QuestionType.CheckBox) {
            binding.formQuestionRadio.visibility = View.VISIBLE
            binding.formQuestionRadioButton.visibility = View.VISIBLE
            val boxMap = FormViewModel.checkboxStates.value
            Log.d("TAG", "onBindViewHoldesr: $boxMap ${question.questionID}")

            // A required acknowledgement starts in error until it is checked
            if (question.isRequired == true) question.isError = true
            val multiCheck = binding.formQuestionRadioButton

            // Update the check box UI based on stored state
            val boxStao = FormViewModel.checkboxStates.value!!.getOrDefault(question.questionID, false)

            // A stored check restores the box, clears the error and writes the answer "true". A
            // box with no stored check stays unchecked from the reset, and no answer is written.
            if (boxStao) {
                binding.formQuestionRadioButton.isChecked = true
                question.isError = false
                viewModel.setAnswer("true", question)
            }

            // The listener is attached last, so the restore above does not fire it.
            multiCheck.setOnCheckedChangeListener(
                QuestionCheckListener(
                    this,
                    question,
                ),
            )
        }

        if (question.questionType == QuestionType.MultiSelect) {
            binding.formQuestionRadio.visibility = View.VISIBLE
            val multiCheck = binding.formQuestionRadioButton

            // Only an answer of exactly "true" shows as checked. updateCheckBoxState then writes
            // the state back, so binding a question with no answer stores "false".
            multiCheck.isChecked = question.answer == "true"
            updateCheckBoxState(multiCheck.isChecked, question, binding, multiCheck)

            // The listener is attached after the initial state is written, so only user changes
            // reach it.
            multiCheck.setOnCheckedChangeListener(
                CheckedChangeListener(
                    this,
                    binding,
                    question,
                    multiCheck,
                ),
            )
        }

        // code table questions
        if (question.questionType == QuestionType.CodeTable ||
            question.questionType == QuestionType.YesNo ||
            question.questionType == QuestionType.DropDown ||
            question.questionType == QuestionType.LengthIncrements
        ) {
            // The spinner is made focusable so that focus arriving at it, by touch or from the
            // keyboard, opens it through the focus listener below.
            val spinner = binding.formQuestionSpinner
            spinner.isFocusable = true
            spinner.isFocusableInTouchMode = true

            // handles touch driven focus changes
            spinner.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) spinner.performClick()
                }

            // Any failure while building or filling the list is logged and the spinner stays
            // hidden, because it is only made visible at the end of the try.
            try {
                Log.i("FormAdapter", "codeTableId = ${question.codeTableID}")

                // Questions with no code table, other than DropDown, get a fixed list of a blank
                // entry, Yes and No, whose ids are "", "true" and "false".
                var codeTableValues: MutableList<CodeTableValue?>? = if (question.codeTableID == null && question.questionType != QuestionType.DropDown) {
                    mutableListOf(
                        CodeTableValue("", ""),
                        CodeTableValue("Yes", "true"),
                        CodeTableValue("No", "false"),
                    )
                } else {
                    // Working list for the else branch. DropDown questions take the form's
                    // question values; the others take the answers from the code table, keeping
                    // the empty list when the form or its result is null. The alias checks below
                    // may replace it.
                    var codeTableValues: List<CodeTableValue?>? = mutableListOf()
                    if (question.questionType == QuestionType.DropDown) {
                        codeTableValues = viewModel.form?.getFormQuestionValuesList(question)?.toMutableList()
                        Log.i("FormAdapter", "CodeTableValuesList isEmpty = ${codeTableValues?.isEmpty()}")
                    } else {
                        codeTableValues = viewModel.form?.getAnswersFromCodeTable(question) ?: codeTableValues
                    }
                    // Pick the option list by question alias
                    if (question.alias == "DeerManagementUnitID" && viewModel.form?.hasDeerManagementUnit == true) {
                        // DeerManagementUnitID uses the question's filtered list when it has
                        // entries, and the view model's deer management unit options otherwise.
                        codeTableValues = question.filteredPickerList?.takeIf { it.isNotEmpty() }?.toMutableList() ?: viewModel.getDeerManagementUnitOptions()
                    } else if (question.alias == "WMAID" && viewModel.form?.hasWmas == true) {
                        // WMAID prefers a non-empty filtered list; otherwise the list comes from
                        // buildWmaPickerList.
                        val filteredWmas = question.filteredPickerList?.takeIf { it.isNotEmpty() }
                        if (filteredWmas != null) {
                            codeTableValues = filteredWmas.toMutableList()
                        } else {
                            val wmaPickerList = FormViewModel.buildWmaPickerList(viewModel)
                            codeTableValues = wmaPickerList

                            // When that list has a single entry, the values of the fragment's
                            // first code table information are converted and appended after it in
                            // a new list.
                            if (wmaPickerList.size == 1) {
                                val globalWma = formFragment.formInformation?.codeTableInformation?.get(0)?.codeTableValues
                                // Append the fragment's global WMA values to a copy of the single entry list
                                val combineDeerManagementUnitNames = mutableListOf<CodeTableValue?>()
                                combineDeerManagementUnitNames.addAll(wmaPickerList)
                                globalWma?.forEach { combineDeerManagementUnitNames.add(it.convertToCodeTableValue()) }

                                codeTableValues = combineDeerManagementUnitNames
                            }
                        }
                    } else if (question.alias == "LandTypeID") {
                        // LandTypeID options are passed through filterOptions with nulls dropped,
                        // together with the question id.
                        codeTableValues = viewModel.filterOptions(codeTableValues?.filterNotNull() ?: emptyList(), question.questionID)
                    } else if (question.alias == "HarvestCountyID") {
                        // HarvestCountyID uses a non-empty filtered list and otherwise keeps the
                        // code table list.
                        val harvestCountyList = question.filteredPickerList?.takeIf { it.isNotEmpty() }
                        if (harvestCountyList != null) {
                            codeTableValues = question.filteredPickerList
                        }
                    } else if (question.alias == "BearZoneID") {
                        // Start with the harvest county
                        val questions = viewModel.getQuestions().value
                        // BearZoneID options depend on the answer to the HarvestCountyID question
                        // in the same question list.
                        val harvestCounty = questions?.firstOrNull { it.alias == "HarvestCountyID" }

                        if (harvestCounty?.answer != null) {
                            val wmaUnitList =
                                mutableListOf<CodeTableValue?>().apply {
                                    val wildAreas = viewModel.form?.wildlifeManagementAreaUnits
                                    // The units in the answered county give a distinct list of
                                    // game zone ids, and only options whose id is in that list are
                                    // kept, after a blank first entry. For example, units with
                                    // zones A, A and B give [A, B], so options A, B and C become
                                    // blank, A, B. With no county answer, the code table list is
                                    // kept as it was.
                                    val unitIds = wildAreas?.filter { it.countyCode == harvestCounty.answer }?.distinctBy { it.gameZoneId }?.map { it.gameZoneId }

                                    add(CodeTableValue("", ""))

                                    val filteredOptions =
                                        codeTableValues?.filter { option ->
                                            unitIds!!.contains(option?.id)
                                        }
                                    filteredOptions?.forEach { add(it) }
                                }
                            codeTableValues = wmaUnitList
                        }
                    }
                    // The chosen list becomes a mutable list as the value of the outer
                    // codeTableValues; a null list stays null.
                    codeTableValues?.toMutableList()
                }

                val adapter = CodeTableSpinnerAdapter(spinner.context)
                // A null list leaves the new adapter with no items.
                if (codeTableValues != null) {
                    adapter.setItems(codeTableValues)
                }
                spinner.adapter = adapter
                // Preselects the shared selectedCodeId; the saved answer, when present, overrides
                // this further down.
                adapter.selectById(selectedCodeId)

                // When the row's window regains focus, the keyboard is hidden, but hideKeyboard
                // only acts if the spinner itself holds focus.
                spinner.viewTreeObserver.addOnWindowFocusChangeListener { hasFocus ->
                    if (hasFocus) hideKeyboard(spinner)
                }

                spinner.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long,
                        ) {
                            // The adapter records the picked position and the spinner drops focus,
                            // so the focus listener can open it again the next time focus arrives.
                            adapter.selectedPosition = position
                            spinner.clearFocus()
                            val selectedIndex = adapter.selectedPosition
                            val items = adapter.items
                            // Entries with a blank description, such as the leading blank entries,
                            // leave the answer unchanged.
                            if (items[selectedIndex].description != "") {
                                // Set answer
                                if (question.questionType == QuestionType.LengthIncrements) {
                                    // LengthIncrements answers combine the whole number typed in
                                    // the text field with the fraction shown in the picked entry's
                                    // description.
                                    answer = question.answer
                                    val description = items[adapter.selectedPosition].description
                                    var fraction = 0.0

                                    // get the fraction from the code table description
                                    if (description.contains('/')) {
                                        // A description such as 1/4 splits into 1 and 4, and 1
                                        // divided by 4 gives 0.25; a description without exactly
                                        // one slash adds 0.0.
                                        val lengthRaw = description.split('/')
                                        if (lengthRaw.size == 2) {
                                            val slash = lengthRaw[1].split('/')
                                            fraction = lengthRaw[0].toDouble() / slash[0].toDouble()
                                        }
                                    }

                                    val incrementString =
                                        answer?.let {
                                            // With an answer of 12.0 the sum is 12.25, stored as
                                            // "12.25". With no answer, or an answer without
                                            // exactly one dot, only the fraction is stored, as
                                            // "0.25".
                                            val parts = it.split('.')
                                            if (parts.size == 2) {
                                                val sum = fraction + (parts[0].toDoubleOrNull() ?: 0.0)
                                                "$sum"
                                            } else {
                                                "$fraction"
                                            }
                                        } ?: "$fraction"

                                    viewModel.setAnswer(incrementString, question)
                                } else {
                                    // Every other type stores the picked entry's id as the answer.
                                    viewModel.setAnswer(
                                        adapter.selectedId,
                                        question,
                                    )
                                }
                            }

                            Log.d(
                                "${question.alias} spinner",
                                adapter.getItem(position).toString(),
                            )
                            // Redraws the items so the adapter's new selectedPosition is
                            // reflected.
                            adapter.notifyDataSetChanged()
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }

                // Restore the prior answer
                answer?.let {
                    // The saved answer is matched against the entry ids and the spinner is moved
                    // there. The listener is already attached, so a selection change made here
                    // reaches onItemSelected in the same way as a user pick.
                    adapter.selectById(it)

                    spinner.setSelection(adapter.selectedPosition)
                }

                spinner.visibility = View.VISIBLE
            } catch (e: Exception) {
                Log.e("FormAdapter", "error on setting up question ${question.questionID}")
                e.printStackTrace()
            }
        }

        // The main text field serves these four types; LengthIncrements uses it for the whole part
        // alongside the increment spinner.
        if (question.questionType == QuestionType.TextBoxNumeric ||
            question.questionType == QuestionType.TextBox ||
            question.questionType == QuestionType.HarvestTagRegistrationNumber ||
            question.questionType == QuestionType.LengthIncrements
        ) {
            binding.formQuestionEditText.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {}

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        // An emptied field clears the answer to null.
                        if (s.isNullOrEmpty()) {
                            viewModel.setAnswer(null, question)
                            return
                        }

                        if (question.questionType == QuestionType.LengthIncrements) {
                            answer = question.answer

                            val fixedRegex = Pattern.compile("")
                            val fixedNeverOccurs = fixedRegex.matcher(s)
                            val newRemoved = fixedNeverOccurs.replaceAll("")
                            if (newRemoved != s.toString()) {
                                binding.formQuestionEditText.setText(newRemoved)
                                binding.formQuestionEditText.setSelection(binding.formQuestionEditText.text.length)
                                Toast.makeText(binding.root.context, "Only whole number values allowed in this field", Toast.LENGTH_SHORT).show()
                                return
                            }
                            // LengthIncrements keeps the increment already in the answer and
                            // replaces the whole part. Typing 13 over an answer of 12.25 stores
                            // "13.25"; with no dotted answer it stores "13.0".
                            val string =
                                answer?.takeIf { it.contains('.') }?.let {
                                    val parts = it.split('.')
                                    if (parts.size == 2) {
                                        "$s.${parts[1]}"
                                    } else {
                                        "$s.0"
                                    }
                                } ?: "$s.0"
                            viewModel.setAnswer(string, question)
                        } else {
                            // The other types store the text exactly as typed.
                            viewModel.setAnswer(s.toString(), question)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {}
                }.also { binding.formQuestionEditText.setTag(R.id.formQuestionEditText, it) },
            )

            // Only TextBox takes free text; the numeric, registration and LengthIncrements types
            // get the phone keypad.
            when (question.questionType) {
                QuestionType.TextBox -> binding.formQuestionEditText.inputType = InputType.TYPE_CLASS_TEXT
                else -> binding.formQuestionEditText.inputType = InputType.TYPE_CLASS_PHONE
            }
            // maximumDigits caps the field's length in characters, replacing the filters the reset
            // cleared; with no maximum the field stays unlimited.
            question.maximumDigits?.toLong()?.let { digitsL ->
                val digits = digitsL.toInt()
                binding.formQuestionEditText.filters = arrayOf(InputFilter.LengthFilter(digits))
            }
            binding.formQuestionEditText.visibility = View.VISIBLE
        }

        if (question.questionType == QuestionType.Time) {
            // Time questions use their own field, which opens a picker through its click and focus
            // listeners.
            binding.formQuestionTimeEditText.visibility = View.VISIBLE

            binding.formQuestionTimeEditText.setOnClickListener(
                LicenseClickListener(1, this, Ref.ObjectRef<EditText>().apply { element = binding.formQuestionTimeEditText }),
            )

            binding.formQuestionTimeEditText.onFocusChangeListener =
                TimeEditFocusListener(
                    this,
                    binding.formQuestionTimeEditText,
                )

            // An empty answer is filled with the current time from Utilities.currentTime and
            // stored at once. An existing answer is shown through Utilities.formatTime and is not
            // rewritten here.
            if (question.answer.isNullOrEmpty()) {
                val isClockTimeSet = MutableLiveData<Boolean>()
                isClockTimeSet.value = false
                val autoTime = Utilities.currentTime()
                binding.formQuestionTimeEditText.setText(autoTime)
                viewModel.setAnswer(autoTime, question)
            } else {
                question.answer?.let {
                    val isClockTimeSet = MutableLiveData<Boolean>()
                    isClockTimeSet.value = false
                    binding.formQuestionTimeEditText.setText(Utilities.formatTime(it))
                }
            }

            // Attached after the prefill; from then on, every change to the field's text is stored
            // as the answer.
            binding.formQuestionTimeEditText.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        viewModel.setAnswer(s.toString(), question)
                    }
                }.also { binding.formQuestionTimeEditText.setTag(binding.formQuestionTimeEditText.id, it) },
            )
        }

        // LengthIncrements shows both the text field and the spinner, and these two labels name
        // them.
        if (question.questionType == QuestionType.LengthIncrements) {
            binding.locationLabel.text = "Length"
            binding.pinLabel.text = "Increment"
            binding.locationLabel.visibility = View.VISIBLE
            binding.pinLabel.visibility = View.VISIBLE
        }

        if (question.questionType == QuestionType.GeocodePinDrop) {
            binding.tagLabel.visibility = View.VISIBLE
            // The label shows the shared sharedMessage text, or a prompt while that text is null.
            // Observing with the fragment as lifecycle owner stops updates once the fragment's
            // lifecycle is destroyed.
            FormViewModel.sharedMessage.observe(
                formFragment,
                Observer {
                    binding.tagLabel.text = it ?: "Please click here to select location"
                    // The place picked on the map is the question's answer.
                    if (it != null && it != question.answer) viewModel.setAnswer(it, question)
                },
            )

            val clickListener = ClickHandler(1, this)
            binding.tagLabel.setOnClickListener(clickListener)
        } else {
            // tagLabel is hidden here rather than in setupQuestionView, so every other type turns
            // it off on this line.
            binding.tagLabel.visibility = View.GONE
        }

        // CustomerAddress keeps the first line as the question's answer, and the second line, city
        // and zip code in additionalFormAnswers under DestinationAddress2, DestinationCity and
        // DestinationZipCode1; the state spinner is hidden.
        if (question.questionType == QuestionType.CustomerAddress) {
            binding.formQuestionAddress.visibility = View.VISIBLE
            binding.formQuestionAddressState.visibility = View.GONE
            val linePretextEdit = binding.formQuestionAddress1
            val linetagEdit = binding.formQuestionAddress2
            val cityEdit = binding.formQuestionAddressCity
            val zipEdit = binding.formQuestionAddressZip

            // The fields are filled before their watchers are attached below, so the prefill
            // writes nothing back.
            if (answer != null && answer != "") {
                linePretextEdit.setText(answer)
            }

            question.additionalFormAnswers?.let {
                if (it.isNotEmpty()) {
                    if (it.containsKey("DestinationAddress2")) {
                        linetagEdit.setText(it["DestinationAddress2"])
                    }
                    if (it.containsKey("DestinationCity")) {
                        cityEdit.setText(it["DestinationCity"])
                    }
                    if (it.containsKey("DestinationZipCode1")) {
                        zipEdit.setText(it["DestinationZipCode1"])
                    }
                }
            }

            linePretextEdit.onFocusChangeListener =
                PlaceholderFocusListener(1)
            linePretextEdit.setOnClickListener(PlaceholderClickListener(0))
            linetagEdit.onFocusChangeListener = PlaceholderFocusListener(0)
            linetagEdit.setOnClickListener(
                ActionClickListener2(0),
            )
            cityEdit.onFocusChangeListener = NoOpFocusListener()
            cityEdit.setOnClickListener(NoOpClickListener())
            zipEdit.onFocusChangeListener = NoOpFocusListener()
            zipEdit.setOnClickListener(PlaceholderClickListener(0))

            linePretextEdit.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        // Each keystroke stores the whole first line as the answer.
                        viewModel.setAnswer(s.toString(), question)
                    }

                    override fun afterTextChanged(s: Editable?) {}
                }.also { linePretextEdit.setTag(linePretextEdit.id, it) },
            )

            linetagEdit.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        val additionalAnswer = s.toString()
                        // The bind position is captured by the watcher, so edits go to the
                        // additional answers of the position this row was bound at.
                        viewModel.putAdditionalAnswer(position, "DestinationAddress2", additionalAnswer)
                    }

                    override fun afterTextChanged(s: Editable?) {}
                }.also { linetagEdit.setTag(linetagEdit.id, it) },
            )

            cityEdit.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        val additionalAnswer = s.toString()
                        viewModel.putAdditionalAnswer(position, "DestinationCity", additionalAnswer)
                    }

                    override fun afterTextChanged(s: Editable?) {}
                }.also { cityEdit.setTag(cityEdit.id, it) },
            )

            zipEdit.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        val additionalAnswer = s.toString()
                        viewModel.putAdditionalAnswer(position, "DestinationZipCode1", additionalAnswer)
                    }

                    override fun afterTextChanged(s: Editable?) {}
                }.also { zipEdit.setTag(zipEdit.id, it) },
            )
        }

        if (question.questionType == QuestionType.Address) {
            // Address answers are one JSON Address object, and each field edit or state pick
            // rewrites that object.
            binding.formQuestionAddress.visibility = View.VISIBLE
            val linePretextEdit = binding.formQuestionAddress1
            val linetagEdit = binding.formQuestionAddress2
            val cityEdit = binding.formQuestionAddressCity
            val zipEdit = binding.formQuestionAddressZip
            val stateSelect = binding.formQuestionAddressState

            // The state list gets a placeholder with id -1 and the text State at index 0, in an
            // adapter built with firstItemDisabled.
            val adapter = CodeTableSpinnerAdapter(formFragment.requireContext(), firstItemDisabled = true)
            stateSelect.adapter = adapter

            val ctl = viewModel.getStateListOptions()
            ctl.add(0, CodeTableValues("-1", "State"))
            adapter.setItems(ctl)

            // restore part
            val savedAddr = savedAddresses[holder.layoutPosition.toString()]
            val state = Address.fromJson(savedAddr?.second)
            adapter.selectById(state.state)
            stateSelect.setSelection(adapter.selectedPosition)

            // Handle Focus for linePretextEdit
            linePretextEdit.onFocusChangeListener =
                PlaceholderFocusListener(0)
            linePretextEdit.setOnClickListener(
                PlaceholderClickListener(0),
            )

            // Handle Focus for linetagEdit
            linetagEdit.onFocusChangeListener =
                PlaceholderFocusListener(0)
            linetagEdit.setOnClickListener(
                PlaceholderClickListener(1),
            )

            // Handle Focus for cityEdit
            cityEdit.onFocusChangeListener =
                PlaceholderFocusListener(1)
            cityEdit.setOnClickListener(
                PlaceholderClickListener(1),
            )

            // Handle Focus for zipEdit
            zipEdit.onFocusChangeListener =
                PlaceholderFocusListener(1)
            zipEdit.setOnClickListener(
                PlaceholderClickListener(1),
            )

            // Function to update AddressObject field and save it
            fun updateAddressField(
                field: Address.AddressField,
                value: String,
            ) {
                val addressObject = Address.fromJson(question.answer)
                when (field) {
                    Address.AddressField.ADDRESS1 -> addressObject.address1 = value
                    Address.AddressField.ADDRESS2 -> addressObject.address2 = value
                    Address.AddressField.CITY -> addressObject.city = value
                    Address.AddressField.ZIPCODE -> addressObject.zipCode = value.toIntOrNull()
                    Address.AddressField.STATE -> addressObject.state = value
                    else -> {}
                }
                question.answer = addressObject.toJsonString() // Save the updated JSON back to question
                viewModel.setAnswer(addressObject.toJsonString(), question)
            }

            // Add TextChangedListener for address1
            linePretextEdit.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        // Each keystroke in a field goes through updateAddressField with the field
                        // it belongs to.
                        updateAddressField(Address.AddressField.ADDRESS1, s.toString())
                    }

                    override fun afterTextChanged(s: Editable?) {}
                }.also { linePretextEdit.setTag(linePretextEdit.id, it) },
            )

            // Add TextChangedListener for address2
            linetagEdit.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        updateAddressField(Address.AddressField.ADDRESS2, s.toString())
                    }

                    override fun afterTextChanged(s: Editable?) {}
                }.also { linetagEdit.setTag(linetagEdit.id, it) },
            )

            // Add TextChangedListener for city
            cityEdit.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        updateAddressField(Address.AddressField.CITY, s.toString())
                    }

                    override fun afterTextChanged(s: Editable?) {}
                }.also { cityEdit.setTag(cityEdit.id, it) },
            )
            // Add TextChangedListener for zipCode
            zipEdit.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        updateAddressField(Address.AddressField.ZIPCODE, s.toString())
                    }

                    override fun afterTextChanged(s: Editable?) {}
                }.also { zipEdit.setTag(zipEdit.id, it) },
            )

            stateSelect.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long,
                    ) {
                        // Store the selected state in the address answer
                        adapter.selectedPosition = position
                        val selectedStateName = adapter.selectedId
                        updateAddressField(Address.AddressField.STATE, selectedStateName)
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
        }

        if (question.questionType == QuestionType.DocumentUploader) {
            // Document questions show the uploader, and the camera button opens
            // BannerCardClickListener with the question.
            val documentUploader = binding.formQuestionDocumentUploader
            val cameraButton = binding.formQuestionSelectImageButton
            val imageBox = binding.formQuestionSelectImagePreview
            documentUploader.visibility = View.VISIBLE

            cameraButton.setOnClickListener(
                BannerCardClickListener(2, this, question),
            )

            // A required upload starts in error, and the error is cleared only when the fragment's
            // picker holds a bitmap under the question's alias.
            question.isError = question.isRequired == true

            if (question.alias?.let { formFragment.cameraGalleryPicker.imageBitmaps[it] } != null) {
                question.isError = false
                // The answer becomes the image path stored under the same alias.
                viewModel.setAnswer(
                    question.alias?.let { formFragment.cameraGalleryPicker.imagePaths[it].toString() } ?: "",
                    question,
                )
                try {
                    // The preview is rotated by the photo's EXIF orientation; getPhotoOrientation
                    // itself returns 0 on its own errors.
                    val rotation =
                        getPhotoOrientation(question.alias?.let { formFragment.cameraGalleryPicker.imagePaths[it].toString() } ?: "")
                    imageBox.rotation = rotation.toFloat()
                } catch (e: Exception) {
                    val errorMessage = e.message
                    Log.e("FormAdapter", errorMessage!!)
                }
                imageBox.visibility = View.VISIBLE
                val factory =
                    DrawableCrossFadeFactory
                        .Builder(300)
                        .setCrossFadeEnabled(true)
                        .build()
                // Glide loads the picked bitmap into the preview with a 300 ms cross-fade,
                // center-cropped. The fragment's activity must be a MainActivity for the cast to
                // succeed.
                Glide
                    .with(formFragment.activity as MainActivity)
                    .asDrawable()
                    .load(question.alias?.let { formFragment.cameraGalleryPicker.imageBitmaps[it] })
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transition(DrawableTransitionOptions.with(factory))
                    .centerCrop()
                    .into(imageBox)
            }
        }

        if (question.questionType == QuestionType.TextBoxLarge) {
            // Large text shares the main text field, made multi-line with at least two lines.
            binding.formQuestionEditText.visibility = View.VISIBLE
            val adlLine1 = binding.formQuestionEditText
            adlLine1.minLines = 2
            adlLine1.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE

            adlLine1.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {}

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        // Store the text, or null when the field is empty
                        if (s?.length!! > 0) {
                            viewModel.setAnswer(s.toString(), question)
                        } else {
                            viewModel.setAnswer(null, question)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {}
                }.also { adlLine1.setTag(R.id.formQuestionEditText, it) },
            )
        }

        if (question.questionType == QuestionType.LatitudeLongitude) {
            // Latitude and longitude are edited separately and stored together as one Coordinates
            // JSON answer.
            binding.stateRow.visibility = View.VISIBLE
            val latitude = binding.formQuestionLatTextField
            val longitude = binding.formQuestionLongTextField

            fun updateLatLongField(
                editText: EditText,
                field: Coordinates.CoordinateField,
                value: String,
            ) {
                // When maximumDigits is set and the part before the first dot is longer, the last
                // character is dropped: with a limit of 2, typing 123 leaves 12. That setText
                // fires the watcher again, which stores the shortened text, and this call then
                // reads the field rather than value, so both calls store what the field shows.
                if (question.maximumDigits != null) {
                    if (value.split(".").first().length > question.maximumDigits!!.toLong().toInt()) {
                        editText.setText(value.subSequence(0, value.lastIndex))
                        editText.setSelection(editText.text.length)
                    }
                }
                // The other coordinate is kept from the current answer, so editing one field does
                // not clear the other.
                val coordinates = Coordinates.fromJson(question.answer)

                when (field) {
                    Coordinates.CoordinateField.LATITUDE -> {
                        coordinates.latitude = editText.text.toString()
                    }

                    Coordinates.CoordinateField.LONGITUDE -> {
                        coordinates.longitude = editText.text.toString()
                    }

                    else -> {}
                }
                viewModel.setAnswer(coordinates.toJsonString(), question)
            }

            latitude.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        updateLatLongField(latitude, Coordinates.CoordinateField.LATITUDE, s.toString())
                    }
                }.also { latitude.setTag(latitude.id, it) },
            )

            longitude.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        updateLatLongField(longitude, Coordinates.CoordinateField.LONGITUDE, s.toString())
                    }
                }.also { longitude.setTag(longitude.id, it) },
            )

            // This makes these fields signed decimal style. Allows negative and decimals
            latitude.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
            longitude.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL

            // The Done action lets the keyboard close from either coordinate field.
            latitude.imeOptions = EditorInfo.IME_ACTION_DONE
            longitude.imeOptions = EditorInfo.IME_ACTION_DONE

            // The fragment's activity must be a MainActivity; the location button is shown only
            // when it reports location permission.
            val mainActivity: MainActivity = (formFragment.activity as MainActivity)
            val hasLocationPermission = mainActivity.isLocationPermissionGranted()
            // calendarButton here is a different view from the date row's calenderButton.
            val getLocationButton = binding.calendarButton
            if (hasLocationPermission) {
                getLocationButton.visibility = View.VISIBLE
                getLocationButton.setOnClickListener(
                    ButtonClickListener(
                        this,
                        latitude,
                        longitude,
                    ),
                )
                // For feral swine transport, the button is clicked as soon as the row is bound.
                if (viewModel.isFeralSwineTransport) {
                    getLocationButton.performClick()
                }
            } else {
                getLocationButton.visibility = View.GONE
            }
        }

        if (question.questionType == QuestionType.HarvestTagBusinessPIN) {
            // Tag number and business PIN are stored together as one TagRecord JSON answer.
            binding.documentRow.visibility = View.VISIBLE
            val tagNumber = binding.formQuestionEditTextTagNumber
            val businessPin = binding.formQuestionEditTextBusinessPIN

            fun updateHarvestTagField(
                editText: CharSequence?,
                field: TagRecord.TagField,
            ) {
                val tagRecord = TagRecord.fromJson(question.answer)
                // toIntOrNull turns empty text, non-digits or a number beyond Int range into null
                // for that field, while the other field keeps its value from the answer.
                val intText = editText.toString().toIntOrNull()
                when (field) {
                    TagRecord.TagField.TagNumber -> tagRecord.tagNum = intText
                    TagRecord.TagField.BusinessPin -> tagRecord.businessPin = intText
                    else -> {}
                }

                viewModel.setAnswer(tagRecord.toJsonString(), question)
            }

            tagNumber.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        updateHarvestTagField(s, TagRecord.TagField.TagNumber)
                    }

                    override fun afterTextChanged(s: Editable?) {}
                }.also { tagNumber.setTag(tagNumber.id, it) },
            )

            businessPin.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        updateHarvestTagField(s, TagRecord.TagField.BusinessPin)
                    }

                    override fun afterTextChanged(s: Editable?) {}
                }.also { businessPin.setTag(businessPin.id, it) },
            )
        }

        if (question.questionType == QuestionType.CustomerVehicleInfo) {
            // Vehicle info only shows the map row; no listeners are attached here.
            binding.mapRow.visibility = View.VISIBLE
        }

        // The link button is shown when both link fields differ from the empty string, and a tap
        // goes to CardClickListener with the question.
        if (question.linkURL != "" && question.linkText != "") {
            val addLinkButton = binding.questionShowImageButton

            addLinkButton.text = question.linkText
            addLinkButton.visibility = View.VISIBLE

            addLinkButton.setOnClickListener(
                CardClickListener(1, this, question),
            )
        } else {
            binding.questionShowImageButton.visibility = View.GONE
        }
    }

    /**
     * Before a row is reused, saves what it showed into savedAddresses under its layout position.
     * For any question whose main field is visible, that is the field's text; for Address and
     * LatitudeLongitude questions, it is the answer. Each value is paired with the question label,
     * and nothing is saved when the label is missing or, for those two types, the answer is
     * missing.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        val position = holder.layoutPosition.toString()
        val question = viewModel.getQuestion(holder.layoutPosition)
        val binding = holder.binding

        question?.let { safeQuestion ->
            if (binding.formQuestionEditText.visibility == View.VISIBLE) {
                safeQuestion.label?.let { safeLabel ->
                    val safeString = binding.formQuestionEditText.text.toString()
                    val choice = Pair(safeLabel, safeString)
                    savedAddresses.put(position, choice)
                    Log.i("FormAdapter", "Is this called? $choice")
                }
            } else if (safeQuestion.questionType == QuestionType.Address) {
                val safeLabel = safeQuestion.label
                val safeString = safeQuestion.answer
                if (safeLabel != null && safeString != null) {
                    val choice = Pair(safeLabel, safeString)
                    savedAddresses.put(position, choice)
                }
            } else if (safeQuestion.questionType == QuestionType.LatitudeLongitude) {
                val safeLabel = safeQuestion.label
                val safeString = safeQuestion.answer
                if (safeLabel != null && safeString != null) {
                    val choice = Pair(safeLabel, safeString)
                    savedAddresses.put(position, choice)
                }
            }
        }

        (binding.formQuestionEditText.getTag(R.id.formQuestionEditText) as? TextWatcher)?.let { binding.formQuestionEditText.removeTextChangedListener(it) }
        binding.formQuestionEditText.text.clear()
        super.onViewRecycled(holder)
    }

    companion object {
        /**
         * Hides the soft keyboard only when the view has focus; HIDE_NOT_ALWAYS leaves a keyboard
         * that the user opened explicitly.
         */
        fun hideKeyboard(et: View) {
            if (et.isFocused) {
                Log.i("FormAdapter", "hideKeyboard Called, view was in focus")
                val imm = et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(et.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }

        /**
         * Opens a 12-hour time picker set to the field's time, or to the current time when the
         * field is empty. Non-empty text must match hh:mm a in US form, such as 07:30 PM, which
         * opens at hour 19, minute 30; any other text makes LocalTime.parse throw.
         */
        fun showTimePicker(text: EditText) {
            val savedTime =
                if (text.text.isNotEmpty()) {
                    LocalTime.parse(text.text, DateTimeFormatter.ofPattern("hh:mm a", Locale.US))
                } else {
                    LocalTime.now()
                }
            val timePickerDialog =
                TimePickerDialog(
                    text.context,
                    TimeSetListener(text),
                    savedTime.hour,
                    savedTime.minute,
                    false,
                )
            timePickerDialog.setTitle("Select Time")
            timePickerDialog.show()
        }

        /**
         * Pads a single character with a leading zero, so 5 becomes 05, while text of two or more
         * characters is unchanged.
         */
        fun EditText.setTwoDigitText(text: String) {
            setText(if (text.length == 1) "0$text" else text)
        }

        /**
         * Reads the EXIF orientation of the file at the path and returns 90, 180 or 270 degrees
         * for the matching rotation tags. It returns 0 for normal or flipped orientations, a
         * missing tag, or an unreadable file, whose exception is only logged.
         */
        fun getPhotoOrientation(photoPath: String): Int {
            var rotate = 0
            try {
                val imageFile = File(photoPath)
                val exifInterface = ExifInterface(imageFile.absolutePath)
                val orientation =
                    exifInterface.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL,
                    )
                rotate =
                    when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90
                        else -> 0
                    }
            } catch (e: Exception) {
                Log.e("FormAdapter", "Exception on Get Photo Orientation: ${e.message}")
            }
            return rotate
        }
    }
}
