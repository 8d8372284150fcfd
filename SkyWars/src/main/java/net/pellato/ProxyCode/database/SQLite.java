/*
 * Opens one JDBC connection to database.db through the sqlite driver. Unlike MySQL, any failure is
 * only printed and leaves getConnection null, so callers must check for null.
 */
package net.pellato.ProxyCode.database;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;

import net.pellato.ProxyCode.SkyWars;

/**
 * The SQLite file database.db in the plugin data folder.
 */
public class SQLite {

	private Connection connection;

	public void connect() {
		try {
			Class.forName("org.sqlite.JDBC");
			File file = new File(SkyWars.getPlugin().getDataFolder(), "database.db");
			connection = DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Connection getConnection() {
		return connection;
	}
}
