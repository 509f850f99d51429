/*
 * Carries one progress snapshot, the bytes copied so far and the content length, to the
 * controller's listener when the handler runs it.
 */
package download;

public final class NotifyProgress implements Runnable {
    public final int downloaded;
    public final DownloadController owner;
    public final int total;
    public NotifyProgress(DownloadController owner, int downloaded, int total) {
        this.owner = owner;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {
        owner.listener.onProgress(downloaded, total);
    }
}
