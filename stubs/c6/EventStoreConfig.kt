// Stand-in for a DataTransport internal (the event store configuration, EventStoreConfig, whose
// served class does not fit the factory that names it here).
package c6

interface EventStoreConfig
