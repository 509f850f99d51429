/*
 * Shows a read-only summary of the selected form's questions, one row per entry in formQuestions.
 * Each row turns the stored answer into display text by question type: code-table ids become
 * descriptions, booleans become Yes/No, and times, coordinates and tag records become formatted
 * strings, while upload answers become an image. questionView gets the answer and answerView the
 * HTML label, and a row whose answer comes out blank is hidden. The view model and position are
 * then handed to the layout.
 */
package app.ui

import android.net.Uri
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.binding.HarvestConfirmationBaseBinding
import app.harvest.StateViewModel
import app.model2.Coordinates
import app.model2.QuestionType
import app.model2.TagRecord
import com.iotb.gooutdoorsBHS.R
import harvest.Utilities

class FormQuestionAdapter(val viewModel: StateViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() 
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder 
    {
        val binding = DataBindingUtil.inflate<HarvestConfirmationBaseBinding>(
            LayoutInflater.from(parent.context), R.layout.harvest_confirmation_page_recycler_view_layout, parent, false
        )
        
        return FormQuestionViewHolder(binding)
    }

    override fun getItemCount(): Int 
    {
        // Throws when the selection has no form information or no question list.
        return viewModel.selection.formInformation?.formQuestions!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) 
    {
        val viewHolder = holder as FormQuestionViewHolder
        val form = viewModel.selection
        val question = form.formInformation?.formQuestions!![position]
        // Also required to be non-null, even for forms with no code-table questions.
        val codeTables = form.formInformation?.codeTableInformation!!
        val imageUri: Uri
        with(viewHolder.binding)
        {
            val qText = questionView
            val aText = answerView
            val imageViewQuestion = imageView
            // Reset on each bind because a recycled row may have been hidden or shown as an image
            // before.
            qText.visibility = View.VISIBLE
            aText.visibility = View.VISIBLE
            imageViewQuestion.visibility = View.GONE
            // Length increments show the raw answer, before the code-table check is tried.
            qText.text = if (question.questionType === QuestionType.LengthIncrements) {
                question.answer
            } else {
                when {
                    question.codeTableID != null -> {
                        // If the table exists but no entry's id equals the answer, the result is
                        // null and the row is hidden below; if the table is missing, the raw
                        // answer is shown.
                        val newTable = codeTables.find { it.codeTableID == question.codeTableID }
                        if (newTable != null) {
                            val adapter = newTable.spinnerValues
                            adapter.find { it.id == question.answer }?.description
                        } else question.answer
                    }
                    question.questionType == QuestionType.YesNo -> {
                        // For example, a stored true shows Yes and false shows No; anything else
                        // passes through.
                        when (question.answer) {
                            null -> question.answer
                            "" -> ""
                            "true" -> "Yes"
                            "false" -> "No"
                            else -> question.answer
                        }
                    }
                    question.questionType == QuestionType.Time -> {
                        if (question.answer.isNullOrBlank()) {
                            question.answer
                        } else {
                            MutableLiveData<Boolean>().value = false
                            Utilities.formatTime(question.answer!!)
                        }
                    }
                    question.questionType == QuestionType.LatitudeLongitude -> {
                        if (question.answer.isNullOrBlank()) {
                            question.answer
                        } else {
                            // An answer that parses to empty coordinates gives null, which hides
                            // the row.
                            val coordinate = Coordinates.fromJson(question.answer)
                            if (!coordinate.isEmpty()) coordinate.toString()
                            else null
                        }
                    }
                    question.questionType == QuestionType.DocumentUploader -> {
                        // Upload answers appear only as an image; with no answer both text views
                        // end up hidden.
                        qText.visibility = View.GONE
                        if (!question.answer.isNullOrBlank()) {
                            imageViewQuestion.visibility = View.VISIBLE
                            imageUri = Uri.parse(question.answer)
                            imageViewQuestion.setImageURI(imageUri)
                        } else {
                            aText.visibility = View.GONE
                        }
                        question.answer
                    }
                    question.questionType == QuestionType.HarvestTagBusinessPIN -> {
                        val tagRecord = app.model2.TagRecord.fromJson(question.answer)
                        // A tag record left blank gives null and hides the row.
                        if (tagRecord.leftBlank()) null else tagRecord.toString()
                    } else -> question.answer
                }
            }
            // Hyphens become spaces before HTML parsing, so Date-Of-Harvest reads Date Of Harvest;
            // the link movement method lets links in the label be tapped.
            val htmlString = Html.fromHtml(question.displayLabel.toString().replace('-', ' '), Html.FROM_HTML_MODE_LEGACY)
            aText.text = htmlString
            aText.movementMethod = LinkMovementMethod.getInstance()
            // Checks the text just set, so any type that resolved to null or blank hides the whole
            // row.
            if(qText.text.isNullOrBlank()) {
                qText.visibility = View.GONE
                aText.visibility = View.GONE
            }
            setVariable(3, viewModel)
            setVariable(2, position)
            executePendingBindings()
        }
    }

// Holder
    inner class FormQuestionViewHolder(val binding: HarvestConfirmationBaseBinding) : RecyclerView.ViewHolder(binding.root)
}
