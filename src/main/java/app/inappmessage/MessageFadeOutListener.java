package app.inappmessage;

import android.view.animation.Animation;

import app.inappmessage.c_2;

/** Animation listener that hides the message view once its animation ends. */
public final class MessageFadeOutListener implements Animation.AnimationListener {
  public final c_2 card;

  public MessageFadeOutListener(c_2 inAppMessageView) {
    card = inAppMessageView;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    c_2 messageView = card;
    // The finished animation is cleared first. Then 8, which is View.GONE, hides the view and
    // frees its layout space before d() runs.
    messageView.a.clearAnimation();
    messageView.a.setVisibility(8);
    messageView.d();
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }
}
