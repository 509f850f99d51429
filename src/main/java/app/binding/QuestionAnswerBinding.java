/*
 * Holds the answer and question text views of a history question row and inflates that row layout
 * through the default data-binding component.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class QuestionAnswerBinding extends ViewDataBinding {

    /**
     * A constant 0, set in the static block.
     */
    public static final int defaultViewIndex;
    public final TextView answerText;
    public final TextView questionText;

    static {
        defaultViewIndex = 0;
    }

    public QuestionAnswerBinding(Object bindingComponent, View root, TextView answerText, TextView questionText) {
        // 0 observable local fields are passed to the base class.
        super(bindingComponent, root, 0);
        this.answerText = answerText;
        this.questionText = questionText;
    }

    /** Inflates harvest_history_question_item and binds it through the data-binding mapper. */
    public static QuestionAnswerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, com.iotb.gooutdoorsBHS.R.layout.harvest_history_question_item, root, attachToRoot,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
