/*
 * Redraws the sidebar of every tracked SPlayer through `SwBoard`.
 */
package net.pellato.ProxyCode.task;

import net.pellato.ProxyCode.SkyWars;
import net.pellato.ProxyCode.objects.SPlayer;
import net.pellato.ProxyCode.utils.SwBoard;

public class ScoreboardTask implements Runnable{

	@Override
	public void run() {
		for(SPlayer player : SkyWars.getPM().getAll()){
			SwBoard.updateSyncScoreboard(player);
		}
	}

}
