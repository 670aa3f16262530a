/*
 * A player plane that fires one SplitBurst per volley and survives one death per onSpecialStart
 * call. With a spare life, death enters PS_DYING, where updateHurtFlag blinks the plane and
 * updateStateTimer, after 64 ticks, restores PS_NORMAL and refills energy to maxEnergy; without
 * one, the current page's loseGame runs. States are dispatched through a lazily built, cached
 * table.
 */
package cn.zx.project.plane.boss2;

import cn.brironor.android.client.engine.AnimationData;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.data.BoardState;
import cn.zx.project.plane.data.PlaneData;
import cn.zx.project.plane.sprite.PlaneState;
import cn.zx.project.plane.sprite.PlayerPlane;
import cn.zx.project.plane.sprite.TimedEmitter;
import cn.zx.project.plane.pattern.SplitBurst;

public final class RevivingPlane extends PlayerPlane {
   private static int[] stateSwitchMap;
   /**
    * Looked up once from frameIdsC by plane type and reused for every volley.
    */
   AnimationData shotSprite = null;
   private int spareLives = 0;
   public PlayerShotFactory shotFactory = null;

   public RevivingPlane(PlaneScene scene, BoardState boardState, PlaneData data) {
      super(scene, boardState, data);
      this.shotsPerVolley                    = 1;
      this.shotSprite = PlaneGameView.getSprite(PlaneData.frameIdsC[this.type]);
   }

   @Override
   protected final TimedEmitter createShot() {
      float[][] dataList = new float[this.shotsPerVolley][];

      for(int i = 0; i < dataList.length; ++i) {
         // Each row holds 1, the plane's x, its y shifted by hitBox[1] minus 80, 0, the negated
         // costTable entry for the current stage and power, and 0; a table value of 12 gives -12.
         dataList[i] = new float[]{1.0F, this.posX, this.posY + (float)this.hitBox[1] - 80.0F, 0.0F, (float)(-PlaneData.costTable[this.data.stage][0][this.power]), 0.0F};
      }

      // A new SplitBurst is built for every volley; no pool is used here.
      return new SplitBurst(this.shotSprite, dataList, this.power, this.data.levelMultiplier);
   }

   @Override
   protected final void updateHurtFlag() {
      // Runs the base logic first so that, while dying, the blink below decides drawFlags for this
      // tick.
      super.updateHurtFlag();
      if (this.state == PlaneState.PS_DYING) {
         // blink while dying
         if ((this.stateTime & 7) < 4) {
            this.drawFlags = 1;
         } else {
            this.drawFlags = 4;
         }
      }
   }

   @Override
   protected final void updateStateTimer() {
      super.updateStateTimer();
      // Case 8 is PS_DYING in the table; every other state has no timed exit here.
      switch(buildStateMap()[this.state.ordinal()]) {
      case 8:
         if (this.stateTime >= 64) {
            this.setState(PlaneState.PS_NORMAL);
            this.data.energy = this.data.maxEnergy;
         }
      default:
      }
   }

   /**
    * With spareLives 0 a death ends the game; only onSpecialStart sets it and it is cleared on
    * use, so each special start grants one revival.
    */
   @Override
   protected final void onDeath() {
      // one spare life: the first death only plays the dying state
      if (this.spareLives > 0) {
         this.setState(PlaneState.PS_DYING);
         // Cleared at once, so a later death, even during the revival, goes to loseGame.
         this.spareLives = 0;
      } else {
         PlaneGameView.getInstance().currentPage.loseGame();
      }

   }

   @Override
   public final void onSpecialStart() {
      this.spareLives = 1;
      this.setState(PlaneState.PS_NORMAL);
   }

   // maps PlaneState ordinals to the switch case labels
   private static int[] buildStateMap() {
      int[] map = stateSwitchMap;
      if(map == null) {
         map = new int[PlaneState.values().length];

         // Each entry has its own try, so a constant absent from PlaneState at run time leaves
         // only that entry at 0; unset states hit the default branch.
         try {
            map[PlaneState.PS_AUTOENTER.ordinal()] = 1;
         } catch (NoSuchFieldError e) {
            ;
         }

         try {
            map[PlaneState.PS_AUTOEXIT.ordinal()] = 9;
         } catch (NoSuchFieldError e) {
            ;
         }

         try {
            map[PlaneState.PS_DRAGON.ordinal()] = 10;
         } catch (NoSuchFieldError e) {
            ;
         }

         try {
            map[PlaneState.PS_DYING.ordinal()] = 8;
         } catch (NoSuchFieldError e) {
            ;
         }

         try {
            map[PlaneState.PS_HURT.ordinal()] = 5;
         } catch (NoSuchFieldError e) {
            ;
         }

         try {
            map[PlaneState.PS_INVINCIBLE.ordinal()] = 6;
         } catch (NoSuchFieldError e) {
            ;
         }

         try {
            map[PlaneState.PS_NORMAL.ordinal()] = 2;
         } catch (NoSuchFieldError e) {
            ;
         }

         try {
            map[PlaneState.PS_REBORN.ordinal()] = 4;
         } catch (NoSuchFieldError e) {
            ;
         }

         try {
            map[PlaneState.PS_SPECIAL.ordinal()] = 3;
         } catch (NoSuchFieldError e) {
            ;
         }

         try {
            map[PlaneState.PS_SPECIAL_HURT.ordinal()] = 7;
         } catch (NoSuchFieldError e) {
            ;
         }

         stateSwitchMap = map;
      }

      return map;
   }
}
