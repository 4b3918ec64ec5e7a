package com.galredex.estadisticasdeportivas.database.model;

/**
 * Acción de un deporte (gol, ataque o defensa) con el valor que suma cada vez que se registra.
 */
public class Action {

	private long id;
	private long sportId;
	private String name;
	private int value;
	private int type;

	public Action(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public Action(long sportId, String name, int value, int type) {
		this.sportId = sportId;
		this.name = name;
		this.value = value;
		this.type = type;
	}

	public long getId() {
		return id;
	}

	public long getSportId() {
		return sportId;
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}

	public int getType() {
		return type;
	}
}
