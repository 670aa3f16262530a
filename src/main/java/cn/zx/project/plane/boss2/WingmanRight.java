/*
 * An escort plane of type 7 that trails the points given to pushPosition and fires one shot per
 * volley from its own pool of 15. pushPosition keeps a three-slot history and places the plane at
 * its oldest point plus a fixed offset, while createShot negates extraIds[9] for each shot row.
 */
package cn.zx.project.plane.boss2;

import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.data.PlaneData;
import cn.zx.project.plane.sprite.BulletPool;
import cn.zx.project.plane.sprite.PlayerPlane;
import cn.zx.project.plane.sprite.TimedEmitter;

public final class WingmanRight extends PlayerPlane {
   /**
    * Index 0 holds the oldest point and the last index the newest; each row is {x, y}.
    */
   float[][] positionHistory = null;
   float followOffsetX;
   float followOffsetY;

   public WingmanRight(PlaneScene scene, int xOffset) {
      this.type                    = 7;
      this.scene = scene;
      this.sprite = PlaneGameView.getSprite(PlaneData.frameIdsA[this.type]);
      this.animation = PlaneGameView.getSprite(PlaneData.frameIdsB[this.type]);
      // Both fields point at the one hitOffsets array, so a change to either shows in both.
      this.collisionBox = this.hitOffsets;
      this.hitBox = this.hitOffsets;
      this.layer = 1;
      this.remove();
      this.markShown();
      this.shotsPerVolley       = 1;
      this.followOffsetX           = xOffset;
      this.followOffsetY          = 80.0F;
      this.positionHistory = new float[3][2];

      for(int i = 0; i < this.positionHistory.length; ++i) {
         this.positionHistory[i][0] = PlaneGameView.getInstance().displayBounds.width / 2;
         // Every slot is seeded with screen centre x and height minus collisionBox[0], so
         // collisionBox must be assigned first.
         this.positionHistory[i][1] = PlaneGameView.getInstance().displayBounds.height - this.collisionBox[0];
      }

      this.bulletPool = new BulletPool(this, 15);
   }

   @Override
   protected final TimedEmitter createShot() {
      float[][] dataList = new float[this.shotsPerVolley][];

      for(int i = 0; i < dataList.length; ++i) {
         dataList[i] = new float[]{1.0F, this.posX, this.posY + this.hitBox[1] - 30.0F, 0.0F, -PlaneGameView.getInstance().extraIds[9], 0.0F};
      }

      return this.bulletPool.obtainShot(PlaneGameView.getSprite(PlaneData.frameIdsC[this.type]), dataList, this.data.levelMultiplier);
   }

   // follows the oldest of the recorded positions, so the wingman trails behind
   protected final void pushPosition(float x, float y) {
      int j;
      for(j = 0; j < this.positionHistory.length - 1; ++j) {
         for(int k = 0; k < this.positionHistory[j].length; ++k) {
            this.positionHistory[j][k] = this.positionHistory[j + 1][k];
         }
      }

      this.positionHistory[this.positionHistory.length - 1][0] = x;
      this.positionHistory[this.positionHistory.length - 1][1] = y;
      j = 0;
      // From seeded slots S, S, S, the first two pushes still read S and the third reads the first
      // pushed point, a lag of two pushes, before followOffsetX and 80 in y are added.
      this.posX = this.positionHistory[j][0] + this.followOffsetX;
      this.posY = this.positionHistory[j][1] + this.followOffsetY;
   }
}
