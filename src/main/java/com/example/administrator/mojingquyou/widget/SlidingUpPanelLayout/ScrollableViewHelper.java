package com.example.administrator.mojingquyou.widget.SlidingUpPanelLayout;

/**
 * The app's scrollable-view helper for the sliding panel: sothree's ScrollableViewHelper.
 */
public class ScrollableViewHelper extends com.sothree.slidinguppanel.ScrollableViewHelper {
}
