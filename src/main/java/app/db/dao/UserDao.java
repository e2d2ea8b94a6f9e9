/*
 * Declares no operations; user rows are described only in its implementation.
 */
package app.db.dao;

public interface UserDao {
}
