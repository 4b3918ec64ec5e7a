/*
 * Holds a sport's name, field players per side and match parts. Either build it empty and fill it
 * through the setters, or use the three-value constructor, which leaves id at 0 until setId runs.
 */
package com.galredex.estadisticasdeportivas.database.model;

/**
 * Deporte, con los jugadores por equipo en el campo y las partes de un partido.
 */
public class Sport {

	private long id;
	private String name;
	private int membersPerSide;
	private int parts;

	public Sport() {
	}

	public Sport(String name, int membersPerSide, int parts) {
		this.name = name;
		this.membersPerSide = membersPerSide;
		this.parts = parts;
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
}
