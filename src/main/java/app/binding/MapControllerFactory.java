package app.binding;

import c6.EventStore;
import c6.MapNavigator;
import c6.MapRepository;
import e6.LayerSource;
import rc.a_2;
import x5.b_2;

/**
 * Each get() call builds a new EventStore from the current values of its providers.
 */
public final class MapControllerFactory implements b_2 {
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
    // Every provider must be an a_2 or the cast throws ClassCastException. listenerProvider is
    // passed on as is, not through get().
    return new EventStore((LayerSource) ((a_2) layerProvider).get(), (LayerSource) ((a_2) configProvider).get(), (MapRepository) ((a_2) repositoryProvider).get(), (MapNavigator) ((a_2) navigatorProvider).get(), (a_2) listenerProvider);
  }
}
