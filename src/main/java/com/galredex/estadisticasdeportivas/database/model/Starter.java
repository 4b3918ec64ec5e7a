/*
 * Pairs a player id with a match id. Both are fixed by the constructor, with no setters to change
 * them.
 */
package com.galredex.estadisticasdeportivas.database.model;

/**
 * Jugador titular de un partido.
 */
public class Starter {

	private long playerId;
	private long matchId;

	public Starter(long playerId, long matchId) {
		this.playerId = playerId;
		this.matchId = matchId;
	}

	public long getPlayerId() {
		return playerId;
	}

	public long getMatchId() {
		return matchId;
	}
}
