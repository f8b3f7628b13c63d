/*
 * Holds a shared log tag string for the rss package.
 */
package com.belvelin.ayobelajarislam.rss;

public class Constants {
  public static final String TAG = "RssApp";
}
