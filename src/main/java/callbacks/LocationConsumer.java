/*
 * Adapts a Consumer of location updates to a static o_2.b call, passing the held service and the
 * value cast to Location.
 */
package callbacks;

import android.location.Location;

import java.util.function.Consumer;

public final class LocationConsumer implements Consumer {
    public final bo.app.o_2 service;

    public LocationConsumer(bo.app.o_2 service) {
        this.service = service;
    }

    @Override

    public void accept(Object location) {
        bo.app.o_2.b(service, (Location) location);
    }
}
