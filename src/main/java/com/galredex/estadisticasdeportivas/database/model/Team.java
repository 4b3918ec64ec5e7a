/*
 * The (id, name) constructor leaves sportId at 0, and the (name, sportId) one leaves id at 0. No
 * setter fills the missing value later.
 */
package com.galredex.estadisticasdeportivas.database.model;

/**
 * Equipo que practica un deporte.
 */
public class Team {

	private long id;
	private String name;
	private long sportId;

	public Team(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public Team(String name, long sportId) {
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
