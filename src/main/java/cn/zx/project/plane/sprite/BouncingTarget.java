/*
 * Moves a target in a hopping pattern: drawOffsetY acts as a height above posY, pulled down by
 * gravity in phase 1, while posX and posY drift and rebound inside a 100-pixel screen margin.
 * Landing enters phase 2, which damps all speeds by 0.7 and counts the bounce; on the next move it
 * hops again, or rests in phase 0 after the third bounce. drawPlaceholder spins rotatedImage under
 * bodyImage, and notifyDone marks the target finished and shows a ResultPage for it.
 */
package cn.zx.project.plane.sprite;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.ingame.ui.GamePage;
import cn.zx.project.plane.ingame.ui.ResultPage;

public final class BouncingTarget extends PlaneSprite {
  private static final float[] pulseScales = { 1.0F, 0.8F, 0.5F, 0.8F, 1.0F };
  
  private static final int[][] lowRanges = { { 300, 500 }, { 1, 2 }, { 1, 3 } };
  
  private static final int[][] highRanges = { { 1000, 2000 }, { 3, 5 }, { 5, -1 } };
  
  private static final int[][] imageIdPairs = { { 218, 219 }, { 139, 140 }, { 282, 283 } };
  
  private static final int[][] imageIdRanges = { { 215, 217 }, { 141, 142 }, { 284, 286 } };
  
  EncodedBitmap bodyImage;
  
  EncodedBitmap rotatedImage;
  
  int[][] points;
  
  int type;
  
  int angle;
  
  private int restOffsetY;
  
  private float velocityY;
  
  private float gravity;
  
  private int phase;
  
  private int bounceCount;
  
  private int phaseTicks;
  
  private void setPhase(int newPhase) {
    // Phase 3 is a launch: it sets the hop values and loops once more so that the stored phase
    // ends up as 1.
    while (true) {
      this.phase = newPhase;
      this.phaseTicks = 0;
      switch (newPhase) {
        case 2:
          this.bounceCount++;
          // Reversing and damping the fall speed starts the next hop: landing at 20 gives an
          // upward speed of -14.
          this.velocityY = -this.velocityY * 0.7F;
          this.velX *= 0.7F;
          this.velY *= 0.7F;
          break;
        case 3:
          // Launch upwards with a random sideways speed, then continue as phase 1
          this.drawOffsetY = -60;
          this.velocityY = -20.0F;
          this.velX = EngineUtil.randomInRange(0, 20) - 10;
          this.velY = 0.0F;
          newPhase = 1;
          continue;
        default:
          break;
      } 
      return;
    } 
  }
  
  public final int getPointY(int index) {
    return this.points[index][1];
  }
  
  @Override
  public final void drawPlaceholder(CanvasPainter painter, int x, int y) {
    x += this.drawOffsetX;
    y += this.drawOffsetY;
    // The angle advances 15 degrees per draw call, not per move, so a full turn takes 24 draws.
    this.angle += 15;
    this.angle %= 360;
    CanvasPainter.drawBitmapRotatedWithPaint(painter.getCanvas(), this.rotatedImage, this.rotatedImage.getWidth() / 2, this.rotatedImage.getHeight() / 2, this.angle, x - this.rotatedImage.getWidth() / 2, y - this.rotatedImage.getHeight() / 2, null);
    painter.drawImage(this.bodyImage, x, y, 3);
  }
  
  @Override
  public final boolean hitTest(float px, float py) {
    // The point is made relative to posX and posY, and collisionBox [left, top, right, bottom] is
    // turned into a width and height for the test.
    return EngineUtil.rectIntersects(this.collisionBox[0], this.collisionBox[1], this.collisionBox[2] - this.collisionBox[0], this.collisionBox[3] - this.collisionBox[1], px - this.posX, py - this.posY);
  }
  
  public final int getPointX(int index) {
    return this.points[index][0];
  }
  
  public final int getPointW(int index) {
    return this.points[index][2];
  }
  
  @Override
  public final void move() {
    this.phaseTicks++;
    switch (this.phase) {
      case 1:
        this.velocityY += this.gravity;
        this.drawOffsetY = (int) (this.drawOffsetY + this.velocityY);
        this.posX += this.velX;
        this.posY += this.velY;
        // Keep the target 100 pixels away from each screen edge
        if (this.posX + this.collisionBox[0] < 100.0F) {
          this.posX = 100 - this.collisionBox[0];
          this.velX *= -1.0F;
        } 
        if (this.posX + this.collisionBox[2] > PlaneGameView.getInstance().displayBounds.width - 100) {
          this.posX = PlaneGameView.getInstance().displayBounds.width - 100 - this.collisionBox[2];
          this.velX *= -1.0F;
        } 
        if (this.posY + this.collisionBox[1] < 100.0F) {
          this.posY = 100 - this.collisionBox[1];
          this.velY *= -1.0F;
        } 
        if (this.posY + this.collisionBox[3] > PlaneGameView.getInstance().displayBounds.height - 100) {
          this.posY = PlaneGameView.getInstance().displayBounds.height - 100 - this.collisionBox[3];
          this.velY *= -1.0F;
        } 
        // Landing is only checked while falling, so the upward start of a hop with a negative
        // offset is not taken for one.
        if (this.velocityY > 0.0F && this.drawOffsetY >= 0) {
          this.drawOffsetY = this.restOffsetY;
          setPhase(2);
        } 
        break;
      case 2:
        // setPhase resets phaseTicks after this method has already counted the tick, so phase 2
        // lasts until the next move call.
        if (this.phaseTicks > 0) {
          if (this.bounceCount >= 3) {
            setPhase(0);
            break;
          } 
          setPhase(1);
        } 
        break;
      default:
        break;
    } 
  }
  
  public final void notifyDone() {
    this.finished = true;
    GamePage.showPage(new ResultPage(this));
  }
  
  @Override
  public final void beforeMove() {}
  
  public final int getType() {
    return this.type;
  }
}
