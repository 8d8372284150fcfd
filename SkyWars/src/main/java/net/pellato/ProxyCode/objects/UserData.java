/*
 * Pairs a name with a score and orders by descending score. compareTo subtracts this score from
 * the other's, so sorting puts the highest first.
 */
package net.pellato.ProxyCode.objects;

public class UserData implements Comparable<UserData> {

	String name;
	int score;

	public UserData(String name, int score) {
		this.name = name;
		this.score = score;
	}

	@Override
	public int compareTo(UserData user) {
		return user.getInteger() - getInteger();
	}

	public String getName() {
		return name;
	}

	public int getInteger() {
		return score;
	}

}
