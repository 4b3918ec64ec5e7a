/*
 * Holds a competition's name and its team's id. The two-argument constructor leaves id at 0 until
 * setId stores one; the empty constructor leaves every field at its default.
 */
package com.galredex.estadisticasdeportivas.database.model;

/**
 * Competición en la que juega un equipo; agrupa sus partidos.
 */
public class Competition {

	private long id;
	private String name;
	private long teamId;

	public Competition() {
	}

	public Competition(String name, long teamId) {
		this.name = name;
		this.teamId = teamId;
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

	public long getTeamId() {
		return teamId;
	}
}
