// Stand-in for kotlin-reflect's internal TypeParameterResolver (finds the descriptor of a Java type
// parameter), whose shape here does not match the served kotlin-reflect.
package components

interface TypeParameterResolver
