/*
 * Declares no operations; its implementation builds statements it never keeps.
 */
package app.db.dao;

public interface RoomTypeDao {
}
