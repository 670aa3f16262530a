/*
 * Builds a button painter from three state images fetched from the game's asset cache and draws
 * the image for the widget's state at the widget's position. create turns a style number and a
 * source name into image names and paints. Style 0 loads three suffixed files, styles 1 to 4 reuse
 * one image for every state, and only style 1 sets per-state paints. Styles 3 and 4 also draw the
 * active state scaled about the widget's centre.
 */
package cn.zx.android.client.engine.widget;

import android.graphics.Bitmap;
import android.graphics.Paint;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.brironor.android.client.engine.GameThread;
import cn.zx.android.client.engine.geom.Layout;

/**
 * Draws a widget from three state images: images[0] in draw, images[1] in paintActive and
 * images[2] in paintCaptured, each with the paint at the same index.
 */
public class ImageButton extends DebugPainter {
	/**
	 * Appended in this order to a base name by withSuffixes, giving the names for image indices 0,
	 * 1 and 2.
	 */
	public static final String stateSuffixes[] = new String[]{ "_n.png", "_s.png", "_d.png" };
	/**
	 * Used only by style 1, where state i takes CanvasPainter.getPaint(paintIndices[i]); states 1
	 * and 2 therefore use paints 2 and 1.
	 */
	private static final int paintIndices[] = new int[] {0, 2, 1};
	public EncodedBitmap images[] = null;
	protected Paint paints[] = null;
	protected int style = 0;
	protected int transform = 0;
	protected float scale = 1.1f;

	public ImageButton(Widget _target) {
		// Uses style 0 names that do not pass through buildParams, such as tmp/u_btn1_n.png, and
		// three null paints.
		this(_target, 0, withSuffixes("tmp/u_btn1", stateSuffixes), new Paint[3]);
	}

	public ImageButton(Widget _target, int _style, String _tex[], Paint _paints[]) {
		super(_target);
		style = _style;
		paints = _paints;
		images = new EncodedBitmap[_tex.length];
		for(int i = 0; i < images.length; i++) {
			// Each cached entry must be an EncodedBitmap. _tex must be non-empty, because the
			// target's layout is sized from the first image.
			images[i] = (EncodedBitmap) (GameThread.getInstance().assetCache.get(_tex[i]));
		}
		_target.layout = Layout.of(images[0].getWidth(), images[0].getHeight());
	}

	public static ImageButton create(Widget _target, int _style, String _src) {
		String _tex[] = null;
		Paint _paints[] = null;
		Bitmap.Config clrmode = Bitmap.Config.ARGB_8888;
		switch(_style) {
		case 0:
			_tex = withSuffixes(_src, stateSuffixes);
			for(int i = 0; i < _tex.length; i++) {
				_tex[i] = EncodedBitmap.buildParams(_tex[i], 0, clrmode);
				EngineUtil.logVerbose(_tex[i]);
			}
			_paints = new Paint[3];
			break;
		case 1:
			_paints = new Paint[3];
			for(int i = 0; i < _paints.length; i++) {
				_paints[i] = CanvasPainter.getPaint(paintIndices[i]);
			}
			_src = EncodedBitmap.buildParams(_src, 0, clrmode);
			_tex = new String[]{_src, _src, _src};
			break;
		case 2:
			_src = EncodedBitmap.buildParams(_src, 0, clrmode);
			_tex = new String[]{_src, _src, _src};
			_paints = new Paint[3];
			break;
		case 3:
			_src = EncodedBitmap.buildParams(_src, 0, clrmode);
			_tex = new String[]{_src, _src, _src};
			_paints = new Paint[3];
			break;
		case 4:
			_src = EncodedBitmap.buildParams(_src, 1, clrmode);
			_tex = new String[]{_src, _src, _src};
			_paints = new Paint[3];
			break;
		// Any other style ignores _src and falls back to the default button.
		default:
			return new ImageButton(_target);
		}
		return new ImageButton(_target, _style, _tex, _paints);
	}

	private void drawPart(CanvasPainter g, Widget _target, EncodedBitmap tex, Paint clr) {
		// The screen position is origin plus hit offset plus layout position. The widget's touch
		// point and scale drive the transform.
		int x = _target.originX + _target.hitOffsetX + _target.layout.position.x;
		int y = _target.originY + _target.hitOffsetY + _target.layout.position.y;
		CanvasPainter.drawBitmapTransformed(
				g.getCanvas(), 
				tex,
				0, 0, tex.getWidth(), tex.getHeight(),
				transform,  x, y, 20,
				clr,
				_target.getTouchX(),
				_target.getTouchY(),
				_target.getScaleX(),
				_target.getScaleY()
			);
	}

	private static String[] withSuffixes(String _src, String suffixes[]) {
		String result[] = new String[suffixes.length];
		for(int i = 0; i < result.length; i++) {
			result[i] = _src + suffixes[i];
		}
		return result;
	}

	@Override
	public void draw(CanvasPainter g, Widget _target) {
		drawPart(g, _target, this.images[0], this.paints[0]);
	}

	@Override
	public void paintActive(CanvasPainter g, Widget _target) {
		if (style != 3 && style != 4) {
			drawPart(g, _target, this.images[1], this.paints[1]);
		} else {
			int x = _target.originX + _target.hitOffsetX + _target.layout.position.x;
			int y = _target.originY + _target.hitOffsetY + _target.layout.position.y;
			// Scales images[1] by scale, 1.1 by default, about the widget's centre rather than its
			// touch point. At x 100 with width 60, the pivot x is 130.
			CanvasPainter.drawBitmapTransformed(g.getCanvas(), images[1], 0, 0, images[1].getWidth(), images[1].getHeight(), 
                    transform, x, y, 20, paints[1], 
                    x + (_target.layout.size.x / 2), y + (_target.layout.size.y / 2),
                    this.scale, this.scale);
		}
	}

	@Override
	public void paintCaptured(CanvasPainter g, Widget _target) {
		drawPart(g, _target, this.images[2], this.paints[2]);
	}
}
