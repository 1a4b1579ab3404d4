/*
 * Pairs a match id string with a pushdone string, which are stored and returned unchanged through
 * getters and setters.
 */
package com.VeltaRen;

public class Buttonring {
	private String matchid;
	private String pushdone;

	public String getMatchid() {
		return matchid;
	}

	public void setMatchid(String matchid) {
		this.matchid = matchid;
	}

	public String getPushdone() {
		return pushdone;
	}

	public void setPushdone(String pushdone) {
		this.pushdone = pushdone;
	}
	
}
