/*
 * A bouncing pickup launched at speed 10 in a random direction. When it touches the player, it
 * raises the player's power by one, limited against 3 by clampToRange, calls onAwake, shows effect
 * 7 and adds 5 to the score; beforeMove counts down its life.
 */
package cn.zx.project.plane.sprite.item;

import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.sprite.BounceSprite;
import cn.zx.project.plane.sprite.PlayerPlane;

public final class Spinner extends BounceSprite {
	private static final int[] HITBOX = new int[]{	-45, -45, 45, 45 };

	public Spinner(float x, float y) {
		loadSprite(PlaneGame.animationFiles[70]);

		this.collisionBox = HITBOX;
		this.hitBox = HITBOX;
		this.locked = true;
		this.edgeMask = 0;
		// Uses the same angle mapping as Bomb: a draw of 240 stays 240 and 300 becomes 330, so the
		// speed of 10 splits into about (-5, -8.7) or (8.7, -5).
		int angle = EngineUtil.randomInRange(240, 300);
		angle = angle <= 270 ? 480 - angle : 30 + angle;
		this.extraX = 10.0f;
		this.sprites = new float[][]{
				{ 1.0F, x, y, (float) (this.extraX * Math.cos((angle * Math.PI) / 180.0)), (float) (this.extraX * Math.sin((angle * Math.PI) / 180.0)), 0.0F }
		};
	}

	@Override
	public final void onCollide(PlayerPlane player) {
		player.power = EngineUtil.clampToRange(player.power + 1, 3);
		player.onAwake();

		PlaneScene page = PlaneGameView.getInstance().currentPage;
		page.createEffect(7, (int)player.posX, (int)player.posY, 0);
		PlaneGameView.getInstance().gameState.score += 5;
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
