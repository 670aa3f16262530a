/*
 * Draws a bar that extends sideways from startX toward endX, carried by a single sprite entry. It
 * starts one head width long. Once the entry's y passes a quarter of the display height, each
 * updateSprite lengthens it by a third, and it ends at endX. collisionBox and hitBox are rebuilt
 * at each length, relative to startX, so they cover the drawn bar.
 */
package cn.zx.project.plane.moving;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;

/**
 *横向伸展的目标
 *
 */
public final class SlidingTarget extends MovableBase {

	int reached = 0;
	
	float startX = 0.f, endX = 0.f;
	float currentX = 0.f, stepSize = 0.f;
	
	EncodedBitmap headSprite = null, trailSprite = null;
	
	public SlidingTarget(int startX, int y, int endX) {
		this.startX = startX;
		this.endX = endX;
		
		this.reached = 0;
		this.locked = true;
		int totalFrames = 3;
		// Only the sign of stepSize is read here. If startX equals endX it is 0, and the bar takes
		// the leftward branch.
		this.stepSize = (endX - startX) / (float) totalFrames;
		
		this.sprites = new float[1][];
		for (int i = 0; i < this.sprites.length; i++) {
			this.sprites[i] = new float[] { 1.0F, startX, y, 0.0F, PlaneScene.dragonSpeedBase * PlaneScene.speedFactor, 0.0F };
		}
		
		this.sprite = null;
		this.headSprite = PlaneGameView.getBitmap(110);
		this.trailSprite = PlaneGameView.getBitmap(111);
		
		// 盒子相对起点: 向右伸展时从 0 到长度, 向左时从负长度到 0
		if (this.stepSize > 0) {
			this.currentX = this.startX + this.headSprite.getWidth();
			// Example rightward, with startX 100 and a head 40 wide: currentX is 140 and the box
			// is {0, -20, 40, 20}.
			this.collisionBox = new int[] { 0, -20, (int)(this.currentX - this.startX), 20 };
			this.hitBox = new int[] { 0, -20, (int)(this.currentX - this.startX), 20 };
		} else {
			this.currentX = this.startX - this.headSprite.getWidth();
			this.collisionBox = new int[] { (int)(this.currentX - this.startX), -20, 0, 20 };
			this.hitBox = new int[] { (int)(this.currentX - this.startX), -20, 0, 20 };
		}
		this.edgeMask = 2;
	}
	
	@Override
	public final void drawPlaceholder(CanvasPainter g, int x, int y) {
		// The x argument is not used; placement comes from startX and currentX. The trail covers
		// the length minus the head plus 10 pixels, so a length of 300 with a 40-pixel head tiles
		// 270.
		int trailLen = (int)Math.abs(this.currentX - this.startX);
		if (this.currentX > this.startX) {
			g.tileImage(this.trailSprite, 0, (int)this.startX, y - this.trailSprite.getWidth() / 2 - 10, trailLen - this.headSprite.getWidth() + 10, this.trailSprite.getHeight());
			
			CanvasPainter.drawBitmapRegion(g.getCanvas(), this.headSprite, 0, this.headSprite.getWidth(), this.headSprite.getHeight(), 2, (int)this.currentX, y, 10);
		} else {
			g.tileImage(this.trailSprite, 0, (int)this.currentX + this.headSprite.getWidth(), y - this.trailSprite.getWidth() / 2 - 10, trailLen - this.headSprite.getWidth() + 10, this.trailSprite.getHeight());

			g.drawImage(this.headSprite, (int)this.currentX, y, 6);
		}
	}
	
	@Override
	public final void updateSprite(int spriteIndex) {
		// reached rises on every call once the entry is past a quarter of the display height, so
		// the bar reaches endX on the third such call.
		if (this.sprites[spriteIndex][2] > PlaneGameView.getInstance().displayBounds.height / 4) {
			this.reached++;
			if (this.reached <= 3) {
				// Example with startX 100 and endX 400: reached values 1, 2 and 3 give currentX
				// 200, 300 and 400 and box widths 100, 200 and 300.
				this.currentX = this.startX + this.reached * (this.endX - this.startX) / 3;
				if (this.currentX > this.startX) {
					this.collisionBox = new int[] { 0, -20, (int)(this.currentX - this.startX), 20 };
					this.hitBox = new int[] { 0, -20, (int)(this.currentX - this.startX), 20 };
				} else {
					this.collisionBox = new int[] { (int)(this.currentX - this.startX), -20, 0, 20 };
					this.hitBox = new int[] { (int)(this.currentX - this.startX), -20, 0, 20 };
				}
			} else {
				this.currentX = this.endX;
				if (this.currentX > this.startX) {
					this.collisionBox = new int[] { 0, -20, (int)(this.currentX - this.startX), 20 };
					this.hitBox = new int[] { 0, -20, (int)(this.currentX - this.startX), 20 };
				} else {
					this.collisionBox = new int[] { (int)(this.currentX - this.startX), -20, 0, 20 };
					this.hitBox = new int[] { (int)(this.currentX - this.startX), -20, 0, 20 };
				}
			}
		}
		super.updateSprite(spriteIndex);
	}

}
