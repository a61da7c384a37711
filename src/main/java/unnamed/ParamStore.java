/*
 * Reads and writes string parameters by key in a PARAM table, with ParamCache consulted in front
 * of the database. A read checks the cache first and queries the table only on a miss, caching any
 * value it finds. A write puts the value in the cache, then updates the row if the key already
 * exists or inserts a new row otherwise. Each call opens its own connection and closes it in
 * finally, even when an exception was caught and printed.
 */
package unnamed;

import com.jalvonor.util.ParamCache;
import com.jalvonor.util.SqliteConnector;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public final class ParamStore {
    private static ParamStore instance;

    private ParamStore() {
    }
    
    public static String getParam(String key) {
    	Connection conn = null;
    	String result = null;
        // A cache hit returns at once, without opening a connection.
        if ((result = ParamCache.getInstance().get(key)) != null) {
            return result;
        }
        try {
            conn = SqliteConnector.getConnection();
            PreparedStatement query = conn.prepareStatement("select * from PARAM where key = ?");
            query.setString(1, key);
            ResultSet rs = query.executeQuery();
            if (rs.next()) {
            	result = rs.getString("value");
            	ParamCache.getInstance().put(key, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SqliteConnector.closeConnection(conn);
        }
        // Stays null when the key has no row or when the lookup threw.
        return result;
    }
    
    public static void setParam(String key, String value) {
        Connection conn = null;
        try {
            // The cache is updated before the database, so later reads see the new value through
            // the cache.
            ParamCache.getInstance().put(key, value);
            conn = SqliteConnector.getConnection();
            PreparedStatement query = conn.prepareStatement("select * from PARAM where key=?");
            query.setString(1, key);
            ResultSet rs = query.executeQuery();
            PreparedStatement s;
            // Whether a row for the key already exists decides between update and insert, so a key
            // gets no duplicate rows from this method.
            if (rs.next()) {
                s = conn.prepareStatement("update PARAM set value = ? where key = ?");
                s.setString(1, value);
                s.setString(2, key);
                s.executeUpdate();
            } else {
                s = conn.prepareStatement("insert into PARAM (value, key) values (?, ?)");
                s.setString(1, value);
                s.setString(2, key);
                s.executeUpdate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SqliteConnector.closeConnection(conn);
        }
    }

    public static ParamStore getInstance() {
        if (instance == null) {
            instance = new ParamStore();
        }
        return instance;
    }

}
