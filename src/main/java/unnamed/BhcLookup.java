/*
 * Maps a bhchd position in one zj group to a position in another zj group through the SQLite gjbhc
 * table: the whole part is matched by nearest xhz and the fractional part is carried over
 * unchanged.
 */
package unnamed;

import com.jalvonor.util.DoubleUtil;
import com.jalvonor.util.SqliteConnector;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public final class BhcLookup {
    private static BhcLookup instance;

    private BhcLookup() {
    }

    public static double findNearestBhc(int zj, double xh, int newZj) {
        if (xh == 0) {
            return 0;
        }
        int xhInt = (int) Math.floor(xh);
        double xhDouble = xh % 1;
        int result = 0;
        // Finds the newZj row whose xhz is closest to the xhz of the row at zj and bhchd equal to
        // xhInt; if no row matches or the query fails, result stays 0.
        String sql = "select t.*, abs(t.xhz-(select xhz from gjbhc where zj=" + zj + " and bhchd=" + xhInt + ")) abs from gjbhc t where t.zj=" + newZj + "  ORDER BY abs asc limit 1";
        Connection conn = null;
        try {
            conn = SqliteConnector.getConnection();
            Statement s = conn.createStatement();
            ResultSet rs = s.executeQuery(sql);
            if (rs.next()) {
                result = rs.getInt("bhchd");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SqliteConnector.closeConnection(conn);
        }
        // Example: xh 12.25 with nearest bhchd 15 gives 15.25; with no match it gives 0.25.
        return DoubleUtil.add(result, xhDouble);
    }
    public static BhcLookup getInstance() {
        if (instance == null) {
            instance = new BhcLookup();
        }
        return instance;
    }
}
