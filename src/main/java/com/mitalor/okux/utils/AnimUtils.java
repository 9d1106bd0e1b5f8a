/*
 * Static helpers that animate views in two ways: property animators that change the view's real
 * rotation or background color, and view animations that only move or turn what is drawn. Each
 * slide helper builds a TranslateAnimation whose offsets are fractions of the view's own size, so
 * 1.0 means one full width or height. The vertical slides also switch visibility in the same call,
 * while the horizontal ones leave visibility and final position alone.
 */
package com.mitalor.okux.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     anim utils
 * </pre>
 */
public class AnimUtils {

    public static void rotateAnimator(int duration, float start, float end, View... views) {
        // All per-view animators go into one set with playTogether, so they share the duration and
        // start together; an empty varargs array gives an empty set.
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        for (View view : views) {
            // The rotation property is changed on the view itself, so the final angle stays after
            // the animator ends.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", start, end);
            animatorList.add(animator);
        }
        animatorSet.playTogether(animatorList);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    /**
     * 传统动画旋转
     */
    public static void rotateAnimation(int duration, float start, float end, View... views) {
        // Pivot 0.5, 0.5 relative to self turns each view about its own center.
        Animation animation = new RotateAnimation(start, end, Animation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        // fillAfter keeps the last frame drawn, though the view's layout position and rotation
        // property stay unchanged.
        animation.setFillAfter(true);
        for (View view : views) {
            // The one Animation instance is shared, so every view runs on the same timing.
            view.startAnimation(animation);
        }
    }

    public static void moveToViewBottom(final View view, long time) {
        // Y moves from 0 to 1.0 of the view's own height, so a 200 px tall view slides down 200
        // px.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(time);
        view.startAnimation(mHiddenAction);
        // Visibility becomes GONE right after the animation is started, in the same call, with
        // nothing waiting for it to finish.
        view.setVisibility(View.GONE);
    }

    public static void moveBottomToView(final View view, long time) {
        // Starts one full height below and ends at the normal place; visibility becomes VISIBLE at
        // once so the slide can be seen.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(time);
        view.startAnimation(mHiddenAction);
        view.setVisibility(View.VISIBLE);
    }

    public static void moveToViewTop(final View view, long time) {
        // A negative fraction moves upward: -1.0 shifts the view by its full height toward the
        // top.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(time);
        view.startAnimation(mHiddenAction);
        view.setVisibility(View.GONE);
    }

    public static void moveTopToView(final View view, long time) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(time);
        view.startAnimation(mHiddenAction);
        view.setVisibility(View.VISIBLE);
    }

    public static void moveToViewRight(final View view, long time) {
        // Moves right by one full width; with no fillAfter or visibility change, the view is drawn
        // back at its place when the animation ends.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(time);
        view.startAnimation(mHiddenAction);
    }

    public static void moveRightToView(final View view, long time) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(time);
        view.startAnimation(mHiddenAction);
    }

    public static void moveToViewLeft(final View view, long time) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(time);
        view.startAnimation(mHiddenAction);
    }

    public static void moveLeftToView(final View view, long time) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(time);
        view.startAnimation(mHiddenAction);
    }

    public static void animateBetweenColors(int start, int end, int duration, View... view) {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        for (View v : view) {
            // ArgbEvaluator blends each color channel separately, and the backgroundColor property
            // is applied through the view's setBackgroundColor.
            ValueAnimator anim = ObjectAnimator.ofObject(v, "backgroundColor", new ArgbEvaluator(),
                    start, end);
            animators.add(anim);
        }
        animatorSet.playTogether(animators);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

}
