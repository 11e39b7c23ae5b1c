package com.norvivel.persistence.models.webinar;

/** A text of a webinar page with its font (null when none or unreadable). */
public class MacaroonData {

    private String text;

    private PageFont font;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public PageFont getFont() {
        return font;
    }

    public void setFont(PageFont font) {
        this.font = font;
    }
}
