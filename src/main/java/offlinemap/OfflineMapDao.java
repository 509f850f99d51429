package offlinemap;

/**
 * Room DAO of the offline map database; OfflineMapDatabase_Impl names it as the key of its type
 * converter map.
 */
public interface OfflineMapDao {
}
