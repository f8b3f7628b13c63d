/*
 * Carries one materi between DBAdapter and the screens. DBAdapterTest fills every string field
 * before insertMateriDasar, using empty strings where it has no value, and getMateriById gives isi
 * back as the stored HTML.
 */
package com.belvelin.ayobelajarislam.models;

/**
 * One materi: its title, source link, category, HTML content, date and author.
 */
public class MateriDasar {
	/**
	 * DBAdapterTest does not set this before inserting. The new row id comes back from
	 * insertMateriDasar instead.
	 */
	private int idMateri;
	private String title;
	private String links;
	/**
	 * The category name that getMateriByKategori selects rows by.
	 */
	private String kategori;
	/**
	 * Holds HTML markup rather than plain text, for example a title wrapped in p tags in
	 * DBAdapterTest.
	 */
	private String isi;
	private String tanggal;
	private String penulis;

	public int getIdMateri() {
		return idMateri;
	}

	public void setIdMateri(int idMateri) {
		this.idMateri = idMateri;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLinks() {
		return links;
	}

	public void setLinks(String links) {
		this.links = links;
	}

	public String getKategori() {
		return kategori;
	}

	public void setKategori(String kategori) {
		this.kategori = kategori;
	}

	public String getIsi() {
		return isi;
	}

	public void setIsi(String isi) {
		this.isi = isi;
	}

	public String getTanggal() {
		return tanggal;
	}

	public void setTanggal(String tanggal) {
		this.tanggal = tanggal;
	}

	public String getPenulis() {
		return penulis;
	}

	public void setPenulis(String penulis) {
		this.penulis = penulis;
	}
}
