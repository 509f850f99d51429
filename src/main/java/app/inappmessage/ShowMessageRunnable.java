package app.inappmessage;

import app.inappmessage.a_2;

public final class ShowMessageRunnable implements Runnable {
  @Override
  public final void run() {
    // Every run calls f(true) on the object returned by a_2.e().
    a_2.e().f(true);
  }
}
