package com.galredex.estadisticasdeportivas.database.model;

/**
 * Esta clase es la equivalente a la partida (juego concreto). Es la clase con
 * la que comparte id las estadísticas, los jugadores titulares y los jugadores
 * sobre el campo para ese partido.
 * 
 *
 */
public class Match {
	
	/**
	 * The model keeps atHome as a boolean, and these are its integer forms for the table column.
	 */
	public static final int AT_HOME_AWAY = 0; // El equipo en cuestión juega fuera
	public static final int AT_HOME_LOCAL = 1; // El equipo en cuestión juega en casa
	
	/**
	 * These fields are not final, so one assignment anywhere changes the starting part and time
	 * for every match created afterwards.
	 */
	public static int INITIAL_PART = 1;
	public static String INITIAL_TIME_OF_MATCH = "00:00";

	private long id; // Clave primaria
	private long competitionId;
	private String name;
	private String opponent;
	private String date;
	private String place;
	private boolean atHome;
	private boolean lineUpConfirmed;
    private int part; // Parte en la que se encuentra el partido
    private String lastActionTime; // Tiempo de partido en el que se realizó la última acción

	/**
	 * Only the id and the flag are set; the other fields keep 0, null or false. LineUpActivity
	 * builds this form to confirm a line-up.
	 */
	public Match(long id, boolean lineUpConfirmed) {
		this.id = id;
		this.lineUpConfirmed = lineUpConfirmed;
	}
	
	/**
	 * This form carries just the id plus the match progress (part and last action time).
	 */
	public Match(long id, int part, String lastActionTime) {
		this.id = id;
		this.part = part;
		this.lastActionTime = lastActionTime;
	}

	/**
	 * part and lastActionTime are left unset here, so they stay 0 and null.
	 */
	public Match(long id, long competitionId, String name, String opponent,
			String date, String place, boolean atHome, boolean lineUpConfirmed) {
		this.id = id;
		this.competitionId = competitionId;
		this.name = name;
		this.opponent = opponent;
		this.date = date;
		this.place = place;
		this.atHome = atHome;
		this.lineUpConfirmed = lineUpConfirmed;
	}

	/**
	 * There is no id parameter, so id stays 0 until setId is called.
	 */
	public Match(long competitionId, String name, String opponent, String date,
			String place, boolean atHome, boolean lineUpConfirmed, int part, String lastActionTime) {
		this.competitionId = competitionId;
		this.name = name;
		this.opponent = opponent;
		this.date = date;
		this.place = place;
		this.atHome = atHome;
		this.lineUpConfirmed = lineUpConfirmed;
		this.part = part;
		this.lastActionTime = lastActionTime;
	}

	public long getCompetitionId() {
		return competitionId;
	}

	public void setCompetitionId(long competitionId) {
		this.competitionId = competitionId;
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
