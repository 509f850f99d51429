/*
 * Supplies transport runtime objects through the Dagger Factory interface. The constructor only
 * stores five providers as untyped Objects. get casts each one to Provider, reads them in field
 * order and passes the results by position to TransportRuntime_Factory.newInstance.
 */
package app.binding;

import com.google.android.datatransport.runtime.TransportRuntime_Factory;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

/**
 * Factory that builds a new TransportRuntime on each get, taking each dependency from its Provider at
 * call time.
 */
public final class RepositoryProvider implements Factory {
   /**
    * Typed Object, so a value that is not a Provider fails with ClassCastException only when get
    * runs, not in the constructor.
    */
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
      // Each provider's result is cast to the type that newInstance expects in that position. The
      // first two must therefore yield Clock, followed by Scheduler, Uploader and WorkInitializer.
      Clock cache = (Clock)((Provider)this.cacheProvider).get();
      Clock api = (Clock)((Provider)this.apiProvider).get();
      Scheduler preferences = (Scheduler)((Provider)this.preferencesProvider).get();
      Uploader species = (Uploader)((Provider)this.speciesProvider).get();
      WorkInitializer sync = (WorkInitializer)((Provider)this.contextProvider).get();
      return TransportRuntime_Factory.newInstance(cache, api, preferences, species, sync);
   }
}
