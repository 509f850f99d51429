// Stand-in for a DataTransport internal (the event store's schema manager, SchemaManager, whose
// served class does not fit the factory that names it here).
package c6

interface SchemaManager
