/*
 * Pool of SplitBurst shots: each new item is created with finished already set, and the base pool
 * is constructed with 0.
 */
package cn.zx.project.plane.boss2;

import cn.zx.project.plane.sprite.PlaneSprite;
import cn.zx.project.plane.sprite.SpritePool;
import cn.zx.project.plane.pattern.SplitBurst;

public final class PlayerShotFactory extends SpritePool {
   @Override
   public final PlaneSprite create() {
      SplitBurst sprite = new SplitBurst();
      sprite.finished = true;
      return sprite;
   }

   protected PlayerShotFactory() {
      super(0);
   }
}
