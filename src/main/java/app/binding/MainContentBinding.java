/*
 * Abstract base for the main content binding. It holds the content layout and image, the
 * constraint root, and two nested bindings, hardCardsItem and actionBarItem. It declares
 * refreshVisibility and clearState for subclasses to implement.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class MainContentBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE;

  public final ActionBarBinding actionBarItem;

  public final ConstraintLayout constraintRoot;

  public final ImageView contentImage;

  public final LinearLayout contentLayout;

  public final PopupListBinding hardCardsItem;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * The parameter order differs from the field order. Subclasses must pass the layout, image, hard
   * cards binding, root and action bar in that sequence.
   */
  public MainContentBinding(Object _bindingComponent, View _root, LinearLayout contentLayout,
      ImageView contentImage, PopupListBinding hardCardsItem, ConstraintLayout constraintRoot,
      ActionBarBinding actionBarItem) {
    // The 1 makes ViewDataBinding reserve one slot for an observed field.
    super(_bindingComponent, _root, 1);
    this.contentLayout = contentLayout;
    this.contentImage = contentImage;
    this.hardCardsItem = hardCardsItem;
    this.constraintRoot = constraintRoot;
    this.actionBarItem = actionBarItem;
  }

  public abstract void refreshVisibility();

  public abstract void clearState();

  /** Inflates item_digital_hardcard and binds it through the data-binding mapper. */
  public static MainContentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent.
    return inflateInternal(inflater, com.iotb.gooutdoorsBHS.R.layout.item_digital_hardcard, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
