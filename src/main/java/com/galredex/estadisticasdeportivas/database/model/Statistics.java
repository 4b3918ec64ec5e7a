/*
 * Records one logged action as action, player and match ids, two time strings and the part number.
 * All are set once in the constructor, with no setters. The player id can be Player.OPPONENT_ID
 * when the rival acted.
 */
package com.galredex.estadisticasdeportivas.database.model;

/**
 * Acción registrada para un jugador (o el rival) en un momento del partido.
 */
public class Statistics {

	private long actionId;
	private long playerId;
	private long matchId;
	/**
	 * Both time values are kept as the strings given; nothing here parses or checks their format.
	 */
	private String dateTime;
	private String timeOfMatch;
	private int part;

	public Statistics(long actionId, long playerId, long matchId, String dateTime, String timeOfMatch, int part) {
		this.actionId = actionId;
		this.playerId = playerId;
		this.matchId = matchId;
		this.dateTime = dateTime;
		this.timeOfMatch = timeOfMatch;
		this.part = part;
	}

	public long getActionId() {
		return actionId;
	}

	public long getPlayerId() {
		return playerId;
	}

	public long getMatchId() {
		return matchId;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getTimeOfMatch() {
		return timeOfMatch;
	}

	public int getPart() {
		return part;
	}
}
