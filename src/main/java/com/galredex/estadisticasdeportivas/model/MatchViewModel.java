/*
 * Carries a match's values in mutable form for the screens. The Match constructor copies all ten
 * values one to one, while the empty constructor with the setters builds one field by field. Every
 * field is a primitive or a String, so default Java serialization writes the whole object with no
 * extra handling.
 */
package com.galredex.estadisticasdeportivas.model;

import com.galredex.estadisticasdeportivas.database.model.Match;
import java.io.Serializable;

/**
 * Partido tal como se muestra y se pasa entre pantallas.
 */
public class MatchViewModel implements Serializable {

	private long id;
	private long competitionId;
	private String name;
	private String opponent;
	private String date;
	private String place;
	/**
	 * A plain flag here, set from Match.isAtHome, rather than the int codes the at-home list uses.
	 */
	private boolean atHome;
	private boolean lineUpConfirmed;
	private int part;
	/**
	 * Kept as the string Match returns; nothing here parses or compares it.
	 */
	private String lastActionTime;

	public MatchViewModel() {
	}

	/**
	 * Each value comes from the matching Match getter, so a null match throws NullPointerException
	 * at the first call. The strings are assigned by reference, which is harmless because String
	 * is immutable.
	 */
	public MatchViewModel(Match match) {
		this.id = match.getId();
		this.competitionId = match.getCompetitionId();
		this.name = match.getName();
		this.opponent = match.getOpponent();
		this.date = match.getDate();
		this.place = match.getPlace();
		this.atHome = match.isAtHome();
		this.lineUpConfirmed = match.isLineUpConfirmed();
		this.part = match.getPart();
		this.lastActionTime = match.getLastActionTime();
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getCompetitionId() {
		return competitionId;
	}

	public void setCompetitionId(long competitionId) {
		this.competitionId = competitionId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOpponent() {
		return opponent;
	}

	public void setOpponent(String opponent) {
		this.opponent = opponent;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public boolean isAtHome() {
		return atHome;
	}

	public void setAtHome(boolean atHome) {
		this.atHome = atHome;
	}

	public boolean isLineUpConfirmed() {
		return lineUpConfirmed;
	}

	public void setLineUpConfirmed(boolean lineUpConfirmed) {
		this.lineUpConfirmed = lineUpConfirmed;
	}

	public int getPart() {
		return part;
	}

	public void setPart(int part) {
		this.part = part;
	}

	public String getLastActionTime() {
		return lastActionTime;
	}

	public void setLastActionTime(String lastActionTime) {
		this.lastActionTime = lastActionTime;
	}
}
