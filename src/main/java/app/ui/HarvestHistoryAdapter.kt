package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.recyclerview.widget.RecyclerView
import app.binding.QuestionAnswerBinding
import app.binding.TableLayoutBaseBinding
import app.harvest.HarvestHistoryViewModel

/**
 * RecyclerView adapter for displaying a list of harvest report records.
 *
 * The adapter inflates [TableLayoutBaseBinding] as the item layout and
 * populates its table with [QuestionAnswerBinding] rows built from the
 * record's question-answer pairs.
 *
 * Items animate in with a fade effect in [onBindViewHolder].
 * Note: the table is cleared and rebuilt on every bind, and the fade
 * animation runs again each time an item is bound.
 *
 * @property viewModel Provides the displayed records and the helper that
 *   turns a record into question-answer pairs.
 */
class HarvestHistoryAdapter(private val viewModel: HarvestHistoryViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Duration of the fade-in animation for each item, in milliseconds. */
    private val animationDuration = 1000L

    /**
     * Wraps the item view and its [TableLayoutBaseBinding], which contains
     * the table that gets populated with question-answer rows.
     */
    class HarvestHistoryHolder(val binding: TableLayoutBaseBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        /**
         * Passing false leaves attaching to RecyclerView, which adds the view itself; the parent
         * is given only so the root's layout params are resolved.
         */
        val binding = TableLayoutBaseBinding.inflate(layoutInflater, parent, false)
        return HarvestHistoryHolder(binding)
    }

    /**
     * onBindViewHolder indexes displayRecords by position, so this count must match the list
     * whenever rows are bound.
     */
    override fun getItemCount(): Int = viewModel.displayRecords.size

    /**
     * Populates the holder's table with question-answer rows derived
     * from the record at [position].
     *
     * The entire table is cleared and rebuilt on each bind call. The rows
     * are only added while the table holds fewer rows than there are pairs.
     *
     * Each bound item triggers a fade-in animation via [AlphaAnimation].
     *
     * @param holder The ViewHolder to bind.
     * @param position Index into the view model's displayed records.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates HarvestHistoryHolder, so this cast holds.
        val holderBinding = holder as HarvestHistoryHolder
        // Data-binding variable ids: 3 receives the view model, 2 the item position
        holderBinding.binding.setVariable(3, viewModel)
        holderBinding.binding.setVariable(2, position)
        // Applies the bound expressions now, before the table is rebuilt, instead of on the next
        // frame.
        holderBinding.binding.executePendingBindings()
        // Rebuild the table with question-answer rows
        val tableLayout = holderBinding.binding.table
        // Holders are recycled, so rows from the previously bound record must go first or they
        // would pile up.
        tableLayout.removeAllViews()
        val record = viewModel.displayRecords[position]
        val choices = viewModel.helper.buildReportAnswers(record)
        // After removeAllViews childCount is 0, so this only skips the loop when there are no
        // pairs, leaving the table empty.
        if (tableLayout.childCount < choices.size) {
            for (idx in choices.indices) {
                val choice = choices[idx]
                val layoutInflater = LayoutInflater.from(holderBinding.binding.getRoot().context)
                // Inflate a question-answer table row and fill it from the pair
                val exhibitBinding = QuestionAnswerBinding.inflate(layoutInflater, null, false)
                exhibitBinding.answerText.text = choice.second.toString()
                // For a pair ("Species", 3) the row reads "Species:" and "3".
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
