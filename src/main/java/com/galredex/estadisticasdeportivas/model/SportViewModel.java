/*
 * Holds a sport's four stored values in mutable form. Being Serializable with only primitive and
 * String fields lets it travel between screens whole. toString returns the name, so adapters list
 * sports by name.
 */
package com.galredex.estadisticasdeportivas.model;

import java.io.Serializable;

/**
 * Deporte tal como se muestra y se pasa entre pantallas.
 */
public class SportViewModel implements Serializable {

	private long id;
	private String name;
	private int membersPerSide;
	private int parts;

	public SportViewModel() {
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

	public int getMembersPerSide() {
		return membersPerSide;
	}

	public void setMembersPerSide(int membersPerSide) {
		this.membersPerSide = membersPerSide;
	}

	public int getParts() {
		return parts;
	}

	public void setParts(int parts) {
		this.parts = parts;
	}

	@Override
	public String toString() {
		return name;
	}
}
