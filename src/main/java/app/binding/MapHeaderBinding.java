/*
 * Binding for a map header layout that has no data-bound expressions. mapBindings locates the
 * header views, and nine of them are cast to ImageView and handed to the superclass.
 * executeBindings writes nothing to any view, onFieldChange observes nothing, and setVariable
 * accepts variable id 3 without storing the value. The dirty flags therefore only track whether a
 * pass is still pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import app.maps.viewmodels.SyteNixViewModel;
import com.iotb.gooutdoorsBHS.R;

public final class MapHeaderBinding extends MapHeaderBaseBinding {
    /**
     * Slots 1 to 11; slot 0 is the root LinearLayout, tagged in the constructor.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets the single bit 2.
     * hasPendingBindings reports true while any bit remains.
     */
    public long dirtyFlags = -1L;

    @Override
    public final void executeBindings() {
        // Only clears the flags, since there are no view values to compute; a rebind just ends the
        // pending state.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no change is ever reported.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings true until the next executeBindings.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than 3. For id 3 the cast throws ClassCastException if
        // the value is not a SyteNixViewModel; otherwise the method reports the id as handled.
        while (3 != variableId) {
            return false;
        }
        SyteNixViewModel viewModel = (SyteNixViewModel) variable;
        return true;
    }

    static {
        viewIdMap.put(R.id.relative_layout_header, 1);
        viewIdMap.put(R.id.image, 2);
        viewIdMap.put(R.id.iv_legend, 3);
        viewIdMap.put(R.id.iv_layers, 4);
        viewIdMap.put(R.id.iv_basemaps, 5);
        viewIdMap.put(R.id.iv_measurement, 6);
        viewIdMap.put(R.id.iv_art, 7);
        viewIdMap.put(R.id.iv_drop, 8);
        viewIdMap.put(R.id.iv_download, 9);
        viewIdMap.put(R.id.license_button, 10);
        viewIdMap.put(R.id.collection_button, 11);
    }

    public MapHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // 12 is one more than the highest slot (11).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, viewIdMap));
    }

    private MapHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 to 11 go to the superclass. Slots 1 and 2 are only cast to RelativeLayout and
        // ImageView, so views of other types in those slots fail here with ClassCastException.
        super(bindingComponent, root, (ImageView) bindings[7], (ImageView) bindings[5], (ImageView) bindings[9], (ImageView) bindings[8], (ImageView) bindings[4], (ImageView) bindings[3], (ImageView) bindings[6], (ImageView) bindings[10], (ImageView) bindings[11]);
        ImageView image = (ImageView) bindings[2];
        RelativeLayout headerLayout = (RelativeLayout) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
}
