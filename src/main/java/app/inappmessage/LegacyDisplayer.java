package app.inappmessage;

import app.inappmessage.c_2;
import app.inappmessage.i_2;

/** Old implementation of displayer. */
@Deprecated public final class LegacyDisplayer {
  public final i_2 inAppMessage;

  public LegacyDisplayer(i_2 inAppMessageView) {
    inAppMessage = inAppMessageView;
  }

  public final void setDismissable(boolean dismissable) {
    i_2 messageView = inAppMessage;
    ((c_2) messageView).b.H(dismissable);
    ((c_2) messageView).c();
  }
}
