/*
 * Records the last player this one fought and when, so a recent attacker can be checked within a
 * 10-second window.
 */
package net.pellato.ProxyCode.objects;

public class TargetCombat {

	private SPlayer player;
	private SPlayer target;
	private long time;
	
	public TargetCombat(SPlayer player) {
		this.player = player;
		this.target = null;
	}
	
	public boolean hasTarget() {
		if (target != null) {
			return true;
		}
		return false;
	}
	
	public SPlayer getPlayer() {
		return player;
	}
	
	public void setTarget(SPlayer p) {
		this.target = p;
		this.time = System.currentTimeMillis();
	}
	
	public SPlayer getTarget() {
		return target;
	}
	
	public long getLastTime() {
		return time;
	}
	
    public boolean isTimeCorrect() {
    	// Elapsed time is divided into whole seconds. For example, 9,999 ms gives 9 and returns
    	// true, while 10,000 ms gives 10 and returns false. If setTarget was never called, time is
    	// 0 and the result is false.
    	long current = (System.currentTimeMillis() - time) / 1000;
        if (current < 10) {
			return true;
		}
		return false; 
    }
}
