/*
 * Draws the summon intro for a DragonSummonStage and counts its draw calls in age. For the first
 * 32 calls it draws the image around the screen centre, and from then on every call hands over to
 * the owner's layoutPanels.
 */
package cn.zx.project.plane.stage.dragon;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGameView;

final class ExpandingRingEffect extends DebugPainter {
	final DragonSummonStage owner;
	EncodedBitmap image = null;
	int age = 0;

	public ExpandingRingEffect(DragonSummonStage owner, Widget widget,
			EncodedBitmap image) {
		super(widget);
		this.owner = owner;
		this.image = image;
	}

	// fades out while growing for 32 frames, then hands over to the panel layout
	@Override
	public final void draw(CanvasPainter canvasPainter, Widget widget) {
		if (this.age < 32) {
			int alpha = canvasPainter.getAlpha();
			// Alpha drops by 8 per call and scale grows by about 0.025. Age 0 gives alpha 256 and
			// scale 1.0, age 16 gives 128 and 1.4, and age 31 gives 8 and about 1.78.
			canvasPainter.setAlpha(Math.max(0, 256 - this.age * 256 / 32));
			float scale = 1.0F + this.age * 0.79999995F / 32.0F;
			int screenX = PlaneGameView.getInstance().displayBounds.width / 2;
			int screenY = PlaneGameView.getInstance().displayBounds.height / 2;
			CanvasPainter.drawBitmapScaled(canvasPainter.getCanvas(), this.image, 0, screenX,
					screenY, 3, canvasPainter.getPaintValue(),
					widget.getTouchX(), widget.getTouchY(), scale, scale);
			// The previous alpha is restored so that later drawing on this canvas is not faded.
			canvasPainter.setAlpha(alpha);
		} else {
			this.owner.layoutPanels();
		}
		++this.age;
	}
}
