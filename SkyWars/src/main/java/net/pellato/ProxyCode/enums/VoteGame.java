/*
 * Three chest-type choices whose names come from the language file's cheststype keys, read once
 * when the enum first loads.
 */
package net.pellato.ProxyCode.enums;

import net.pellato.ProxyCode.SkyWars;

public enum VoteGame {

	OP(SkyWars.getLang().getString("cheststype.chest-insane")),

	NORMAL(SkyWars.getLang().getString("cheststype.chest-normal")),

	BASIC(SkyWars.getLang().getString("cheststype.chest-basic"));

	private String name;

	VoteGame(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
