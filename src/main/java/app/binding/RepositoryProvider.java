package app.binding;

import di.Factory;
import layers.LayerSource;
import prefs.PreferencesStore;
import providers.Provider;
import repository.Repository;
import store.StoreSource;
import store.StoreSync;

/**
 * Factory that builds a new Repository on each get, taking each dependency from its Provider at
 * call time.
 */
public final class RepositoryProvider implements Factory {
   public final Object cacheProvider;
   public final Object apiProvider;
   public final Object preferencesProvider;
   public final Object speciesProvider;
   public final Object contextProvider;

   public RepositoryProvider(Object cacheProvider, Object apiProvider, Object preferencesProvider, Object speciesProvider, Object contextProvider) {
      this.cacheProvider = cacheProvider;
      this.apiProvider = apiProvider;
      this.preferencesProvider = preferencesProvider;
      this.speciesProvider = speciesProvider;
      this.contextProvider = contextProvider;
   }

   @Override
   public final Object get() {
      // Each field must hold a Provider whose value has the cast type, or get throws
      // ClassCastException. Every parameter is Object, so constructor argument order matters.
      LayerSource cache = (LayerSource)((Provider)this.cacheProvider).get();
      LayerSource api = (LayerSource)((Provider)this.apiProvider).get();
      PreferencesStore preferences = (PreferencesStore)((Provider)this.preferencesProvider).get();
      StoreSource species = (StoreSource)((Provider)this.speciesProvider).get();
      StoreSync sync = (StoreSync)((Provider)this.contextProvider).get();
      return new Repository(cache, api, preferences, species, sync);
   }
}
