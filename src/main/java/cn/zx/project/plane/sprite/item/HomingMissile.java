/*
 * A collectible whose setType picks its animation, box size and shotCount. Touching it adds a
 * score of rate multiplier times the saved max level and shows effect 100 carrying that score.
 * Type 1 items are also pulled toward the player while a SpreadShooter or RingShooter player is in
 * the special state.
 */
package cn.zx.project.plane.sprite.item;

import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.sprite.BounceSprite;
import cn.zx.project.plane.sprite.PlaneSprite;
import cn.zx.project.plane.sprite.PlaneState;
import cn.zx.project.plane.sprite.PlayerPlane;
import cn.zx.project.plane.boss2.RingShooter;
import cn.zx.project.plane.boss2.SpreadShooter;

public final class HomingMissile extends BounceSprite {
	/** 物品的类型 */
	public int type;
	public int shotCount = 1;
	public int sizeFactor = 1;
	public int counter = 0;
	public boolean tracking = false;

	public HomingMissile() {
	}

	/**
	 * 被玩家碰到，加分并显示分数特效
	 */
	@Override
	public final void onCollide(PlayerPlane player) {
		PlaneGameView game = PlaneGameView.getInstance();
		// Example: a multiplier of 2 and a max level of 5 add 10.
		int score = game.gameState.rateMultiplier * PlaneGameView.getSaveManager().getMaxLevel();
		PlaneScene page = game.currentPage;
		page.addScore(score);

		page = game.currentPage;
		int posY = (int)player.posY + this.hitBox[1];
		page.createEffectWithArgs(100, (int)player.posX, posY, 0, new int[]{	score, 10, -24, 0, -8 });
		game.gameState.score += 1;
	}

	/**
	 * Must run before the item is used, because onCollide and beforeMove read the boxes set here.
	 */
	public final void setType(int type) {
		loadSprite(PlaneGame.animationFiles[PlaneGame.itemIds[type]]);
		this.type = type;

		// Type 1 gets a 40 by 40 box and every other type an 80 by 80 one.
		sizeFactor = type == 1 ? 1 : 2;
		this.collisionBox = new int[]{ sizeFactor * -20, sizeFactor * -20, sizeFactor * 20, sizeFactor * 20 };
		this.hitBox = new int[]{ sizeFactor * -20, sizeFactor * -20, sizeFactor * 20, sizeFactor * 20 };

		this.locked = true;
		// Types 0 and 1 give 1, type 2 gives 2 and type 3 gives 4, from 1 << (type - 1).
		this.shotCount = (type == 0 | type == 1) ? 1 : 1 << (type - 1);
		this.edgeMask = 14;
	}

	/**
	 * 类型为1且玩家处于特殊状态时，与玩家重叠的物品飞向玩家
	 */
	@Override
	public final void beforeMove() {
		if (this.type != 1)
			return;

		PlayerPlane player = PlaneGameView.getInstance().currentPage.player;
		if (!(player instanceof SpreadShooter ||
		player instanceof RingShooter) ||
		player.getState() != PlaneState.PS_SPECIAL)
			return;

		float[] row;
		for (int t = 0; t < sprites.length; t++) {
			row = sprites[t];
			if (row[0] != 1.0F)
				continue;

			// Only rows flagged active (slot 0 equal to 1) whose box overlaps the player's box are
			// redirected.
			if (EngineUtil.rectsOverlap(
					player.posX + player.collisionBox[0],
					player.posY + player.collisionBox[1],
					player.collisionBox[2] - player.collisionBox[0],
					player.collisionBox[3] - player.collisionBox[1],
					row[1] + this.collisionBox[0],
					row[2] + this.collisionBox[1],
					this.collisionBox[2] - this.collisionBox[0],
					this.collisionBox[3] - this.collisionBox[1])) {
				int angle = PlaneSprite.angleDegrees(row[1], row[2], player.posX, player.posY);
				// The speed equals the distance to the player, capped at 50, e.g. an item 30 away
				// gets speed 30 aimed at the player's centre.
				float velX = PlaneSprite.distance(row[1], row[2], player.posX, player.posY);
				if (velX >= 50.0f) {
					velX = 50.0f;
				}
				row[3] = (float) (velX * Math.cos((angle * Math.PI) / 180.0));
				row[4] = (float) (Math.sin((angle * Math.PI) / 180.0) * velX);
			}
		}
	}
}
