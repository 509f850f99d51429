/*
 * Base for bindings of a harvest-confirmation row, holding a question text, an image and an answer
 * text as final fields filled by the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;

public abstract class HarvestConfirmationBaseBinding extends ViewDataBinding {
    public final TextView questionView;
    public final ImageFilterView imageView;
    public final TextView answerView;

    public HarvestConfirmationBaseBinding(Object bindingComponent, View root,
                                              TextView questionView,
                                              ImageFilterView imageView,
                                              TextView answerView) {
        // The 0 means this binding tracks no observable fields.
        super(bindingComponent, root, 0);
        this.questionView = questionView;
        this.imageView = imageView;
        this.answerView = answerView;
    }
}
