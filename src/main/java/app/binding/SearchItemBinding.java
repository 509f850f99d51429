/*
 * Abstract binding for a search result card with three images and a label. It holds a position and
 * a HuntingRegulationsViewModel for subclasses to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.harvest.HuntingRegulationsViewModel;

public abstract class SearchItemBinding extends ViewDataBinding {
  public final CardView cardView;
  public final ImageView firstImage;
  public final TextView label;
  public final ImageView secondImage;
  public final ImageView thirdImage;
  public Integer mPosition;
  public HuntingRegulationsViewModel mViewModel;

  /**
   * Parameters arrive in the order images, card, label rather than field order, so subclasses must
   * pass their views in this sequence.
   */
  public SearchItemBinding(Object _bindingComponent, View _root,
      ImageView firstImage, ImageView secondImage, ImageView thirdImage, CardView cardView,
      TextView label) {
    super(_bindingComponent, _root, 0);
    this.cardView = cardView;
    this.firstImage = firstImage;
    this.label = label;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
  }
}
