/*
 * Expands and collapses a view over 200 ms by driving its layout height from a ValueAnimator that
 * writes each frame's value into the layout params. open ends by switching the height to
 * WRAP_CONTENT, and close ends by setting the view GONE.
 */
package com.zenvatra.corelib.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Folding a view open and shut by animating its height.
 */
public class AnimatorUtils {
    private static final long DURATION = 200;

    /** Shows the view and grows it from nothing to height (px). */
    public static void open(final View view, int height) {
        view.setVisibility(View.VISIBLE);
        // The view is made visible first and then grows from 0, so the caller must know the target
        // height in pixels.
        ValueAnimator animator = heightAnimator(view, 0, height);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // After the animation, WRAP_CONTENT lets the view follow its content instead of
                // staying fixed at the given height.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(params);
            }
        });
        animator.start();
    }

    /** Shrinks the view to nothing and hides it. */
    public static void close(final View view) {
        // Starts from the height currently laid out; a view not yet measured reports 0 and is
        // simply hidden at the end.
        ValueAnimator animator = heightAnimator(view, view.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private static ValueAnimator heightAnimator(final View view, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The view must already have layout params; each frame calls setLayoutParams,
                // which requests a new layout.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        return animator;
    }
}
