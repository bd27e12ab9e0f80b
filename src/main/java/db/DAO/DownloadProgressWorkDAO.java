/*
 * Declares an empty data access class with no fields or methods.
 */
package db.DAO;

public class DownloadProgressWorkDAO {
}
