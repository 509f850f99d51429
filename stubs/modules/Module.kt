// Stand-in for kotlin-reflect's internal ModuleDescriptor, whose shape here does not match the served
// kotlin-reflect.
package modules

interface Module
