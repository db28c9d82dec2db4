/*
 * Plain data holder for one announcement, with getters and setters that store and return values
 * without checks. The tests fill one with setters and pass it to DatabaseHandler.addAnnouncement,
 * and the list reads it back.
 */
package com.brineto.baker_tilly.models;

import java.util.Date;

/**
 * One announcement as the server sends it and the announcements table stores it.
 */
public class Announcement {
    /**
     * AnnouncementsTest reads this back from the list adapter's item to tell which announcement is
     * shown.
     */
    private int id;
    private String contentEn;
    private String contentRu;
    /**
     * "ind" for individuals or "leg" for legal entities.
     */
    private String type;
    /**
     * The list shows this in the device's date format.
     */
    private Date datetime;
    /**
     * A country code, or "all".
     */
    private String country;
    /**
     * Opening the announcement list clears this flag on every stored row, and the list shows
     * unread rows in bold.
     */
    private boolean unread;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContentEn() {
        return contentEn;
    }

    public void setContentEn(String contentEn) {
        this.contentEn = contentEn;
    }

    public String getContentRu() {
        return contentRu;
    }

    public void setContentRu(String contentRu) {
        this.contentRu = contentRu;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getDatetime() {
        return datetime;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
