/*
 * Holds the SQL that creates the swdata_player table only if it is missing; DataManager runs
 * CREATETABLE right after each connect.
 */
package net.pellato.ProxyCode.database;

public enum Query {

	CREATETABLE("CREATE TABLE IF NOT EXISTS `swdata_player` (`uuid` VARCHAR(36), `playername` VARCHAR(32), `games_played` INT, `kills` INT, `games_won` INT, `wins` INT, `deaths` INT, `blocksplaced` INT, `cage` VARCHAR(28), `trail` VARCHAR(28), `kit` VARCHAR(28));");

	private String query;

	Query(String query) {
		this.query = query;
	}

	public String getQuery() {
		return this.query;
	}


}
