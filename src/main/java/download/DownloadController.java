/*
 * Holds the handler that carries download reports and the callback that receives them. The posted
 * runnables read listener only when they run, so a replaced listener also gets the reports already
 * queued.
 */
package download;

import android.os.Handler;

import java.io.IOException;

public final class DownloadController implements DownloadListener {
    public final Handler handler;
    public Callback listener = new EmptyCallback();
    public DownloadController(Handler handler, Callback listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public final void notifyError(IOException error) {
        Handler handler2 = handler;
        // Without a handler the error is dropped and no callback runs.
        if (handler2 == null) return;
        handler2.post(new NotifyError(this, error));
    }

    public final class EmptyCallback implements Callback {
        @Override public void onProgress(int current, int total) { }
        @Override public void onSuccess(String url, String path) { }
        @Override public void onError(Exception exception) { }
    }
}
