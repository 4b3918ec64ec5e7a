/*
 * Holds a position's id, name and sport id, filled through setters. toString returns the name, so
 * list and spinner adapters, which render plain objects through toString, show positions by name.
 */
package com.galredex.estadisticasdeportivas.model;

/**
 * Posición de un deporte.
 */
public class PositionViewModel {

	private long id;
	private String name;
	private long sportId;

	public PositionViewModel() {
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

	@Override
	public String toString() {
		return name;
	}
}
