/*
 * Binds the list fragment's views, passing background, button, list and text to the base class and
 * keeping the root FrameLayout. No values are bound. executeBindings only clears the flag that
 * invalidateAll sets, and setVariable accepts just the list view model id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iotb.gooutdoorsBHS.R;

import app.harvest.ListViewModel;

public final class ListFragmentBinding extends RecyclerBaseBinding2 {

    /**
     * Despite its name, this map holds view-id-to-slot indices for mapBindings, not dirty bits.
     */
    public static final SparseIntArray dirtyFlagsIndices = new SparseIntArray();
    public long dirtyFlags = -1;
    public final FrameLayout rootFrameLayout;

    static {
        dirtyFlagsIndices.put(R.id.listFragmentBackground,1);
        dirtyFlagsIndices.put(R.id.listViewFragmentLayout,2);
        dirtyFlagsIndices.put(R.id.toolbox_text_view,3);
        dirtyFlagsIndices.put(R.id.list_view_button_fragment,4);
        dirtyFlagsIndices.put(R.id.recycleList,5);
    }

    public ListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the root FrameLayout and 1 to 5 come from the id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, dirtyFlagsIndices));
    }

    private ListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ImageView) bindings[1],
                (AppCompatButton) bindings[4],
                (RecyclerView) bindings[5],
                (TextView) bindings[3]);
        ConstraintLayout listViewFragmentLayout = (ConstraintLayout) bindings[2];
        // Slot 0 is the root frame. It is kept and its tag cleared; the other views go to the base
        // class.
        this.rootFrameLayout = (FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }


    @Override
    public final void executeBindings() {
        // No values are bound here, so the pass only resets the flag.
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

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // invalidateAll sets bit 2, which hasPendingBindings reports until the next pass
            // clears it.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {

            boolean listViewModelVariableSet = true;

            // Id 3 is accepted after a cast, which throws ClassCastException for a
            // non-ListViewModel. Any other id returns false.
            if (3 == variableId) {
                ListViewModel listViewModel = (ListViewModel) variable;
            } else {
                listViewModelVariableSet = false;
            }
            return listViewModelVariableSet;
    }
}
