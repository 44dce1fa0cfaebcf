/*
 * Carries the x and y of a click in an exit popup; both are set once at construction and only read
 * afterwards.
 */
package com.vivo.mobilead.unified.base.view.popup.model;

/** Where an exit popup was clicked. */
public class PopupAdInfo {
    private final int x;
    private final int y;

    public PopupAdInfo(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
