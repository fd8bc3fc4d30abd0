/*
 * View side of an MVP contract: receives its presenter and displays error messages.
 */
package com.example.administrator.mojingquyou.base;

public interface BaseView<T> {

    void setPresenter(T presenter);

    void showError(String message);
}
