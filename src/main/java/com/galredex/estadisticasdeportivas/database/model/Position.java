package com.galredex.estadisticasdeportivas.database.model;

/**
 * Posición en la que juega un jugador dentro de un deporte.
 */
public class Position {

	private long id;
	private String name;
	private long sportId;

	public Position(String name, long sportId) {
		this.name = name;
		this.sportId = sportId;
	}

	public Position(long id, String name, long sportId) {
		this.id = id;
		this.name = name;
		this.sportId = sportId;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getSportId() {
		return sportId;
	}
}
