package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.recyclerview.widget.RecyclerView
import app.binding.HistoryTableBaseBinding
import app.binding.QuestionAnswerBinding
import app.harvest.EnotchPageViewModel
import com.talderix.gooutdoors.MainActivity
import harvest.HarvestReportPage

/**
 * RecyclerView adapter for displaying e-Notch harvest records in a table format.
 *
 * Each item inflates the item_harvest_enotch_history layout and populates its
 * table with question-answer row pairs, similar to [HarvestHistoryAdapter].
 * The report answers are built using [HarvestReportPage.buildReportAnswers].
 *
 * Items animate in with a fade effect in [onBindViewHolder].
 * The guard `childCount < choices.size` keeps rows from being added to a
 * table that already holds enough of them.
 *
 * @property viewModel Provides the record list and the hosting fragment.
 */
class EnotchHistoryAdapter(
    private val viewModel: EnotchPageViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Duration of the fade-in animation for each item, in milliseconds. */
    private val animationDuration = 1000L

    /**
     * Wraps the item view and its [HistoryTableBaseBinding], which contains
     * the table that gets populated with question-answer rows.
     *
     * @property binding The binding for the e-Notch history item layout.
     */
    class EnotchHistoryHolder(val binding: HistoryTableBaseBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * false leaves attaching to RecyclerView; the parent only resolves layout params.
         */
        val binding = HistoryTableBaseBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return EnotchHistoryHolder(binding)
    }

    /**
     * onBindViewHolder indexes records by position, so this count must match the list while
     * binding.
     */
    override fun getItemCount(): Int = viewModel.records.size

    /**
     * Populates the holder's table with question-answer rows derived
     * from the record at [position].
     *
     * Obtains the report answers from a [HarvestReportPage] created for
     * the hosting activity.
     *
     * Each bound item triggers a fade-in animation via [AlphaAnimation].
     *
     * @param holder The ViewHolder to bind.
     * @param position Index into the records list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderBinding = holder as EnotchHistoryHolder
        // Data-binding variable ids: 3 receives the view model, 2 the item position
        holderBinding.binding.setVariable(3, viewModel)
        holderBinding.binding.setVariable(2, position)
        holderBinding.binding.executePendingBindings()

        // Rebuild the table with question-answer rows
        val tableLayout = holderBinding.binding.table
        // Holders are recycled, so rows from the previous record must be removed first.
        tableLayout.removeAllViews()
        // Throws if the fragment is detached (activity is null) or hosted by another activity
        // type.
        val activity = viewModel.fragment.activity as MainActivity
        // A new HarvestReportPage is built on every bind.
        val harvestReportPage = HarvestReportPage(activity)
        val choices = harvestReportPage.buildReportAnswers(viewModel.records[position])

        // Only populate while the table holds fewer rows than answers
        if (tableLayout.childCount < choices.size) {
            // childCount is 0 after removeAllViews, so the loop runs whenever there is at least
            // one answer.
            for (idx in choices.indices) {
                val choice = choices[idx]
                val layoutInflater = LayoutInflater.from(holderBinding.binding.getRoot().context)
                // With a null parent the row's root layout_* attributes are not applied; addView
                // gives the table's defaults.
                val exhibitBinding = QuestionAnswerBinding.inflate(layoutInflater, null, false)
                exhibitBinding.answerText.text = choice.second.toString()
                // For a pair ("Tag", 12) the row reads "Tag:" and "12".
                exhibitBinding.questionText.text = choice.first + ":"
                tableLayout.addView(exhibitBinding.root)
            }
        }

        // Animate this item in
        val fadeIn = AlphaAnimation(0f, 1f)
        fadeIn.duration = animationDuration
        // Runs on every bind, so recycled items fade in again while scrolling.
        holder.itemView.startAnimation(fadeIn)
    }
}
