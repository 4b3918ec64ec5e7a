package com.galredex.estadisticasdeportivas.model;

import com.galredex.estadisticasdeportivas.R;

/**
 * Opción de la lista desplegable de local (1) o visitante (0).
 */
public class AtHomeTypeViewModel {

	private int id;
	private String description;

	public AtHomeTypeViewModel(int id, String description) {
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

	/**
	 * Returns the string resource of the home label for 1 and of the away label otherwise.
	 */
	public static int getActionTypeDescription(int type) {
		return type == 1 ? R.string.label_at_home_type_home : R.string.label_at_home_type_away;
	}
}
