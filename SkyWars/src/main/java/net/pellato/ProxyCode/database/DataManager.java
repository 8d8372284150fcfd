/*
 * Opens the plug-in's database and makes sure the swdata_player table exists. It uses SQLite when
 * the config's database.type is "sqlite" and MySQL otherwise. The constructor connects at once, so
 * the config must be loaded before a DataManager is built. Each later query goes through
 * getConnection, which reads database.type again and returns the matching bridge's connection. On
 * top of this sit a lookup by UUID and an insert of a fresh player row.
 */
package net.pellato.ProxyCode.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import net.pellato.ProxyCode.SkyWars;

import org.bukkit.entity.Player;

public class DataManager {

	/**
	 * After connect only one of these two is set, the one matching database.type; the other stays
	 * null.
	 */
	private MySQL sql = null;
	private SQLite lite = null;


	public DataManager() {
		this.connect();
	}

	public MySQL getBridge() {
		return this.sql;
	}

	public SQLite getBridgeLite() {
		return this.lite;
	}

	/**
	 * The type read here has to match the one connect used, because the other bridge field is
	 * still null.
	 */
	public Connection getConnection() {
		if (SkyWars.getPlugin().getConfig().getString("database.type").toLowerCase().equalsIgnoreCase("sqlite")) {
			return this.lite.getConnection();
		} else {
			return this.sql.getConnection();
		}
	}

	public void connect() {
		if (SkyWars.getPlugin().getConfig().getString("database.type").toLowerCase().equalsIgnoreCase("sqlite")) {
			this.lite = new SQLite();
			lite.connect();
			try (Statement statement = lite.getConnection().createStatement()) {
				statement.executeUpdate(Query.CREATETABLE.getQuery());
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			// A MySQL connect failure is only printed, and creating the table is still tried
			// below.
			try {
				sql = new MySQL();
				sql.connect();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			try (Statement statement = sql.getConnection().createStatement()) {
				statement.executeUpdate(Query.CREATETABLE.getQuery());
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * With no connection this answers true, the same as a found player. Otherwise true means at
	 * least one row holds the player's UUID, and false also covers a query error.
	 */
	public boolean doesPlayerExist(Player p) {
		if (getConnection() == null) {
			return true;
		}

		PreparedStatement preparedStatement = null;

		try {
			StringBuilder build = new StringBuilder();

			build.append("SELECT * FROM `swdata_player` ");
			build.append("WHERE `uuid` = ?");

			preparedStatement = getConnection().prepareStatement(build.toString());

			preparedStatement.setString(1, p.getUniqueId().toString());

			ResultSet rs = preparedStatement.executeQuery();

			if (rs.next()) return true;
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		} finally {
			if (preparedStatement != null) {
	        	try {
					preparedStatement.close();
				} catch (SQLException e) {
				}
	        }
		}

		return false;
	}


	/**
	 * Inserts one row keyed by UUID, with every counter at 0 and placeholder cage, trail and kit
	 * names. It does not check for an existing row, and it does nothing without a connection.
	 */
	public void createNewPlayer(Player p) {
		if (getConnection() == null) {
			return;
		}

		PreparedStatement preparedStatement = null;

		try {

			StringBuilder queryBuilder = new StringBuilder();
			queryBuilder.append("INSERT INTO `swdata_player` ");
			queryBuilder.append("(`uuid`, `playername`, `games_played`, `games_won`, `kills`, `deaths`, `blocksplaced`, `cage`, `trail`, `kit`) ");
			queryBuilder.append("VALUES ");
			queryBuilder.append("(?,?,?,?,?,?,?,?,?,?);");

			preparedStatement = getConnection().prepareStatement(queryBuilder.toString());

			preparedStatement.setString(1, p.getUniqueId().toString());
			preparedStatement.setString(2, p.getName());
			preparedStatement.setInt(3, 0);
			preparedStatement.setInt(4, 0);
			preparedStatement.setInt(5, 0);
			preparedStatement.setInt(6, 0);
			preparedStatement.setInt(7, 0);
			preparedStatement.setString(8, "nonecage");
			preparedStatement.setString(9, "nonetrail");
			preparedStatement.setString(10, "nonekit");

			preparedStatement.executeUpdate();
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		} finally {
			if (preparedStatement != null) {
	        	try {
					preparedStatement.close();
				} catch (SQLException e) {
				}
	        }
		}

	}


}
