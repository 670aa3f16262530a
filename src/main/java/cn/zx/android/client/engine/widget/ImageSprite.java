/*
 * Paints one bitmap the same way in normal, active and captured states, and on construction
 * resizes the target to that bitmap.
 */
package cn.zx.android.client.engine.widget;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;

public final class ImageSprite extends DebugPainter {
	public EncodedBitmap image = null;
	String imageName = null;

	public ImageSprite(Widget _target, EncodedBitmap _bmp) {
		super(_target);
		image = _bmp;
		imageName = _bmp.getSource();
		// Writes into the target's existing layout size, so the target must already have a layout;
		// its position is kept.
		_target.layout.size.x = image.getWidth();
		_target.layout.size.y = image.getHeight();
	}

	@Override
    public final void draw(CanvasPainter g, Widget _target) {
		int x = _target.originX + _target.layout.position.x + _target.hitOffsetX;
		int y = _target.originY + _target.layout.position.y + _target.hitOffsetY;
		// Uses transform 0 and no paint, with the widget's touch point and scale.
		CanvasPainter.drawBitmapTransformed(g.getCanvas(), image, 0, 0, image.getWidth(), image.getHeight(), 
				0, x, y, 20, null, _target.getTouchX(), _target.getTouchY(),
				_target.getScaleX(), _target.getScaleY());
	}

	@Override
    public final void paintActive(CanvasPainter g, Widget _target) {
		draw(g, _target);
	}

	@Override
    public final void paintCaptured(CanvasPainter g, Widget _target) {
		draw(g, _target);
	}
}
