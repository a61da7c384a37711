/*
 * Prepares the SQLite file gjy.dat in application storage, copying a bundled copy there on first
 * run, and points the JDBC URL at its absolute path. getConnection opens a new connection on every
 * call, and closeConnection closes one, ignoring null.
 */
package com.jalvonor.util;

import com.jalvonor.HtyclientView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Objects;

import org.apache.log4j.Logger;

public class SqliteConnector {

	private static Logger logger = Logger.getLogger(SqliteConnector.class);
	private static String url = "jdbc:sqlite:gjy.dat";

	private static String driverClass = "org.sqlite.JDBC";

	static {
		try {
			Class.forName(driverClass);
			File f = HtyclientView.getStorage().getFile("gjy.dat");
			if (!f.exists()) {
				// A missing bundled resource throws NullPointerException, which this catch does
				// not handle, so class initialisation fails.
				try (InputStream in = Objects.requireNonNull(SqliteConnector.class.getResourceAsStream("gjy.dat"))) {
					Files.copy(in, HtyclientView.getStorage().getFile("gjy.dat").toPath());
				}
			}
			String path = f.getAbsolutePath();
			// Turns Windows backslashes into forward slashes so the path fits the URL form.
			path = path.replace("\\", "/");
			url = "jdbc:sqlite://" + path;
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static Connection getConnection() throws SQLException {
		return DriverManager.getConnection(url);
	}

	public static void closeConnection(Connection conn) {
		if (conn != null) {
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

}
