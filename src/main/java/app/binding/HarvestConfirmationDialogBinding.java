/*
 * Binds the harvest confirmation dialog's views, but binds no variables. Its lifecycle methods
 * just keep the dirty flag in step with rebind requests.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iotb.gooutdoorsBHS.R;

public final class HarvestConfirmationDialogBinding extends HarvestConfirmationBinding2 {

    /**
     * Slot indices 1 to 5 are fixed by this map. The private constructor casts slots 2 to 5 into
     * the base fields, so the two must change together.
     */
    public static final SparseIntArray viewIdIndices = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIdIndices.put(R.id.ConfirmSubmissionTextView, 1);
        viewIdIndices.put(R.id.harvestConfirmationPageCloseButton, 2);
        viewIdIndices.put(R.id.harvestConfirmationDialogRecycler, 3);
        viewIdIndices.put(R.id.harvestConfirmationDialogSubmitButton, 4);
        viewIdIndices.put(R.id.harvestConfirmationDialogGoBackButton, 5);
    }

    public HarvestConfirmationDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: index 0 is the root LinearLayout and indices 1 to 5 come from the id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdIndices));
    }

    private HarvestConfirmationDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (Button) bindings[5],
                (RecyclerView) bindings[3],
                (Button) bindings[4],
                (ImageView) bindings[2]);
        TextView confirmSubmissionText = (TextView) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * No values are bound, so a pass only clears the pending flag.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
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

    /**
     * Bit 1 is the only flag used. It makes hasPendingBindings true until the next
     * executeBindings.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for any id without storing the value or changing the dirty flags.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

}
