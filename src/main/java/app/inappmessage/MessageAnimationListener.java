package app.inappmessage;

import android.view.animation.Animation;

import com.braze.enums.inappmessage.DismissType;
import com.braze.support.BrazeLogger;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;

/** Animation listener for animating message to view. */
public final class MessageAnimationListener implements Animation.AnimationListener {
  public final DefaultInAppMessageViewWrapper card;

  public MessageAnimationListener(DefaultInAppMessageViewWrapper inAppMessageView) {
    card = inAppMessageView;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    DefaultInAppMessageViewWrapper messageView = card;
    // The dismiss runnable is added only for auto-dismissed messages. The log and the finalize call
    // below run at every animation end.
    if (messageView.getInAppMessage().getDismissType() == DismissType.AUTO_DISMISS) {
      messageView.addDismissRunnable();
    }
    BrazeLogger.d(BrazeLogger.getBrazeLogTag(DefaultInAppMessageViewWrapper.class), "In-app message animated into view.");
    messageView.finalizeViewBeforeDisplay(messageView.getInAppMessage(), messageView.getInAppMessageView(), messageView.getInAppMessageViewLifecycleListener());
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }
}
