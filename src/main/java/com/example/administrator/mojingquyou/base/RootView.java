/*
 * Base layout for the MVP view layer. init runs once, from onFinishInflate or from the first
 * attach, and inflates, binds and sets up the subclass. mActive follows attachment, and detaching
 * cancels the presenter's subscriptions when it is an RxPresenter.
 */
package com.example.administrator.mojingquyou.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP中的View层容器。子类在getLayout中把布局inflate进自身，绑定后依次调用initView、initEvent。
 * 初始化放在onFinishInflate（XML创建时）里执行，此时子类的字段初始化已经完成；
 * 代码中直接new出来的视图在首次attach时初始化。
 */
public abstract class RootView<T> extends RelativeLayout {

    protected Context mContext;
    protected T mPresenter;
    // 视图是否仍可更新（attach期间为true）
    protected boolean mActive;
    protected Unbinder unbinder;

    /**
     * Keeps a view inflated from XML from being set up a second time when it attaches.
     */
    private boolean initialized;

    public RootView(Context context) {
        super(context);
        mContext = context;
    }

    public RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public RootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    protected abstract void getLayout();

    protected abstract void initView();

    protected abstract void initEvent();

    private void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        mContext = getContext();
        getLayout();
        // Binding must follow getLayout, since the bound child views exist only after the layout
        // has been inflated into this view.
        unbinder = ButterKnife.bind(this);
        mActive = true;
        initView();
        initEvent();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        // For XML views init has already run and returns at once; views created in code are set up
        // here.
        init();
        super.onAttachedToWindow();
        // Set again because a view that was detached and then reattached had it cleared.
        mActive = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mActive = false;
        // After a reattach, the presenter's next addSubscribe starts a fresh
        // CompositeSubscription.
        if (mPresenter instanceof RxPresenter) {
            ((RxPresenter) mPresenter).unSubscribe();
        }
    }
}
