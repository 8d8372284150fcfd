/*
 * Opens one JDBC connection to MySQL from the database settings of the plug-in config and hands it
 * out through getConnection, which stays null until connect succeeds. A missing driver class is
 * rethrown as SQLException, so callers handle a single exception type.
 */
package net.pellato.ProxyCode.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import net.pellato.ProxyCode.SkyWars;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Connects with the database.* settings of config.yml.
 */
public class MySQL {

	private Connection connection;

	public void connect() throws SQLException {
		FileConfiguration config = SkyWars.getPlugin().getConfig();
		try {
			Class.forName("com.mysql.cj.jdbc.Driver");
		} catch (ClassNotFoundException e) {
			throw new SQLException(e);
		}
		connection = DriverManager.getConnection("jdbc:mysql://" + config.getString("database.hostname") + ":"
				+ config.getInt("database.port") + "/" + config.getString("database.database"),
				config.getString("database.username"), config.getString("database.password"));
	}

	public Connection getConnection() {
		return connection;
	}
}
