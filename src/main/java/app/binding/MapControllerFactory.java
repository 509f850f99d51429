package app.binding;

import c6.EventStore;
import c6.MapNavigator;
import c6.MapRepository;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

/**
 * Each get() call builds a new EventStore from the current values of its providers.
 */
public final class MapControllerFactory implements Factory {
  public final Object layerProvider;

  public final Object configProvider;

  public final Object repositoryProvider;

  public final Object navigatorProvider;

  public final Object listenerProvider;

  public MapControllerFactory(Object layerProvider, Object configProvider,
      Object repositoryProvider, Object navigatorProvider, Object listenerProvider) {
    this.layerProvider = layerProvider;
    this.configProvider = configProvider;
    this.repositoryProvider = repositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.listenerProvider = listenerProvider;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Object get() {
    // Every provider must be a Provider or the cast throws ClassCastException. listenerProvider is
    // passed on as is, not through get().
    return new EventStore((Clock) ((Provider) layerProvider).get(), (Clock) ((Provider) configProvider).get(), (MapRepository) ((Provider) repositoryProvider).get(), (MapNavigator) ((Provider) navigatorProvider).get(), (Provider) listenerProvider);
  }
}
