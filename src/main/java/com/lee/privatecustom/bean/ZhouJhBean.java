/*
 * Weekly plan: an id, a title and one plan text per day, monday through sunday, each exposed by
 * its own getter.
 */
package com.lee.privatecustom.bean;

import java.io.Serializable;

/**
 * A weekly plan: its title and the plan of each day.
 */
public class ZhouJhBean implements Serializable {

	/**
	 * With no serialVersionUID declared, the runtime derives one from the class, so adding or
	 * removing fields changes it.
	 */
	private String id;
	private String name;
	private String monday;
	private String tuesday;
	private String wednesday;
	private String thursday;
	private String friday;
	private String saturday;
	private String sunday;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getMonday() {
		return monday;
	}

	public String getTuesday() {
		return tuesday;
	}

	public String getWednesday() {
		return wednesday;
	}

	public String getThursday() {
		return thursday;
	}

	public String getFriday() {
		return friday;
	}

	public String getSaturday() {
		return saturday;
	}

	public String getSunday() {
		return sunday;
	}
}
