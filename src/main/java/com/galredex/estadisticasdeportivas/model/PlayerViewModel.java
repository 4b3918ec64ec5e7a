/*
 * Holds a player with its position name, filled through setters. Identity rests on id alone, so
 * lists and hash sets treat two objects with the same id as one player whatever their names or
 * photos. getOpponent gives the one instance with a negative id.
 */
package com.galredex.estadisticasdeportivas.model;

import com.galredex.estadisticasdeportivas.database.model.Player;

/**
 * Jugador con el nombre de su posición. Dos jugadores con el mismo id son iguales.
 */
public class PlayerViewModel {

	private long id;
	private String name;
	private String photoPath;
	private long teamId;
	private long positionId;
	private String positionName;

	public PlayerViewModel() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public void setTeamId(long teamId) {
		this.teamId = teamId;
	}

	public long getPositionId() {
		return positionId;
	}

	public void setPositionId(long positionId) {
		this.positionId = positionId;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	/**
	 * Returns a new pseudo-player that stands for the opponent team.
	 */
	public static PlayerViewModel getOpponent() {
		// Only the id is set; name, photo path and position name stay null, and team and position
		// ids stay 0.
		PlayerViewModel opponent = new PlayerViewModel();
		opponent.setId(Player.OPPONENT_ID);
		return opponent;
	}

	@Override
	public boolean equals(Object o) {
		// Compares ids only; instanceof also makes equals(null) return false.
		return o instanceof PlayerViewModel && ((PlayerViewModel) o).id == id;
	}

	@Override
	public int hashCode() {
		// Folds the high 32 bits into the low ones as Long.hashCode does, so equal ids give equal
		// hashes. For example, id 5 gives 5, and OPPONENT_ID (-1) gives -1 ^ 0xFFFFFFFF =
		// 0xFFFFFFFF00000000, whose low int is 0.
		return (int) (id ^ (id >>> 32));
	}
}
