/*
 * HeaderLoading implements b_2 on top of BaseRefreshLoading. a() calls loadAnimation, d() and e()
 * make animView visible, b() and c() ignore their percent and offset, and getView() returns this
 * layout.
 */
package com.garsalor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import b.m.a.a.c.b_2;

public class HeaderLoading extends BaseRefreshLoading implements b_2 {
    public HeaderLoading(Context context) {
        this(context, null);
    }

    public HeaderLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the base three-argument constructor runs initView and
     * animView exists before a(), d() or e() use it.
     */
    public HeaderLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void a() {
        loadAnimation();
    }

    @Override
    public void b(float percent, float offset) {
    }

    @Override
    public void c(float percent, float offset) {
    }

    @Override
    public void d() {
        animView.setVisibility(VISIBLE);
    }

    @Override
    public void e() {
        animView.setVisibility(VISIBLE);
    }

    @Override
    public View getView() {
        return this;
    }

}
