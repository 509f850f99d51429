// Stand-in for kotlin-reflect's internal JavaResolverComponents (the shared parts of a Java type
// resolution context), whose shape here does not match the served kotlin-reflect: holds its module and
// storage.
package components

import modules.Module
import storage.Storage

class Components(@JvmField val module: Module, @JvmField val storage: Storage)
