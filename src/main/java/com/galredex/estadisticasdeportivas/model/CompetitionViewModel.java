/*
 * Gathers a competition's id and name with its team's and sport's names, all filled through
 * setters. Any field not set stays 0 or null.
 */
package com.galredex.estadisticasdeportivas.model;

/**
 * Competición con los nombres de su equipo y su deporte.
 */
public class CompetitionViewModel {

	private long id;
	private String name;
	private String teamName;
	private String sport;

	public CompetitionViewModel() {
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

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public void setSport(String sport) {
		this.sport = sport;
	}
}
