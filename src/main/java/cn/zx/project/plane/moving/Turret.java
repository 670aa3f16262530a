/*
 * Base for turrets that scroll down with the scene and take a set number of hits. The constructor
 * fills each sprite row with the given x and y and the scrolled speed, sets up the hit points,
 * then loads the subclass's sprite. damageSprite counts hits down, and at zero it hides the row
 * and spawns effect 1 at its position.
 */
package cn.zx.project.plane.moving;

import cn.brironor.android.client.engine.AnimationData;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.sprite.DurableSpriteGroup;

public abstract class Turret extends DurableSpriteGroup {
	/** 最大次数，不同的实现有不同的限制 */
	protected int maxHits;

	/**
	 * configure is called from this constructor before any subclass field initializer or
	 * constructor body runs, so it can rely on none of the subclass's own state; it must set
	 * maxHits, which is then copied into every hit-point slot.
	 */
	public Turret(int col, int y) {
		/* 1.进入 */
		for (int t = 0; t < this.sprites.length; t++) {
			this.sprites[t] = new float[]{
				1.0F, col, y, 0.0f, PlaneScene.dragonSpeedBase * PlaneScene.speedFactor, 0.0F
			};
		}

		/* 2.设置碰坏几次 */
		configure();
		for (int t = 0; t < this.hitPoints.length; t++) {
			this.hitPoints[t] = maxHits;
		}

		/* 3.创建精灵 */
		this.sprite = createSprite();
		this.sequence = -1;
		this.locked = true;
		setSequence(0, true);
		this.edgeMask = 14;
	}

	@Override
	public final void damageSprite(int damage, int row) {
		// Hits are ignored while the row's box is still wholly above the screen top; any other
		// call removes one point whatever the damage, and switches to sequence 1.
		if (this.sprites[row][2] + this.hitBox[3] < 0.0F)
			return;

		this.hitPoints[row]--;
		if (this.hitPoints[row] < this.maxHits) {
			setSequence(1, false);
		}

		if (this.hitPoints[row] <= 0) {
			this.sprites[row][0] = 0.0F;

			PlaneScene page = PlaneGameView.getInstance().currentPage;
			int posX = (int) this.sprites[row][1];
			int posY = (int) this.sprites[row][2];
			page.createEffect(1, posX, posY, 0);
		}
	}

	@Override
	public final boolean isDestroyable() {
		return true;
	}

	/** 创建精灵 */
	public abstract AnimationData createSprite();

	/** 配置碰坏次数等 */
	public abstract void configure();
}
