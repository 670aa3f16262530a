/*
 * Recycles PlaneSprites by their finished flag, building each one through the subclass's create.
 * The int constructor pools only when PlaneGame.poolEnabled is set, while the byte constructor
 * always pools. Without pooling, items stays null and obtain creates a fresh sprite on every call.
 */
package cn.zx.project.plane.sprite;

import cn.zx.project.plane.PlaneGame;

import java.util.ArrayList;

/**
 * 精灵池子
 */
public abstract class SpritePool {
  boolean pooled = false;
  public ArrayList items = null;

  public SpritePool(int size) {
    if (PlaneGame.poolEnabled) {
      pooled = true;
      // create runs from this constructor, before the subclass's own field initializers, so it
      // cannot rely on them.
      fill(size);
    }
  }

  public SpritePool(int size,byte type) {
    pooled = true;
    fill(size);
  }
  private void fill(int size) {
	    items = new ArrayList();
	    for (int i = 0; i < size; i++) {
	      items.add(create());
	    }
  }
  public abstract PlaneSprite create();

  public final void release() {
    if (pooled) {
      items.clear();
      items = null;
    }
  }

  /**
   * Reuses the first finished sprite. When none is free, the pool grows by 10 and returns the
   * first new one, marked in use.
   */
  public final PlaneSprite obtain() {
    if (pooled) {
      for (int i = 0; i < items.size(); i++) {
        PlaneSprite s = (PlaneSprite) items.get(i);
        if (s.finished) {
          s.finished = false;
          if (s.sprite != null)
            s.setSequence(0, true);
          return s;
        }
      }

      int initialSize = items.size();
      for (int i = 0; i < 10; i++)
        items.add(create());
      ((PlaneSprite) items.get(initialSize)).finished = false;
      return (PlaneSprite) items.get(initialSize);
    } else {
      PlaneSprite s = create();
      s.finished = false;
      return s;
    }
  }
}
