/*
 * Builds a new EventStore on each get() call from five providers kept as plain Objects, so nothing
 * is type-checked until get() casts them. The two clocks, the config and the schema manager are
 * resolved again on every call.
 */
package app.binding;

import c6.EventStore;
import c6.SchemaManager;
import c6.EventStoreConfig;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

public final class EventStoreFactory implements Factory {
  public final Object wallClockProvider;

  public final Object monotonicClockProvider;

  public final Object configProvider;

  public final Object schemaManagerProvider;

  public final Object packageNameProvider;

  /**
   * Only stores the providers, without resolving any. All five are typed Object, so swapping two
   * arguments still compiles; swapping the two clocks would even run, silently exchanging wall and
   * monotonic time.
   */
  public EventStoreFactory(Object wallClockProvider, Object monotonicClockProvider,
      Object configProvider, Object schemaManagerProvider, Object packageNameProvider) {
    this.wallClockProvider = wallClockProvider;
    this.monotonicClockProvider = monotonicClockProvider;
    this.configProvider = configProvider;
    this.schemaManagerProvider = schemaManagerProvider;
    this.packageNameProvider = packageNameProvider;
  }

  /**
   * The warning is suppressed because the casts to raw Provider carry no type arguments.
   */
  @SuppressWarnings("unchecked")
  @Override
  public final Object get() {
    // Every provider must be a Provider or the cast throws ClassCastException. packageNameProvider is
    // passed on as is, not through get().
    return new EventStore((Clock) ((Provider) wallClockProvider).get(), (Clock) ((Provider) monotonicClockProvider).get(), (EventStoreConfig) ((Provider) configProvider).get(), (SchemaManager) ((Provider) schemaManagerProvider).get(), (Provider) packageNameProvider);
  }
}
