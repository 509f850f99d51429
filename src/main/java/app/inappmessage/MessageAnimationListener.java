package app.inappmessage;

import android.view.animation.Animation;

import app.inappmessage.c_2;
import z3.b0_2;

/** Animation listener for animating message to view. */
public final class MessageAnimationListener implements Animation.AnimationListener {
  public final c_2 card;

  public MessageAnimationListener(c_2 inAppMessageView) {
    card = inAppMessageView;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    c_2 messageView = card;
    // a() runs only when b.S() returns 1. The log and the e(...) call below run at every animation
    // end.
    if (messageView.b.S() == 1) {
      messageView.a();
    }
    b0_2.f(c_2.p, "In-app message animated into view.");
    messageView.e(messageView.b, messageView.a, messageView.c);
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }
}
