package com.miguelcatalan.materialsearchview.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * Show animations for a view: a circular reveal from near its right edge, or a fade-in.
 */
public class AnimationUtil {

  public static final int ANIMATION_DURATION_MEDIUM = 400;

  /**
   * createCircularReveal exists from API 21 on, so callers must check the level first.
   */
  @TargetApi(21)
  public static void reveal(final View view, final AnimationListener callback) {
    //get the right margin for center reveal origin
    final int cx = view.getWidth() - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, view.getResources().getDisplayMetrics());
    final int cy = view.getHeight() / 2;

    //get the final radius for the clipping circle
    int finalRadius = Math.max(view.getWidth(), view.getHeight());

    //create the animator for this view
    final Animator animator = ViewAnimationUtils.createCircularReveal(view,cx,cy,0,finalRadius);
    //make the view visible and start the animation
    view.setVisibility(View.VISIBLE);

    //set a listener for callbacks
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        // Unlike fadeInView, this calls callback with no null check, so reveal needs a listener.
        callback.onAnimationStart(view);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        callback.onAnimationEnd(view);
      }

      @Override
      public void onAnimationRepeat(Animator animation) {}

      @Override
      public void onAnimationCancel(Animator animation) {
        callback.onAnimationCancel(view);
      }


    });

    animator.start();
  }

  public static void fadeInView(final View view, int duration, final AnimationListener callback) {
    view.setVisibility(View.VISIBLE);
    // Alpha is reset to 0 so the fade always starts fully transparent, even if the view was
    // already partly visible.
    view.setAlpha(0F);
    ViewPropertyAnimatorListener listener = null;

    // With a null callback, no listener is attached and the drawing cache is never toggled.
    if (callback != null) {
      listener = new ViewPropertyAnimatorListener() {
        @Override
        public void onAnimationCancel(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
            // Each is wired to the callback's method of the same name. A false return lets this
            // code switch the drawing cache on at start and off at end.
            boolean handled = callback.onAnimationEnd(view);
            if(!handled) view.setDrawingCacheEnabled(false);
        }

        @Override
        public void onAnimationStart(View view) {
            boolean handled = callback.onAnimationStart(view);
            if(!handled) view.setDrawingCacheEnabled(true);
        }
      };
    }


    // No start() call is needed; the view's animator begins on its own on the next frame.
    ViewPropertyAnimatorCompat anim = ViewCompat.animate(view);
    anim.alpha(1F);
    anim.setDuration(duration);
    // Set even when null, which replaces a listener left on the view by an earlier animation.
    anim.setListener(listener);
  }

  public interface AnimationListener {

    boolean onAnimationStart(View view);

    boolean onAnimationEnd(View view);

    boolean onAnimationCancel(View view);
  }

}
