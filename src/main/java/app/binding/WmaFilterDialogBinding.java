/*
 * Binds the WMA filter dialog by mapping ten view ids into an eleven-slot array and casting each
 * slot into the base-class field of the matching type. The root is slot 0. No values are bound.
 * invalidateAll sets a flag that executeBindings only clears, and setVariable checks just the
 * view-model id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iotb.gooutdoorsBHS.R;

import app.harvest.CheckInViewModel;

public final class WmaFilterDialogBinding extends WmaFilterBinding {

    /**
     * Ids map to slots 1 to 10. For example, the clear button is slot 10 and the search button is
     * slot 9. The casts in the private constructor rely on these numbers.
     */
    public static final SparseIntArray viewIdIndices = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIdIndices.put(R.id.autoCompleteFilterWMALayout,1);
        viewIdIndices.put(R.id.WMAAutocompleteTV,2);
        viewIdIndices.put(R.id.startDatePickerWMA,3);
        viewIdIndices.put(R.id.endDatePickerWMA,4);
        viewIdIndices.put(R.id.wmaCurrentEventsCheckBox,5);
        viewIdIndices.put(R.id.filtersLayout,6);
        viewIdIndices.put(R.id.wmaFilterRecyclerView,7);
        viewIdIndices.put(R.id.wmaFilterDialogResultsTV,8);
        viewIdIndices.put(R.id.WMASearchButton,9);
        viewIdIndices.put(R.id.WMAClearFilterButton,10);
    }

    public WmaFilterDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: index 0 is the root LinearLayout and 1 to 10 come from the id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIdIndices));
    }

    private WmaFilterDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order. The autocomplete view is 2, clear 10,
        // search 9, root 0, autocomplete layout 1, end date 4, filters 6, start date 3, checkbox
        // 5, results text 8 and list 7.
        super(bindingComponent, root,
                (AutoCompleteTextView) bindings[2],
                (Button) bindings[10],
                (Button) bindings[9],
                (LinearLayout) bindings[0],
                (LinearLayout) bindings[1],
                (EditText) bindings[4],
                (LinearLayout) bindings[6],
                (EditText) bindings[3],
                (CheckBox) bindings[5],
                (TextView) bindings[8],
                (RecyclerView) bindings[7]
                );
        // Only the root's tag is cleared; the other views keep theirs.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // With nothing bound, a pass only clears the flag.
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
            // Bit 2 is the only flag used. It keeps hasPendingBindings true until the next pass.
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
        boolean filterViewModelVariableSet = true;
        // Id 3 is cast to CheckInViewModel, which throws ClassCastException for another type. Any
        // other id returns false.
        if (3 == variableId) {
            CheckInViewModel filterViewModel = (CheckInViewModel) variable;
        }
        else {
            filterViewModelVariableSet = false;
        }
        return filterViewModelVariableSet;
    }

    /**
     * Has an empty body, so a call changes neither the fields nor the dirty flags.
     */
    @Override
    public final void setFilterViewModel(CheckInViewModel filterViewModel) {}

}
