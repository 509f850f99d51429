package app.inappmessage;

import com.braze.ui.inappmessage.BrazeInAppMessageManager;

public final class ShowMessageRunnable implements Runnable {
  @Override
  public final void run() {
    // Every run hides the message on screen, animating it out.
    BrazeInAppMessageManager.getInstance().hideCurrentlyDisplayingInAppMessage(true);
  }
}
