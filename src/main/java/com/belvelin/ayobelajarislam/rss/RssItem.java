/*
 * Holds one feed entry's title, link, pub and kategori strings. They are set once in the
 * constructor, read through getters, and never changed.
 */
package com.belvelin.ayobelajarislam.rss;

public class RssItem {
  private final String title;
  private final String link;
  private final String pub;
  private final String kategori;

  /**
   * Arguments are stored as given, nulls included.
   */
  public RssItem(String title, String link,String pub, String kategori) {
    this.title = title;
    this.link = link;
    this.pub = pub;
    this.kategori = kategori;
  }

  public String getTitle() {
    return title;
  }
  public String getLink() {
    return link;
  }
  public String getPub() {
    return pub;
  }
  public String getKategori() {
    return kategori;
  }

}
