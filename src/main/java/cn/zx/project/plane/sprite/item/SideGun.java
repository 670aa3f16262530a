/*
 * A pickup of type 0 or 1 that drifts down at the scrolled speed. Its type picks the sprite and
 * box from two-entry tables, so only those two values work. When it touches the player, it adds
 * energy, shows effect 6 and adds 10 to the score, and each frame it moves through bounceAt and
 * counts down its life.
 */
package cn.zx.project.plane.sprite.item;

import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.sprite.BounceSprite;
import cn.zx.project.plane.sprite.PlayerPlane;

public final class SideGun extends BounceSprite {
	/** 每种类型的碰撞盒 */
	private static final int[][] OFFSETS = new int[][]{	{-28, -32, 28, 32}, {-35, -42, 35, 42}};
	/** 每种类型的精灵 */
	private static final int[] SPRITE_IDS = new int[]{	95, 21 };
	int type;

	public SideGun(int type, float x, float y) {
		this.type = type;
		loadSprite(PlaneGame.animationFiles[SPRITE_IDS[type]]);
		// The same array serves as both the collision box and the hit box.
		int[] offset = OFFSETS[type];
		this.collisionBox = offset;
		this.hitBox = offset;

		this.locked = true;
		this.edgeMask = 15;
		this.sprites = new float[][] {
				{ 1.0F, x, y, 0.0f, PlaneScene.dragonSpeedBase * PlaneScene.speedFactor, 0.0F }
		};
	}

	@Override
	public final void onCollide(PlayerPlane player) {
		// Type 0 adds one to energy and type 1 adds three; both are capped at maxEnergy. Other types
		// only give the effect and score.
		switch (this.type) {
		case 0:
			player.data.energy++;
			// Example: energy 9 with a max of 10 becomes 12 for type 1, and clampToRange then
			// limits it against maxEnergy.
			player.data.energy = EngineUtil.clampToRange(player.data.energy, player.data.maxEnergy);
			break;
		case 1:
			player.data.energy += 3;
			player.data.energy = EngineUtil.clampToRange(player.data.energy, player.data.maxEnergy);
			break;
		default:
			break;
		}

		PlaneScene page = PlaneGameView.getInstance().currentPage;
		page.createEffect(6, (int)player.posX, (int)player.posY, 0);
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
