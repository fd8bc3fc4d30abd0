/*
 * Carries one required boolean, read through isScrollTop and changed through setScrollTop.
 */
package com.example.administrator.mojingquyou.model.event;

public class ScrollTopEvent {

    private boolean isScrollTop;

    public boolean isScrollTop() {
        return isScrollTop;
    }

    public void setScrollTop(boolean scrollTop) {
        isScrollTop = scrollTop;
    }

    public ScrollTopEvent(boolean scrollTop) {
        this.isScrollTop = scrollTop;
    }
}
