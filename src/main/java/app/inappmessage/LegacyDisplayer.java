/*
 * Holds an in-app message view wrapper. setDismissable sets the message's animate-out flag and
 * then closes the view, so the close sees the new value.
 */
package app.inappmessage;

import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.IInAppMessageViewWrapper;

/** Old implementation of displayer. */
@Deprecated public final class LegacyDisplayer {
  public final IInAppMessageViewWrapper inAppMessage;

  public LegacyDisplayer(IInAppMessageViewWrapper inAppMessageView) {
    inAppMessage = inAppMessageView;
  }

  /**
   * The wrapper must be a DefaultInAppMessageViewWrapper, or both casts throw ClassCastException.
   */
  public final void setDismissable(boolean dismissable) {
    IInAppMessageViewWrapper messageView = inAppMessage;
    ((DefaultInAppMessageViewWrapper) messageView).getInAppMessage().setAnimateOut(dismissable);
    ((DefaultInAppMessageViewWrapper) messageView).close();
  }
}
