package app.inappmessage;

import app.inappmessage.c_2;
import o4.r_2;

/**
 * Holds only the message view and declares no methods of its own.
 */
public final class CloseCallbackAdapter implements r_2.a_2 {
  public final c_2 messageView;

  public CloseCallbackAdapter(c_2 inAppMessageView) {
    messageView = inAppMessageView;
  }
}
