package com.example.administrator.mojingquyou.base;

/**
 * Presenter的标记接口，各Contract.Presenter继承它；T为对应的View（部分Contract不指定）。
 */
public interface BasePresenter<T> {
}
