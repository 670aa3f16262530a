/*
 * Carries out one event of a stage: the constructor turns an offset into a delay scaled by
 * delayPct, and spawnWave performs the action chosen by type, mostly by adding enemies, missiles,
 * turrets or bosses to the current page's pending list, with index choosing a table row. spawnWave
 * returns false for the types that open tutorial pages, spawn bosses or hand callback to a spawned
 * object, and true for the rest. callback and clickStep are static, so each new spawner replaces
 * the shared callback, and all spawners share one tutorial step count until resetClickStep.
 */
package cn.zx.project.plane.sprite;

import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EngineUtil;
import cn.brironor.android.client.engine.SceneNode;
import cn.zx.project.plane.FlashPool;
import cn.zx.project.plane.PlaneEngine;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.SceneStatus;
import cn.zx.project.plane.SmokePool;
import cn.zx.project.plane.ingame.ui.GamePage;
import cn.zx.project.plane.ingame.ui.PageId;
import cn.zx.project.plane.boss.StatusBoss;
import cn.zx.project.plane.boss.SpiralBoss;
import cn.zx.project.plane.sprite.item.HomingMissile;
import cn.zx.project.plane.moving.Bomber;
import cn.zx.project.plane.moving.FlyingTarget;
import cn.zx.project.plane.moving.Formation;
import cn.zx.project.plane.moving.GunTurret;
import cn.zx.project.plane.moving.MissileWarner;
import cn.zx.project.plane.moving.SlidingTarget;
import cn.zx.project.plane.moving.Turret;
import cn.zx.project.plane.data2.AnimTable;
import cn.zx.project.plane.data2.BulletTable;
import cn.zx.project.plane.data2.PathTable;

import java.util.Vector;

public final class EffectSpawner extends SceneNode {
  /**
   * Fractions of screen height for six edge slots: slots 0 to 2 enter at the left edge and 3 to 5
   * at the right; with height 800, slot 4 spawns at y 240.
   */
  private static final float[] speedRatios = new float[] { 0.2F, 0.3F, 0.4F, 0.2F, 0.3F, 0.4F };
  
  private int delay = 0;
  
  private int type = 0;
  
  private int index = 0;
  
  private int[] pattern = null;
  
  private int delayPct = 100;
  
  /**
   * Percentage applied to enemy width in type 0 and passed to configureLevel for bosses.
   */
  private int scalePct = 100;
  
  private static int clickStep = 0;
  
  /**
   * Created with code 10000, which handleMessage answers by clearing the current page's finished
   * flag.
   */
  public static ClickAction callback = null;
  
  public EffectSpawner(int offset, int type, int index, int[] pattern, int delayPct, int scalePct) {
    this.delayPct = delayPct;
    this.scalePct = scalePct;
    // With delayPct 50 and offset 200, delay is 100.
    this.delay = this.delayPct * offset / 100;
    this.type = type;
    this.index = index;
    this.pattern = pattern;
    callback = ClickAction.create(this, 10000, null);
  }
  
  /**
   * Each non-zero entry is a missile type for column i; with i 2 the missile sits at x 150, or 180
   * for size 2. Every row gets 1.0 in its first slot and only a vertical speed of dragonSpeedBase
   * times speedFactor.
   */
  private static void spawnRow(int[] row, int y) {
    for (int i = 0;; i++) {
      if (i >= row.length)
        return; 
      if (row[i] != 0) {
        HomingMissile homingMissile = PlaneGameView.getInstance().currentPage.missilePool.obtainMissile();
        homingMissile.setType(row[i]);
        if (homingMissile.sizeFactor == 2) {
          // Missiles sit in 60-pixel columns. Scale 2 is placed 30 pixels further right and 30
          // lower than the others.
          homingMissile.sprites = new float[][] { { 1.0F, (i * 60 + 60), (y + 30), 0.0F, PlaneScene.dragonSpeedBase * PlaneScene.speedFactor, 0.0F } };
        } else {
          homingMissile.sprites = new float[][] { { 1.0F, (i * 60 + 30), y, 0.0F, PlaneScene.dragonSpeedBase * PlaneScene.speedFactor, 0.0F } };
        } 
        PlaneGameView.getInstance().currentPage.addPending(homingMissile);
      } 
    } 
  }
  
  public static void resetClickStep() {
    clickStep = 0;
  }
  
  @Override
  public final void handleMessage(int what, Object[] args) {
    EngineUtil.logVerbose("onCallBack : " + what);
    switch (what) {
      case 10000:
        // Only code 10000 does anything; it falls through to the return after clearing the flag.
        PlaneGameView.getInstance().currentPage.finished = false;
      default:
        return;
    } 
  }
  
  public final boolean spawnWave() {
    switch (this.type) {
      case 0: {
        // Type 0 reads BulletTable fields as: speed picks a label, damage picks the enemy kind and
        // placement, delay counts leading enemies set to track, and height counts trailing enemies
        // given bombs.
        BulletTable bulletTable = BulletTable.load(this.index);
        int k = bulletTable.speed;
        String str = PlaneGame.labels[k];
        Vector<Integer> vector = new Vector<>();
        char[] chars = str.toCharArray();
        // Columns marked with 'A' in the label are spawn slots
        for (int j = 0; j < chars.length; j++) {
          if (chars[j] == 'A')
            vector.add(Integer.valueOf(j)); 
        } 
        int[] slots = new int[vector.size()];
        for (int j = 0; j < slots.length; j++)
          slots[j] = vector.get(j); 
        // Slots are shuffled, so which spawned enemies track or bomb is random; a label "-A--A-"
        // gives slots 1 and 4 in either order.
        int[] shuffled = EngineUtil.shuffle(slots);
        switch (bulletTable.damage) {
          case 3:
          case 6:
          case 8:
            for (int j = 0; j < shuffled.length; j++) {
              EnemyPlane enemyPlane;
              // speedRatios.length / 2 is 3, so slots 0 to 2 start at x 0 and higher slots at the
              // screen width.
              if (shuffled[j] < speedRatios.length / 2) {
                enemyPlane = PlaneGameView.getInstance().currentPage.enemyPool.spawnAt(0.0F, (PlaneGameView.getInstance().displayBounds.height * speedRatios[shuffled[j]]), bulletTable.damage, bulletTable.angle, bulletTable.width * this.scalePct / 100);
              } else {
                enemyPlane = PlaneGameView.getInstance().currentPage.enemyPool.spawnAt(PlaneGameView.getInstance().displayBounds.width, (PlaneGameView.getInstance().displayBounds.height * speedRatios[shuffled[j]]), bulletTable.damage, bulletTable.angle, bulletTable.width * this.scalePct / 100);
              } 
              // With delay 2 and height 1 over five enemies, the first two track and only the last
              // one bombs.
              if (j < bulletTable.delay)
                enemyPlane.tracking = true; 
              if (j >= shuffled.length - bulletTable.height)
                enemyPlane.bombEnabled = true; 
              PlaneGameView.getInstance().currentPage.addPending(enemyPlane);
            } 
            return true;
          default: {
            // Other kinds enter from the top in equal columns, one per label character: width 720
            // and a 6-character label give 120-pixel columns, so slot 4 spawns at x 540.
            int columnWidth = PlaneGameView.getInstance().displayBounds.width / (PlaneGame.labels[k]).length();
            for (int j = 0; j < shuffled.length; j++) {
              EnemyPlane enemyPlane = PlaneGameView.getInstance().currentPage.enemyPool.spawnAt((shuffled[j] * columnWidth + columnWidth / 2), 0.0F, bulletTable.damage, bulletTable.angle, bulletTable.width * this.scalePct / 100);
              if (j < bulletTable.delay)
                enemyPlane.tracking = true; 
              if (j >= shuffled.length - bulletTable.height)
                enemyPlane.bombEnabled = true; 
              PlaneGameView.getInstance().currentPage.addPending(enemyPlane);
            } 
            return true;
          }
        } 
      }
      case 1: {
        PathTable pathTable = PathTable.load(this.index);
        // The start row is placed 60 pixels above the end row.
        spawnRow(pathTable.start, -60);
        spawnRow(pathTable.end, 0);
        break;
      }
      case 2:
        PlaneGameView.getInstance().currentPage.player.setState(PlaneState.PS_AUTOEXIT);
        PlaneGameView.getInstance().currentPage.gameBar.showSparks();
        break;
      case 3: {
        AnimTable animTable = AnimTable.load(this.index);
        int j = animTable.frameData.length;
        for (int k = 0; k < j; k++) {
          int[] cells = animTable.frameData[k];
          // Row k sits at y (rows - 1 - k) * -80, so the last row is at 0 and earlier rows are
          // higher; with 3 rows, y is -160, -80 and 0.
          int m = (j - 1 - k) * -80;
          for (int n = 0; n < cells.length; n++) {
            if (cells[n] != 0) {
              Turret turret = null;
              // Cell 1 makes a FlyingTarget in 80-pixel columns, cell 2 a GunTurret in 60-pixel
              // columns shifted 60 right and 30 down.
              if (cells[n] == 1) {
                turret = new FlyingTarget(n * 80 + 40, m);
              } else if (cells[n] == 2) {
                turret = new GunTurret(n * 60 + 60, m + 30);
              } 
              PlaneGameView.getInstance().currentPage.addPending(turret);
            } 
          } 
        } 
        break;
      }
      case 5: {
        // The pair count comes from randomInRange(4, 6); each pair rises by randomInRange(240,
        // 320) above the last, and its two targets, one from each edge, get x values 30 either
        // side of a point in the middle third.
        int j = EngineUtil.randomInRange(4, 6);
        SlidingTarget[] targets = new SlidingTarget[j * 2];
        int k = PlaneGameView.getInstance().displayBounds.width;
        int offsetY = 0;
        // Pairs of targets slide in from both sides, each pair further up
        for (int i = 0; i < j; i++) {
          int m = EngineUtil.randomInRange(240, 320);
          int n = EngineUtil.randomInRange(k / 3, k * 2 / 3);
          offsetY -= m;
          targets[i * 2] = new SlidingTarget(0, offsetY, n - 30);
          targets[i * 2 + 1] = new SlidingTarget(k, offsetY, n + 30);
          PlaneGameView.getInstance().currentPage.addPending(targets[i * 2]);
          PlaneGameView.getInstance().currentPage.addPending(targets[i * 2 + 1]);
        } 
        // Only the last target created, the right one of the highest pair, carries the callback.
        targets[targets.length - 1].doneAction = callback;
        return false;
      }
      case 6: {
        Formation formation = new Formation();
        PlaneGameView.getInstance().currentPage.addPending(formation);
        formation.doneAction = callback;
        return false;
      }
      case 7: {
        // Four of six shuffled lanes are used, each with a true and a false Bomber; the first two
        // lanes' bombers are animating, and only bombers[0] carries the callback.
        int[] lanes = new int[] { 0, 1, 2, 3, 4, 5 };
        lanes = EngineUtil.shuffle(lanes);
        Bomber[] bombers = new Bomber[8];
        for (int j = 0; j < 4; j++) {
          int k = lanes[j];
          bombers[j * 2] = new Bomber(k, true);
          bombers[j * 2 + 1] = new Bomber(k, false);
          if (j < 2) {
            bombers[j * 2].animating = true;
            bombers[j * 2 + 1].animating = true;
          } 
          PlaneGameView.getInstance().currentPage.addPending(bombers[j * 2]);
          PlaneGameView.getInstance().currentPage.addPending(bombers[j * 2 + 1]);
        } 
        bombers[0].doneAction = callback;
        return false;
      }
      case 8: {
        MissileWarner missileWarner = new MissileWarner();
        PlaneGameView.getInstance().currentPage.addPending(missileWarner);
        break;
      }
      case 9: {
        OrbitTurret orbitTurret = new OrbitTurret();
        PlaneGameView.getInstance().currentPage.addPending(orbitTurret);
        break;
      }
      case 10:
        // Tutorial steps, one per call
        switch (clickStep) {
          case 0:
            GamePage.openPage(PageId.PAGE_SHOWDIALOG, new Object[] { PageId.PAGE_SHOWDIALOG, callback, Integer.valueOf(PlaneGameView.getInstance().gameState.stage) });
            PlaneGameView.getInstance().currentPage.setSceneStatus(SceneStatus.SS_PAUSE);
            break;
          case 1: {
            PageId pageId = PageId.PAGE_GUIDE_OPERA;
            Object[] args = new Object[3];
            args[0] = PageId.PAGE_GUIDE_OPERA;
            args[1] = callback;
            args[2] = new int[] { 0, 1, 2 };
            GamePage.openPage(pageId, args);
            PlaneGameView.getInstance().currentPage.setSceneStatus(SceneStatus.SS_PAUSE);
            break;
          }
          case 2:
          case 3:
          case 4:
          case 5:
            PlaneGameView.getInstance().currentPage.setSceneStatus(SceneStatus.SS_CHANGEPLANE);
            break;
          case 6:
            PlaneGameView.getInstance().currentPage.gameBar.showDragonButton();
            GamePage.openPage(PageId.PAGE_GUIDE_CLICKBOMB, new Object[] { PageId.PAGE_GUIDE_CLICKBOMB, callback, new int[] { 3 } });
            PlaneGameView.getInstance().currentPage.setSceneStatus(SceneStatus.SS_PAUSE);
            break;
          default:
            break;
        } 
        clickStep++;
        return false;
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
      case 20:
      case 21:
      case 22:
      case 23:
      case 24:
      case 25:
      case 26:
      case 27: {
        PlaneEngine.getSoundManager().playSound(0);
        PlaneGameView.getInstance().currentPage.gameBar.startBannerPulse();
        FlashPool statusBossPool = PlaneGameView.getInstance().currentPage.statusBossPool;
        // Types 12 to 27 map to small boss levels 0 to 15.
        int level = this.type - 12;
        StatusBoss smallBoss = (StatusBoss) statusBossPool.obtain();
        smallBoss.configureLevel(level, this.scalePct);
        PlaneGameView.getInstance().currentPage.addPending(smallBoss);
        return false;
      }
      case 28:
      case 29:
      case 30:
      case 31:
      case 32:
      case 33: {
        // Big bosses also start background track 0 looping before the same sound and banner pulse
        // as small bosses.
        PlaneEngine.getSoundManager().playBgm(0, true);
        PlaneEngine.getSoundManager().playSound(0);
        PlaneGameView.getInstance().currentPage.gameBar.startBannerPulse();
        SmokePool spiralBossPool = PlaneGameView.getInstance().currentPage.spiralBossPool;
        // Types 28 to 33 map to big boss levels 0 to 5.
        int level = this.type - 28;
        SpiralBoss bigBoss = (SpiralBoss) spiralBossPool.obtain();
        bigBoss.configureLevel(level, this.scalePct);
        PlaneGameView.getInstance().currentPage.addPending(bigBoss);
        return false;
      }
      case 34:
        // Types 34 to 37 switch the global sound and music flags and return true.
        PlaneGameView.soundEnabled = true;
        break;
      case 35:
        PlaneGameView.soundEnabled = false;
        break;
      case 36:
        PlaneGameView.musicEnabled = true;
        break;
      case 37:
        PlaneGameView.musicEnabled = false;
        break;
      default:
        break;
    } 
    return true;
  }
  
  public final int getDelay() {
    return this.delay;
  }
}
