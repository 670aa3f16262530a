/*
 * A pickup that bounces away from its spawn point at speed 30 and counts down a 100-tick life each
 * frame. When it touches the player, it puts the player into the special state, shows effect 5 and
 * adds 10 to the score.
 */
package cn.zx.project.plane.sprite.item;

import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.sprite.BounceSprite;
import cn.zx.project.plane.sprite.PlaneState;
import cn.zx.project.plane.sprite.PlayerPlane;

public final class Bomb extends BounceSprite {
	private static final int[] HITBOX = new int[]{	-37, -37, 37, 37 };

	public Bomb(float x, float y) {
		loadSprite(PlaneGame.animationFiles[65]);

		this.collisionBox = HITBOX;
		this.hitBox = HITBOX;
		this.locked = true;
		this.edgeMask = 0;
		// A draw of 270 or less maps to 480 minus it, and a higher one to 30 plus it, giving
		// 210–240 or 301–330 degrees; e.g. 240 stays 240, so the velocity is about (-15, -26).
		int angle = EngineUtil.randomInRange(240, 300);
		angle = angle <= 270 ? 480 - angle : 30 + angle;
		this.extraX = 30.0f;
		this.sprites = new float[][]{
				{ 1.0F, x, y, (float) (this.extraX * Math.cos((angle * Math.PI) / 180.0)), (float) (this.extraX * Math.sin((angle * Math.PI) / 180.0)), 0.0F }
		};
		this.lifeTicks = 100;
	}

	/**
	 * 被玩家碰到，玩家进入特殊状态
	 */
	@Override
	public final void onCollide(PlayerPlane player) {
		player.setState(PlaneState.PS_SPECIAL);
		player.onSpecialStart();

		PlaneScene page = PlaneGameView.getInstance().currentPage;
		page.createEffect(5, (int)player.posX, (int)player.posY, 0);
		PlaneGameView.getInstance().gameState.score += 10;
	}

	@Override
	protected final void updateSprite(int index) {
		bounceAt(index);
	}

	@Override
	public final void beforeMove() {
		countDown();
	}
}
