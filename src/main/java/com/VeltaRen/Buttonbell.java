/*
 * Holds a list position and a match id string, read and written only through plain getters and
 * setters.
 */
package com.VeltaRen;

public class Buttonbell {
	private int position;
	private String matchid;

	public String getMatchid() {
		return matchid;
	}

	public void setMatchid(String matchid) {
		this.matchid = matchid;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
