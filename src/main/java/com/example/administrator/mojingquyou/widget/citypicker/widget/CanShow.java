/*
 * Contract for a component that can be shown, hidden, queried for visibility, and typed.
 */
package com.example.administrator.mojingquyou.widget.citypicker.widget;

public interface CanShow {
    void show();
    void hide();
    void setType(int type);
    boolean isShow();
}
