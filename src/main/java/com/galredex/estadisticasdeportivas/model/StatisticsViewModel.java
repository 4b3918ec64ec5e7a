/*
 * Holds one logged action's ids, time strings and points, filled through setters.
 */
package com.galredex.estadisticasdeportivas.model;

/**
 * Acción registrada en un partido, con el valor de la acción.
 */
public class StatisticsViewModel {

	private long actionId;
	private long playerId;
	private long matchId;
	private String dateTime;
	private String timeOfMatch;
	/**
	 * The action's points are stored directly, not looked up from actionId, so summing them needs
	 * no further query.
	 */
	private int value;

	public StatisticsViewModel() {
	}

	public void setActionId(long actionId) {
		this.actionId = actionId;
	}

	public long getPlayerId() {
		return playerId;
	}

	public void setPlayerId(long playerId) {
		this.playerId = playerId;
	}

	public void setMatchId(long matchId) {
		this.matchId = matchId;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setTimeOfMatch(String timeOfMatch) {
		this.timeOfMatch = timeOfMatch;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
