package com.galredex.estadisticasdeportivas.model;

import com.galredex.estadisticasdeportivas.R;
import com.galredex.estadisticasdeportivas.database.model.Match;

/**
 * Opción de la lista desplegable de local (Match.AT_HOME_LOCAL) o visitante (Match.AT_HOME_AWAY).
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
	 * Returns the string resource of the home label for AT_HOME_LOCAL and of the away label
	 * otherwise.
	 */
	public static int getAtHomeTypeDescription(int type) {
		return type == Match.AT_HOME_LOCAL ? R.string.label_at_home_type_home : R.string.label_at_home_type_away;
	}
}
