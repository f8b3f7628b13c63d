package com.belvelin.ayobelajarislam.utils;

/**
 * Held by the web scrape task; nothing in the app calls it yet.
 */
public class JSONParser {
}
