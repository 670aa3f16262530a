/*
 * Manages projectiles stored as float rows in sprites: [0] equal to 1 marks a live row, and [1]
 * and [2] hold its position. configure must run first to install the rows, the sprite and the 32
 * by 32 hit box. Each beforeMove hands every live row to updateRow, where a subclass's checkHits
 * may set triggered. spawnEffect then zeroes [0] so the row is skipped afterwards, plays sound 21
 * and creates effect 0 at the row's position.
 */
package cn.zx.project.plane.sprite;

import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.project.plane.PlaneEngine;
import cn.zx.project.plane.PlaneGameView;

public class TimedEmitter extends SpriteGroup {
  public static final int[] HIT_BOX = {-16, -16, 16, 16};
  public int damage = 1;
  protected boolean triggered = false;

  protected TimedEmitter() {
  }

  public final void configure(AnimationData sprite, float[][] sprites) {
    this.locked = true;
    this.sprite = sprite;
    if (this.sprite != null) {
      this.sequence = -1;
      this.setSequence(0, false);
    }
    this.layer = 3;
    this.sprites = sprites;
    // Mask 15 sets all four edge bits.
    this.edgeMask = 15;
    this.collisionBox = HIT_BOX;
    this.hitBox = HIT_BOX;
  }

  protected void spawnEffect(float[] sprite) {
    sprite[0] = 0.0F;
    PlaneEngine.getSoundManager().playSound(21);
    PlaneGameView.getInstance().currentPage.createEffect(0, (int) sprite[1], (int) sprite[2], 0);
  }

  protected final boolean hitsSprite(float[] spriteInfo, PlaneSprite target) {
    float x = spriteInfo[1];
    float y = spriteInfo[2];
    // The box is centred on the row's point: a row at (100, 100) covers 84 to 116 on both axes.
    return EngineUtil.rectsOverlap(x + hitBox[0], y + hitBox[1], hitBox[2] - hitBox[0],
        hitBox[3] - hitBox[1], target.posX + target.hitBox[0], target.posY + target.hitBox[1],
        target.hitBox[2] - target.hitBox[0], target.hitBox[3] - target.hitBox[1]);
  }

  /**
   * checkHits decides by setting triggered; when it is set, the row is spent with an effect. The
   * base checkHits does nothing, so nothing fires here.
   */
  protected void updateRow(int index) {
    this.triggered = false;
    this.checkHits(index);
    if (this.triggered)
      this.spawnEffect(this.sprites[index]);
  }

  protected void checkHits(int index) {
  }

  @Override
  public void beforeMove() {
    for (int i = 0; i < this.sprites.length; i++)
      if (this.sprites[i][0] == 1.0F)
        this.updateRow(i);
  }
}
