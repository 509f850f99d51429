/*
 * Abstract base for a card layout binding that holds the card container and title views plus the
 * public mIndex and mViewModel fields. The 0 passed to ViewDataBinding means it watches no
 * observable fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.harvest.HarvestHistoryPageViewModel;

public abstract class CardLayoutBinding extends ViewDataBinding {

  public Integer mIndex;

  public HarvestHistoryPageViewModel mViewModel;

  public final LinearLayout cardLayout;

  public final TextView cardTitle;

  public CardLayoutBinding(Object _bindingComponent, View _root, LinearLayout cardLayout,
      TextView cardTitle) {
    super(_bindingComponent, _root, 0);
    this.cardLayout = cardLayout;
    this.cardTitle = cardTitle;
  }
}
