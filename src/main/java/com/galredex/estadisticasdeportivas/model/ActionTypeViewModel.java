package com.galredex.estadisticasdeportivas.model;

/**
 * Tipo de acción de la lista desplegable: su número y su descripción.
 */
public class ActionTypeViewModel {

	private int id;
	private String description;

	public ActionTypeViewModel(int id, String description) {
		this.id = id;
		this.description = description;
	}

	public int getId() {
		return id;
	}

	@Override
	public String toString() {
		return description;
	}
}
