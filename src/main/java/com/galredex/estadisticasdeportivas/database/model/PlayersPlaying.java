package com.galredex.estadisticasdeportivas.database.model;

/**
 * Jugador que está sobre el campo en un partido.
 */
public class PlayersPlaying {

	private long playerId;
	private long matchId;

	public PlayersPlaying(long playerId, long matchId) {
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
