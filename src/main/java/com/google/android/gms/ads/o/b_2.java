/*
 * Holds one child view in a ViewGroup that centres that child and sizes itself from it. When there
 * is no child, or the child is gone, onMeasure falls back to the d_2 returned by getAdSize and
 * uses its d and b results for the current Context as width and height. The listener, size and
 * unit-id accessors all forward to the single t7 field b.
 */
package com.google.android.gms.ads.o;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import c.a.b.a.f.qe;
import c.a.b.a.f.t7;
import c.a.b.a.f.ui;

import com.google.android.gms.ads.d_2;

@qe
public final class b_2 extends ViewGroup {
    private t7 b;

    public com.google.android.gms.ads.a_2 getAdListener() {
        return this.b.b();
    }

    public d_2 getAdSize() {
        return this.b.c();
    }

    public String getAdUnitId() {
        return this.b.e();
    }

    /**
     * Centres the child: in a view 320 wide with a child 300 wide, left is (320 - 0 - 300) / 2 =
     * 10, relative to this view.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View view = getChildAt(0);
        // A gone child keeps its old position.
        if (view != null && view.getVisibility() != View.GONE) {
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            left = (right - left - childWidth) / 2;
            top = (bottom - top - childHeight) / 2;
            view.layout(left, top, childWidth + left, childHeight + top);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View child = getChildAt(0);
        if (child == null || child.getVisibility() == View.GONE) {
            d_2 adSize = null;
            // A NullPointerException while reading the size is logged and leaves width and height
            // at 0.
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                ui.d("Unable to retrieve ad size.", e);
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.d(context);
                height = adSize.b(context);
            }
        } else {
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
        }
        // Takes the larger of the content size and the suggested minimum, then lets resolveSize
        // fit it to the parent's measure spec.
        setMeasuredDimension(View.resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec), View.resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    public void setAdListener(com.google.android.gms.ads.a_2 adListener) {
        this.b.n(adListener);
    }

    public void setAdSize(d_2 adSize) {
        this.b.o(adSize);
    }

    public void setAdUnitId(String adUnitId) {
        this.b.p(adUnitId);
    }

    protected b_2() {
        super(null);
    }
}
