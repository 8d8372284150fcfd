/*
 * Moves a player's stats between an SPlayer and the swdata_player table, using the connection of
 * the plug-in's DataManager. loadPlayer asks for a new row when the player has none, then copies
 * each column into the SPlayer. Saving runs one UPDATE keyed by uuid, either on the calling thread
 * or in a Bukkit async task. When getConnection returns null, the select or update is skipped, and
 * SQL errors are only printed.
 */
package net.pellato.ProxyCode.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.objects.SPlayer;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Reads and writes a player's row; wins are kept in the games_won column.
 */
public class DataStorage {

	private SkyWars main;

	public DataStorage(SkyWars main) {
		this.main = main;
	}

	public void loadPlayer(SPlayer player) {
		Player p = player.getP();
		DataManager dm = main.getDM();
		if (!dm.doesPlayerExist(p)) {
			dm.createNewPlayer(p);
		}
		Connection connection = dm.getConnection();
		if (connection == null) {
			return;
		}
		try (PreparedStatement statement = connection.prepareStatement("SELECT * FROM `swdata_player` WHERE `uuid` = ?")) {
			statement.setString(1, p.getUniqueId().toString());
			ResultSet rs = statement.executeQuery();
			// If no row is found, the SPlayer keeps the values it already had.
			if (rs.next()) {
				player.setWins(rs.getInt("games_won"));
				player.setKills(rs.getInt("kills"));
				player.setDeaths(rs.getInt("deaths"));
				player.setGamesPlayed(rs.getInt("games_played"));
				player.setBlocks(rs.getInt("blocksplaced"));
				player.setGlass(rs.getString("cage"));
				player.setTrail(rs.getString("trail"));
				player.setKit(rs.getString("kit"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The values are taken as plain arguments, so they are fixed when this is called. The task
	 * that writes them never reads the SPlayer and runs off the main thread.
	 */
	public void savePlayerAsync(final UUID uuid, final String name, final int wins, final int kills, final int deaths,
			final int gamesPlayed, final int blocks, final String glass, final String trail, final String kit) {
		new BukkitRunnable() {
			public void run() {
				save(uuid, name, wins, kills, deaths, gamesPlayed, blocks, glass, trail, kit);
			}
		}.runTaskAsynchronously(main);
	}

	/**
	 * Blocks the caller until the UPDATE is done. The trail and kit columns come from
	 * getTrailEffect and getCurrentKit.
	 */
	public void savePlayerSync(SPlayer player) {
		save(player.getUUID(), player.getName(), player.getWins(), player.getKills(), player.getDeaths(),
				player.getGamesPlayed(), player.getBlocks(), player.getGlass(), player.getTrailEffect(), player.getCurrentKit());
	}

	private void save(UUID uuid, String name, int wins, int kills, int deaths, int gamesPlayed, int blocks, String glass,
			String trail, String kit) {
		Connection connection = main.getDM().getConnection();
		if (connection == null) {
			return;
		}
		// This is an UPDATE only, so a uuid without a row changes nothing. Parameters 1 to 10
		// follow the column order of the text, with uuid last for the WHERE.
		try (PreparedStatement statement = connection.prepareStatement("UPDATE `swdata_player` SET `playername` = ?, `games_played` = ?, "
				+ "`kills` = ?, `games_won` = ?, `deaths` = ?, `blocksplaced` = ?, `cage` = ?, `trail` = ?, `kit` = ? WHERE `uuid` = ?")) {
			statement.setString(1, name);
			statement.setInt(2, gamesPlayed);
			statement.setInt(3, kills);
			statement.setInt(4, wins);
			statement.setInt(5, deaths);
			statement.setInt(6, blocks);
			statement.setString(7, glass);
			statement.setString(8, trail);
			statement.setString(9, kit);
			statement.setString(10, uuid.toString());
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
