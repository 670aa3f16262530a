/*
 * Callback contract for a changed value and for the end of an animation.
 */
package cn.zx.project.plane.delay;

public interface GameCallback {

	void onValueChange(int newVal);

	void onAnimationEnd();
}
