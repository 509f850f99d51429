/*
 * Delivers a download failure to the controller's listener when the handler runs it, reading
 * listener at that moment rather than when it was posted.
 */
package download;

import java.io.IOException;

public final class NotifyError implements Runnable {
    public final Exception error;
    public final DownloadController owner;
    public NotifyError(DownloadController owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.listener.onError(error);
    }
}
