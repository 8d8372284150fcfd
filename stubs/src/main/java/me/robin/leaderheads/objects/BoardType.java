// Stand-in for LeaderHeads.
package me.robin.leaderheads.objects;

public enum BoardType {
	DEFAULT
}
