/*
 * Builds the statement that stores a schema identity hash under the fixed id 42 in
 * room_master_table, replacing any existing row with that id.
 */
package unnamed;

public class RoomMasterTableSql {
    public static String insertIdentityHash(String hash) {
        return "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + hash + "')";
    }
}
