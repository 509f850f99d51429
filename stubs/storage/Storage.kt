// Stand-in for kotlin-reflect's internal StorageManager, whose shape here does not match the served
// kotlin-reflect.
package storage

interface Storage
