package app.inappmessage;

import app.inappmessage.c_2;
import o4.p_2;

/**
 * Holds only the message view and declares no methods of its own.
 */
public final class DismissCallbackAdapter implements p_2.b_2 {
  public final c_2 messageView;

  public DismissCallbackAdapter(c_2 inAppMessageView) {
    messageView = inAppMessageView;
  }
}
