package callbacks;

import android.content.Context;

import app.core.l1_2;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import data.DataCallbacks;

import java.util.List;

import upload.UploadCoordinator;

/**
 * The fields change type by role. execute() reads them as UploadCoordinator and StoreItem, while
 * onResult reads them as Context and List.
 */
public final class ContextItemsCallback implements SynchronizationGuard.CriticalSection, DataCallbacks.DataCallback {
    public final Object context;
    public final Object items;

    public ContextItemsCallback(Object context, Object items) {
        this.context = context;
        this.items = items;
    }

    @Override

    public Object execute() {
        return ((UploadCoordinator) context).store.hasPendingEventsFor((TransportContext) items);
    }

    @Override

    public void onResult(Object value) {
        l1_2.c((Context) context, (List) items, (Void) value);
    }
}
