/*
 * Binds a question-answer table row, passing the answer and question views to the base class. It
 * binds no values, so its lifecycle methods only track one pending flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iotb.gooutdoorsBHS.R;

public final class QuestionAnswerRowBinding extends QuestionAnswerBinding {

    /**
     * The question is slot 1 and the answer is slot 2. The private constructor passes them to the
     * base as answer first, then question.
     */
    public static final SparseIntArray viewIdIndices = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIdIndices.put(R.id.question,1);
        viewIdIndices.put(R.id.answer,2);
    }

    public QuestionAnswerRowBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the TableRow and 1 and 2 come from the id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdIndices));
    }

    private QuestionAnswerRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TextView) bindings[2],
                (TextView) bindings[1]);
        ((TableRow) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound, so the pass just clears the flag set by invalidateAll.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        // Bit 1 marks a pending pass until executeBindings clears it.
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

}
