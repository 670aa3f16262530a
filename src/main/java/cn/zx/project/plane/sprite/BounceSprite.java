package cn.zx.project.plane.sprite;

import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;

/**
 * Each row of sprites holds: [0] active flag (1.0), [1] x, [2] y, [3] x speed, [4] y speed and [5]
 * y acceleration.
 */
public abstract class BounceSprite extends SpriteGroup {
  protected int pauseTicks = 300;
  
  public abstract void onCollide(PlayerPlane paramPlayerPlane);
  
  // Moves the sprite at the given index and reflects it back inside the screen
  protected final void bounceAt(int paramInt) {
    float[] arrayOfFloat = this.sprites[paramInt];
    // While a row is active the group stays unfinished. Edge reflection below still runs for
    // inactive rows.
    if (arrayOfFloat[0] == 1.0F) {
      this.finished = false;
      if (arrayOfFloat[5] != 0.0F)
        arrayOfFloat[4] = arrayOfFloat[4] + arrayOfFloat[5]; 
      if (arrayOfFloat[3] != 0.0F)
        arrayOfFloat[1] = arrayOfFloat[1] + arrayOfFloat[3]; 
      // Only vertical motion is scaled by PlaneScene.speedFactor.
      if (arrayOfFloat[4] != 0.0F)
        arrayOfFloat[2] = arrayOfFloat[2] + arrayOfFloat[4] * (PlaneScene.speedFactor); 
    } 
    int i = (PlaneGameView.getInstance()).displayBounds.width;
    int j = (PlaneGameView.getInstance()).displayBounds.height;
    if (arrayOfFloat[2] + this.hitBox[1] < 0.0F) {
      // Mirrors the overshoot back inside. With hitBox[1] at -10 and y at 5, the top edge is at
      // -5, so y becomes 15 and the top edge 5.
      arrayOfFloat[2] = -(arrayOfFloat[2] + this.hitBox[1]) - this.hitBox[1];
      arrayOfFloat[4] = -arrayOfFloat[4];
    } 
    if (arrayOfFloat[2] + this.hitBox[3] > j) {
      arrayOfFloat[2] = j - (arrayOfFloat[2] + this.hitBox[3] - j) - this.hitBox[3];
      arrayOfFloat[4] = -arrayOfFloat[4];
    } 
    if (arrayOfFloat[1] + this.hitBox[0] < 0.0F) {
      arrayOfFloat[1] = -(arrayOfFloat[1] + this.hitBox[0]) - this.hitBox[0];
      arrayOfFloat[3] = -arrayOfFloat[3];
    } 
    if (arrayOfFloat[1] + this.hitBox[2] > i) {
      arrayOfFloat[1] = i - (arrayOfFloat[1] + this.hitBox[2] - i) - this.hitBox[2];
      arrayOfFloat[3] = -arrayOfFloat[3];
    } 
  }
  
  /**
   * Finishes on the 301st call with the default 300, deactivating only the first row.
   */
  public final void countDown() {
    this.pauseTicks--;
    if (this.pauseTicks < 0) {
      this.sprites[0][0] = 0.0F;
      this.finished = true;
    } 
  }
}
