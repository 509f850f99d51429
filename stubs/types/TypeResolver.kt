// Stand-in for kotlin-reflect's internal JavaTypeResolver (resolves Java types within a resolution
// context), whose shape here does not match the served kotlin-reflect: keeps its context and type
// parameter resolver.
package types

import components.TypeParameterResolver

class TypeResolver(@JvmField val context: Any, @JvmField val typeParameterResolver: TypeParameterResolver)
