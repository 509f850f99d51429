// Stand-in for kotlin-reflect's internal delegate for default Java type qualifiers
// (JavaTypeQualifiersByElementType), whose shape here does not match the served kotlin-reflect.
package qualifiers

interface DefaultTypeQualifiersDelegate
