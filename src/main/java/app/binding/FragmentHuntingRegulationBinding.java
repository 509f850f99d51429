/*
 * Data binding of the regulations list layout, which has no expressions, so the dirty flag only
 * records whether a rebind is pending. Construction maps the RelativeLayout container and the
 * list, tags the root with this binding, and invalidates once. executeBindings clears the flag,
 * and setVariable and onFieldChange refuse everything by returning false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iotb.gooutdoorsBHS.R;

/**
 * The regulations list layout: a container and its list. It has no bound expressions.
 */
public final class FragmentHuntingRegulationBinding extends ListBindingBase {
    /**
     * Only the list is found by id and placed in slot 1. The container fills slot 0.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.huntingRegulationRecyclerView, 1);
    }

    public FragmentHuntingRegulationBinding(DataBindingComponent bindingComponent, View root) {
        // The count 2 covers the container and the list. null means there are no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, VIEW_IDS));
    }

    private FragmentHuntingRegulationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RelativeLayout) bindings[0], (RecyclerView) bindings[1]);
        // Clears the layout tag that mapBindings used to locate the container.
        this.container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    // Brings the views up to date with any pending change.
    @Override
    public final void updateViews() {
        executePendingBindings();
    }
}
