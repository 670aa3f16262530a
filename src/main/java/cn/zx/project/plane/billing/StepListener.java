/*
 * Callback reporting progress by an index and then a final int result.
 */
package cn.zx.project.plane.billing;

public abstract interface StepListener {
  public abstract void onProgress(int index);

  public abstract void onResult(int result);
}
