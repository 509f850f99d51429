package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iotb.gooutdoorsBHS.R;

/**
 * One hard card page: the card face (the licence card and the vessel card, one of them shown) and
 * the card back, which the flip animation turns in while the face turns out.
 */
public final class ItemDigitalHardcardBinding extends MainContentBinding {
    // Slot 1 (the face, tagged binding_1) holds the include of license_hard_card_view, bound in slot 2.
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        sIncludes.setIncludes(1, new String[] {"license_hard_card_view"}, new int[] {2},
                new int[] {R.layout.license_hard_card_view});
        VIEW_IDS.put(R.id.actionBarItem, 3);
        VIEW_IDS.put(R.id.contentImage, 4);
    }

    public ItemDigitalHardcardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, VIEW_IDS));
    }

    private ItemDigitalHardcardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayout) bindings[1], (ImageView) bindings[4], (PopupListBinding) bindings[2],
                (ConstraintLayout) bindings[0], ActionBarBinding.bind((View) bindings[3]));
        this.contentLayout.setTag(null);
        this.constraintRoot.setTag(null);
        setContainedBinding(this.hardCardsItem);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(hardCardsItem);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return hardCardsItem.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        hardCardsItem.invalidateAll();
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

    // Shows both card layouts; the adapter then hides the one the card is not.
    @Override
    public final void refreshVisibility() {
        hardCardsItem.getRoot().setVisibility(View.VISIBLE);
        actionBarItem.getRoot().setVisibility(View.VISIBLE);
    }

    // Turns a reused page back to its face, unflipped.
    @Override
    public final void clearState() {
        contentLayout.setRotationY(0f);
        contentLayout.setAlpha(1f);
        contentImage.setRotationY(0f);
        contentImage.setAlpha(0f);
    }
}
