/*
 * Base for sprite groups whose rows in sprites hold [0] active flag, [1] x, [2] y, [3] x speed,
 * [4] y speed and [5] y acceleration. bounceAt steps an active row and mirrors it back inside the
 * screen, and countDown ends the group once lifeTicks goes below 0.
 */
package cn.zx.project.plane.sprite;

import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;

public abstract class BounceSprite extends SpriteGroup {
  protected int lifeTicks = 300;
  
  public abstract void onCollide(PlayerPlane player);
  
  // Moves the sprite at the given index and reflects it back inside the screen
  protected final void bounceAt(int index) {
    float[] row = this.sprites[index];
    if (row[0] == 1.0F) {
      this.finished = false;
      if (row[5] != 0.0F)
        row[4] = row[4] + row[5]; 
      if (row[3] != 0.0F)
        row[1] = row[1] + row[3]; 
      if (row[4] != 0.0F)
        row[2] = row[2] + row[4] * (PlaneScene.speedFactor); 
    } 
    int i = PlaneGameView.getInstance().displayBounds.width;
    int j = PlaneGameView.getInstance().displayBounds.height;
    // Overshoot past an edge is mirrored: with height 800, hitBox[3] 40 and y 770, the bottom sits
    // 10 past the edge, so y becomes 750 and the y speed flips.
    if (row[2] + this.hitBox[1] < 0.0F) {
      row[2] = -(row[2] + this.hitBox[1]) - this.hitBox[1];
      row[4] = -row[4];
    } 
    if (row[2] + this.hitBox[3] > j) {
      row[2] = j - (row[2] + this.hitBox[3] - j) - this.hitBox[3];
      row[4] = -row[4];
    } 
    if (row[1] + this.hitBox[0] < 0.0F) {
      row[1] = -(row[1] + this.hitBox[0]) - this.hitBox[0];
      row[3] = -row[3];
    } 
    if (row[1] + this.hitBox[2] > i) {
      row[1] = i - (row[1] + this.hitBox[2] - i) - this.hitBox[2];
      row[3] = -row[3];
    } 
  }
  
  public final void countDown() {
    this.lifeTicks--;
    if (this.lifeTicks < 0) {
      this.sprites[0][0] = 0.0F;
      this.finished = true;
    } 
  }
}
