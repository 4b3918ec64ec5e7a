package com.galredex.estadisticasdeportivas.model;

import com.galredex.estadisticasdeportivas.R;

/**
 * Acción tal como se muestra en las listas.
 */
public class ActionViewModel {

	/**
	 * Text shown in the value field of a new action.
	 */
	public static final String DEFAULT_VALUE = "1";

	private long id;
	private String name;
	private long sportId;
	private int value;
	private int type;

	public ActionViewModel() {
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

	public void setSportId(long sportId) {
		this.sportId = sportId;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns the string resource that names an action type: 0 goal, 1 defense, 2 attack.
	 */
	public static int getActionTypeDescription(int type) {
		switch (type) {
			case 0:
				return R.string.action_type_goal;
			case 1:
				return R.string.action_type_defense;
			default:
				return R.string.action_type_attack;
		}
	}
}
