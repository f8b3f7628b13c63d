/*
 * Carries one key and value for DBAdapter.insertConfig. MateriTest expects key dataMateri with
 * value 1 once the bundled materi are copied.
 */
package com.belvelin.ayobelajarislam.models;

/**
 * One row of the config table: a key and its value.
 */
public class Konfig {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
