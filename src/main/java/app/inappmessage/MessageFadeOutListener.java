package app.inappmessage;

import android.view.View;
import android.view.animation.Animation;

import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

/** Animation listener that hides the message view once its animation ends. */
public final class MessageFadeOutListener implements Animation.AnimationListener {
  public final DefaultInAppMessageViewWrapper card;

  public MessageFadeOutListener(DefaultInAppMessageViewWrapper inAppMessageView) {
    card = inAppMessageView;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    DefaultInAppMessageViewWrapper messageView = card;
    // The finished animation is cleared first. Then View.GONE hides the view and
    // frees its layout space before closeInAppMessageView() runs.
    messageView.getInAppMessageView().clearAnimation();
    messageView.getInAppMessageView().setVisibility(View.GONE);
    messageView.closeInAppMessageView();
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }
}
