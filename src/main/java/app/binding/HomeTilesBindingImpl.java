/*
 * Concrete binding for the home tiles layout: a FrameLayout root with three LinearLayouts passed
 * to HeaderBodyBinding, plus seven included tile views. The public constructor maps 13 slots and
 * binds each tile that is present through HomePageBinding.bind, before the private constructor
 * runs. The private constructor then clears view tags, registers the binding on the root and
 * schedules a rebind. setVariable accepts only id 3, whose value must be a HomeTilesViewModel, and
 * executeBindings sets no view values, only clearing the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.harvest.HomeTilesViewModel;

import com.iotb.gooutdoorsBHS.R;

public final class HomeTilesBindingImpl extends HeaderBodyBinding {
  public static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    // Tiles take slots 4 to 10 in order, the exact range bindTiles walks. Slots 1 to 3, used for
    // the three LinearLayouts, are not in this table.
    VIEW_IDS.put(R.id.homePageTile1, 4);
    VIEW_IDS.put(R.id.homePageTile2, 5);
    VIEW_IDS.put(R.id.homePageTile3, 6);
    VIEW_IDS.put(R.id.homePageTile4, 7);
    VIEW_IDS.put(R.id.homePageTile5, 8);
    VIEW_IDS.put(R.id.homePageTile6, 9);
    VIEW_IDS.put(R.id.homePageTile7, 10);
    VIEW_IDS.put(R.id.homeFragmentBackground, 11);
    VIEW_IDS.put(R.id.imageHomeLogo, 12);
  }

  public long mDirtyFlags = -1L;

  @NonNull
  public final FrameLayout mboundView0;

  public HomeTilesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // bindTiles runs on the mapped array before this(...) dispatches, because nothing may run
    // before a constructor call in Java.
    this(bindingComponent, root, bindTiles(mapBindings(bindingComponent, root, 13, null, VIEW_IDS)));
  }

  private HomeTilesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1, 2 and 3 fill the base class's three LinearLayout parameters in that order, so
    // HeaderBodyBinding's parameter order decides which becomes header, body and footer.
    super(bindingComponent, root
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        );
    this.bodyLayout.setTag(null);
    this.footerLayout.setTag(null);
    this.headerLayout.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  // Binds each included home page tile layout that is present.
  private static Object[] bindTiles(Object[] bindings) {
    for (int i = 4; i <= 10; i++) {
      // A tile that mapBindings did not find leaves its slot null and is skipped. The binding that
      // bind returns is not kept.
      if (bindings[i] != null) {
        HomePageBinding.bind((View) bindings[i]);
      }
    }
    return bindings;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Any other id returns false, telling the caller this layout has no such variable. A value
      // of the wrong type throws ClassCastException at the cast.
      if (3 == variableId) {
        // The view model is type-checked but not kept by this layout.
        HomeTilesViewModel viewModel = (HomeTilesViewModel) variable;
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
