/*
 * Carries one notice's title and date text between DBAdapter and the notice screens. The id can be
 * set, but nothing in this class reads it back.
 */
package com.belvelin.ayobelajarislam.models;

/**
 * One stored push notice: its title and the date and time it was received.
 */
public class Info {
	private int id;
	private String title;
	/**
	 * For pushes, this is the text RbHelper.tglJamSekarang gave on arrival, in the form dd-MM-yyyy
	 * HH:mm:ss, and not a parsed date.
	 */
	private String tanggal;

	public Info() {
	}

	public Info(String title, String tanggal) {
		this.title = title;
		this.tanggal = tanggal;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTanggal() {
		return tanggal;
	}

	public void setTanggal(String tanggal) {
		this.tanggal = tanggal;
	}
}
