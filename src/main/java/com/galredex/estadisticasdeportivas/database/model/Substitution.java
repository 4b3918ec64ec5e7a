package com.galredex.estadisticasdeportivas.database.model;

/**
 * Esta clase es la equivale a las sustituciones. En cada una de ellas aparece
 * el partido al que pertenecen, el jugador que entra, el que sale y el momento
 * de partido en el que se produce.
 * 
 */
public class Substitution {
	/**
	 * The constructor never sets the id, so it stays 0 until setId is called.
	 */
	private long id;
	private long matchId;
	/**
	 * playerIn and playerOut hold player ids, not the players themselves.
	 */
	private long playerIn;
	private long playerOut;
	private String timeOfMatch;
	/**
	 * part and timeOfMatch together place the substitution within the match.
	 */
	private int part; // Parte en la que se produce

	public Substitution(long matchId, long playerIn, long playerOut, String timeOfMatch, int part) {
		this.matchId = matchId;
		this.playerIn = playerIn;
		this.playerOut = playerOut;
		this.timeOfMatch = timeOfMatch;
		this.part = part;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getMatchId() {
		return matchId;
	}

	public void setMatchId(long matchId) {
		this.matchId = matchId;
	}

	public long getPlayerIn() {
		return playerIn;
	}

	public void setPlayerIn(long playerIn) {
		this.playerIn = playerIn;
	}

	public long getPlayerOut() {
		return playerOut;
	}

	public void setPlayerOut(long playerOut) {
		this.playerOut = playerOut;
	}

	public String getTimeOfMatch() {
		return timeOfMatch;
	}

	public void setTimeOfMatch(String timeOfMatch) {
		this.timeOfMatch = timeOfMatch;
	}

	public int getPart() {
		return part;
	}

	public void setPart(int part) {
		this.part = part;
	}

}
