package com.galredex.estadisticasdeportivas.database.model;

/**
 * Jugador de un equipo, con su posición y la ruta de su foto.
 */
public class Player {

	/**
	 * Id of the opponent pseudo-player in the statistics table. Ids given by AUTOINCREMENT start
	 * at 1, so no saved player has it.
	 */
	public static final long OPPONENT_ID = -1;

	private long id;
	private String name;
	private long teamId;
	private long positionId;
	private String photoPath;

	public Player(String name, long teamId, long positionId) {
		this.name = name;
		this.teamId = teamId;
		this.positionId = positionId;
	}

	public Player(long id, String name, long teamId, long positionId, String photoPath) {
		this.id = id;
		this.name = name;
		this.teamId = teamId;
		this.positionId = positionId;
		this.photoPath = photoPath;
	}

	public Player(long id, String photoPath) {
		this.id = id;
		this.photoPath = photoPath;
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

	public long getTeamId() {
		return teamId;
	}

	public long getPositionId() {
		return positionId;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
}
