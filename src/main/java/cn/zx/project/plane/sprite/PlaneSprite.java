/*
 * Base for the game's sprites. It scales vertical movement by PlaneScene.speedFactor, culls at the
 * edges selected by edgeMask, and offers static angle, distance and hit-box overlap helpers built
 * on the left, top, right and bottom hitBox offsets.
 */
package cn.zx.project.plane.sprite;

import cn.brironor.android.client.engine.Sprite;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;

public class PlaneSprite extends Sprite {
  // bits: 1 top, 2 bottom, 4 left, 8 right edge checks
  public int edgeMask = 13;

  public PlaneSprite() {
    super.layer = 1;
  }

  /**
   * Angle in degrees from (x1,y1) to (x2,y2), truncated toward zero, in -180..180; (0,0) to
   * (10,10) gives 45.
   */
  public static int angleDegrees(float x1, float y1, float x2, float y2) {
    float dx = x2 - x1;
    float dy = y2 - y1;
    return (int) (Math.atan2(dy, dx) / Math.PI * 180.0);
  }

  public static int angleBetween(PlaneSprite s1, PlaneSprite s2) {
    return angleDegrees(s1.posX, s1.posY, s2.posX, s2.posY);
  }

  protected static boolean boxesOverlap(Sprite s1, Sprite s2) {
    // The offsets become x, y, width and height: hitBox {-45, -20, 45, 20} at (100, 200) gives a
    // 90 by 40 rect at (55, 180).
    return EngineUtil.rectsOverlap(
        s1.posX + s1.hitBox[0], s1.posY + s1.hitBox[1], s1.hitBox[2] - s1.hitBox[0],
        s1.hitBox[3] - s1.hitBox[1],
        s2.posX + s2.hitBox[0], s2.posY + s2.hitBox[1], s2.hitBox[2] - s2.hitBox[0],
        s2.hitBox[3] - s2.hitBox[1]);
  }

  public static int distance(float x1, float y1, float x2, float y2) {
    // The result is truncated to int: (0,0) to (3,4) gives 5.
    return (int) Math.sqrt(EngineUtil.square(x1 - x2) + EngineUtil.square(y1 - y2));
  }

  @Override
  public void move() {
    if (this.velX != 0.0D) {
      this.posX += this.velX;
    }
    if (this.velY != 0.0D) {
      // Only vertical speed is scaled by speedFactor.
      this.posY += this.velY * PlaneScene.speedFactor;
    }
  }

  protected final void cullOffscreen() {
    final int j = PlaneGameView.getInstance().displayBounds.width;
    final int k = PlaneGameView.getInstance().displayBounds.height;
    // A sprite is finished only when its whole hit box lies beyond a checked edge; the default
    // mask 13 checks top, left and right but not bottom.
    if (((this.edgeMask & 1) != 0) && (this.posY + this.hitBox[3] < 0.0F))
      this.finished = true;
    if (((this.edgeMask & 2) != 0) && (this.posY + this.hitBox[1] > k))
      this.finished = true;
    if (((this.edgeMask & 4) != 0) && (this.posX + this.hitBox[2] < 0.0F))
      this.finished = true;
	if (((this.edgeMask & 8) != 0) && (this.posX+ this.hitBox[0] > j))
	    this.finished = true;
  }
}
