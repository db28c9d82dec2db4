package com.brineto.baker_tilly.models;

/**
 * One doing-business row: a title and its HTML content.
 */
public class DoingBusinessItem {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
