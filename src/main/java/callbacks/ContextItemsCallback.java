package callbacks;

import android.content.Context;

import app.core.l1_2;

import data.DataCallbacks;

import java.util.List;

import store.StoreItem;
import tasks.WorkUnit;
import upload.UploadCoordinator;

/**
 * The fields change type by role. call() reads them as UploadCoordinator and StoreItem, while
 * onResult reads them as Context and List.
 */
public final class ContextItemsCallback implements WorkUnit, DataCallbacks.DataCallback {
    public final Object context;
    public final Object items;

    public ContextItemsCallback(Object context, Object items) {
        this.context = context;
        this.items = items;
    }

    @Override

    public Object call() {
        return ((UploadCoordinator) context).store.load((StoreItem) items);
    }

    @Override

    public void onResult(Object value) {
        l1_2.c((Context) context, (List) items, (Void) value);
    }
}
