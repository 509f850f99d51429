package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.c_2;

import com.iotb.gooutdoorsBHS.R;

/**
 * Question, answer and image views with no binding expressions. pendingFlags only ever holds 1L,
 * invalidate all, until D() clears it.
 */
public final class HarvestConfirmationBinding extends HarvestConfirmationBaseBinding {
  public static final SparseIntArray idMap = new SparseIntArray();

  public long pendingFlags;

  public HarvestConfirmationBinding(c_2 bindingComponent, View root) {
    // The array length 4 must stay above the largest index read in the constructor, 3.
    this(bindingComponent, root, ViewDataBinding.L(bindingComponent, root, 4, null, idMap));
  }

  private HarvestConfirmationBinding(c_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (TextView) bindings[2], (ImageFilterView) bindings[3], (TextView) bindings[1]);
    pendingFlags = -1L;
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    J();
  }

  static {
    idMap.put(R.id.harvestConfirmationRecycledQuestion, 1);
    idMap.put(R.id.harvestConfirmationRecycledAnswer, 2);
    idMap.put(R.id.harvestConfirmationRecycledImageView, 3);
  }


  @Override
  public final void J() {
    synchronized (this) {
      pendingFlags = 1L;
    }
    O();
  }

  @Override
  public final boolean H() {
    synchronized (this) {
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean M(int localFieldId, int fieldId, Object object) {
    // No observed fields are registered here, so no field change is ever reported.
    return false;
  }

  @Override
  public final boolean S(int variableId, Object variable) {
    return true;
  }

  @Override
  public final void D() {
    synchronized(this) {
      this.pendingFlags = 0;
    }
  }
}
