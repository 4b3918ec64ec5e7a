/*
 * Mutable holder for one row of statistics shown on screen: a name, two player names, an action
 * count, a total, a minute and a part, each with a plain getter and setter and no checks. Until a
 * setter runs, the strings stay null and the ints stay zero.
 */
package com.galredex.estadisticasdeportivas.model;

public class ViewStatisticsViewModel {
	
	private String name;
	private String nameOfThePlayer;
	private String nameOfPlayerOut;
	private int numberOfActions;
	private int total;
	/**
	 * The minute is kept as text, while part is an int; nothing here converts or range-checks
	 * either value.
	 */
	private String minute;
	private int part;
	
	public ViewStatisticsViewModel() {
		super();		
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameOfThePlayer() {
		return nameOfThePlayer;
	}

	public void setNameOfThePlayer(String nameOfThePlayer) {
		this.nameOfThePlayer = nameOfThePlayer;
	}

	public int getNumberOfActions() {
		return numberOfActions;
	}

	public void setNumberOfActions(int numberOfActions) {
		this.numberOfActions = numberOfActions;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public int getPart() {
		return part;
	}

	public void setPart(int part) {
		this.part = part;
	}

	public String getNameOfPlayerOut() {
		return nameOfPlayerOut;
	}

	public void setNameOfPlayerOut(String nameOfPlayerOut) {
		this.nameOfPlayerOut = nameOfPlayerOut;
	}

}
