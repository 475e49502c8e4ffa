/*
 * Rotates a view about the Y axis over 300 ms. When the rotation ends, it tells the owning
 * activity to switch pages according to mode.
 */
package com.ixrorix.cxql.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

import com.ixrorix.cxql.activity.WzcxAllActivity;
import com.ixrorix.cxql.activity.WzcxAllGlActivity;

/**
 * 翻转动画：绕Y轴转动页面，转完后切换到另一个违章页面。
 * mode 4: 列表页 → 统计页 (WzcxAllActivity.gotoGl)；mode 1: 统计页 → 列表页 (WzcxAllGlActivity.gotoAll)
 */
public class FlipAnimator {

	private final Activity activity;
	private final int mode;

	public FlipAnimator(Activity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	public void flip(View view, float fromDegrees, float toDegrees) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationY", fromDegrees, toDegrees);
		animator.setDuration(300);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Any other mode ends without a switch. The activity must match the mode's class,
				// or the cast throws ClassCastException.
				if (mode == 4) {
					((WzcxAllActivity) activity).gotoGl();
				} else if (mode == 1) {
					((WzcxAllGlActivity) activity).gotoAll();
				}
			}
		});
		animator.start();
	}
}
