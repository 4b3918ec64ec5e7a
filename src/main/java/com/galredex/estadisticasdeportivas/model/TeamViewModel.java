package com.galredex.estadisticasdeportivas.model;

import java.io.Serializable;

/**
 * Equipo con el nombre de su deporte, tal como se muestra y se pasa entre pantallas.
 */
public class TeamViewModel implements Serializable {

	private long id;
	private String name;
	private long sportId;
	private String sportName;

	public TeamViewModel() {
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

	public long getSportId() {
		return sportId;
	}

	public void setSportId(long sportId) {
		this.sportId = sportId;
	}

	public String getSportName() {
		return sportName;
	}

	public void setSportName(String sportName) {
		this.sportName = sportName;
	}

	@Override
	public String toString() {
		return name;
	}
}
