/*
 * A powerup that starts at the top edge, at a random x in the middle half of the screen, and falls
 * at dragonSpeedBase, not scaled by speedFactor. Drawing is skipped while the given scene is
 * paused.
 */
package cn.zx.project.plane.sprite.shield;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.sprite.SimpleEnemy;

public final class ShieldPowerup extends SimpleEnemy {
	PlaneScene scene;

	public ShieldPowerup(PlaneScene scene) {
		this.locked = true;
		this.layer = 0;
		// Chooses sprite 97 or 98 by the result of randomBelow(1).
		int id = EngineUtil.randomBelow(1) == 0 ? 97 : 98;
		this.sprite = PlaneGameView.getSprite(id);
		this.velX = 0.0f;
		this.velY = PlaneScene.dragonSpeedBase;
		this.edgeMask = 2;
		this.posY = 0.0f;
		int w = PlaneGameView.getInstance().displayBounds.width;
		// Example: a 480-wide screen gives an x between 120 and 360.
		this.posX = EngineUtil.randomInRange(w >> 2, (w * 3) >> 2);
		
		this.scene = scene;
	}

	@Override
	public final void onDraw(CanvasPainter painter) {
		if (scene.isPaused())
			return;
		
		super.onDraw(painter);
	}
}
