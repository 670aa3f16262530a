/*
 * Draws text, images, digit strips and rectangles onto an Android Canvas through one working
 * Paint, placing each item from anchor bits: 8 right, 1 horizontal centre, 0x20 bottom, 2 vertical
 * centre. setCanvas must be called before any instance drawing method, since they all draw on that
 * canvas. save and restore pair a canvas save with copies of the paint and the current alpha kept
 * on two stacks. Static helpers build one shared matrix to draw bitmap regions flipped, rotated or
 * scaled, and getPaint hands out lazily built colour-filter paints.
 */
package cn.brironor.android.client.engine;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;

import java.util.Vector;

public final class CanvasPainter extends SceneNode {
	private Canvas canvas;
	/**
	 * Holds the clip bounds that tileImage saves before it replaces the clip, so it can put them
	 * back afterwards.
	 */
	private final Vector clipStack;
	public static float scaleX, scaleY;
	/**
	 * Shared by every static bitmap helper and reset at the start of each call, so its contents
	 * only matter within a single draw.
	 */
	static Matrix sMatrix;
	static Matrix sFlipMatrix;
	static float flipValues[];
	static {
		sMatrix = new Matrix();
		sFlipMatrix = new Matrix();
		// A row-major 3x3 matrix that negates x, mirroring around the y axis;
		// drawBitmapTransformed loads it into sFlipMatrix on each call.
		flipValues = new float[] { -1, 0, 0, 0, 1, 0, 0, 0, 1 };
		scaleX = scaleY = 1f;
	}

	private final Rect textBounds;

	private Paint paint;

	private int alpha;
	static int[] indexBufferA = null;
	static int[] indexBufferB = null;
	static int[] indexBufferC = null;
	static int[] indexBufferD = null;

	CanvasPainter() {
		textBounds = new Rect();
		clipStack = new Vector();
		// A new instance has no paint yet, so this block runs on every construction and loads the
		// custom typeface into the static customTypeface.
		if (paint == null) {
			paint = new Paint();
			if(GameConfig.customFont) {
				customTypeface = Typeface.createFromAsset(GActivity.getInstance().getAssets(), GameConfig.fontFile);
				this.paint.setTypeface(customTypeface);
				this.paint.setAntiAlias(true);
			}
			// Enables anti-aliasing and bitmap filtering; drawTextAligned installs it only for the
			// duration of one drawText call.
			drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
					| Paint.FILTER_BITMAP_FLAG);
		}

		// The colour carries its own alpha byte, so the alpha field, still 0 here, is not applied;
		// setAlpha then makes 255 the alpha for later colours that have no alpha byte.
		setColor(0xffffffff);
		setAlpha(255);
		setTextSize(GameConfig.headingFontSize);
		paintStack = new Vector();
		alphaStack = new Vector();
		// Both stacks start with one entry holding the initial paint copy and alpha.
		paintStack.add(new Paint(paint));
		alphaStack.add(Integer.valueOf(alpha));
	}

	/**
	 * Measures the ink bounds of one character; with a custom font the width is scaled and kept as
	 * an int, so a fractional scale truncates it.
	 */
	private int measureChar(char c) {
		paint.getTextBounds(String.valueOf(c), 0, 1, textBounds);
		int charWidth = textBounds.width();
		if (GameConfig.customFont)
			charWidth *= GameConfig.charWidthScale;
		return charWidth;
	}

	// colours without an alpha byte take the current alpha
	private int applyAlpha(int color) {
		// Only a top byte of exactly zero counts as missing: with alpha 200, 0x00ff0000 becomes
		// 0xc8ff0000. A fully transparent colour therefore can't be set this way.
		if ((color & 0xff000000) == 0)
			color |= (alpha << 24);
		return color;
	}

	// anchor bit 8: right, bit 1: horizontal centre
	public static int alignOffset(int offset, int width, int alignment) {
		// Right wins over centre when both bits are set. With offset 100 and width 40, anchor 8
		// gives 60 and anchor 1 gives 80.
		if ((alignment & 8) != 0)
			offset -= width;
		else if ((alignment & 1) != 0)
			offset -= (width / 2);
		return offset;
	}

	// anchor bit 0x20: bottom, bit 2: vertical centre
	public static int alignOffsetY(int offset, int height, int alignment) {
		if ((alignment & 0x20) != 0)
			offset -= height;
		else if ((alignment & 2) != 0)
			offset -= (height / 2);
		return offset;
	}

	public final Canvas getCanvas() {
		return canvas;
	}

	public final int getWidth() {
		return canvas.getWidth();
	}

	public final int getHeight() {
		return canvas.getHeight();
	}

	public final void scale(float x, float y) {
		canvas.scale(x, y);
	}

	public final void drawLine(float x1, float y1, float x2, float y2) {
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	public final int getColor() {
		return paint.getColor();
	}

	/**
	 * Updates both the field used by applyAlpha and the paint; a later setColor with its own alpha
	 * byte changes the paint alpha but not this field.
	 */
	public final void setAlpha(int alpha) {
		this.alpha = alpha;
		paint.setAlpha(alpha);
	}

	public final void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	/**
	 * restore swaps in the popped copy, so a Paint taken from getPaintValue before restore is no
	 * longer the one in use.
	 */
	private Vector paintStack;

	// the alpha for colours without an alpha byte, saved and restored with the paint
	private Vector alphaStack;

	public final void drawImage(EncodedBitmap image, int x, int y, int anchor) {
		if (image != null)
			image.draw(this, x, y, anchor, paint);
	}

	/**
	 * Tile counts round up so the area is covered: width 100 over 30-pixel tiles gives 3.33,
	 * raised to 4.33, and the loop draws 4 tiles; an exact 90 gives 3.
	 */
	public final void tileImage(EncodedBitmap image, int transform, int x, int y, int width, int height) {
		int imgWidth = image.getWidth();
		int imgHeight = image.getHeight();
		float cx = (float) width / imgWidth;
		float cy = (float) height / imgHeight;
		if (cx != (int) cx)
			cx += 1.0f;
		if (cy != (int) cy)
			cy += 1.0f;
		// REPLACE ignores the outer clip, and the saved bounds come back as a plain rectangle, so
		// a non-rectangular earlier clip is restored as its bounding box.
		clipStack.add(canvas.getClipBounds());
		canvas.clipRect(x, y, width + x, height + y, Region.Op.REPLACE);
		for (int i = 0; i < cx; ++i)
			for (int j = 0; j < cy; ++j)
				drawImageTransformed(image, 0, 0, imgWidth, imgHeight, transform, x + i * imgWidth, y + j * imgHeight,
						0);
		Rect rect = (Rect) clipStack.remove(clipStack.size() - 1);
		canvas.clipRect(rect, Region.Op.REPLACE);
	}

	public final void drawImageTransformed(EncodedBitmap image, int srcX, int srcY, int srcWidth, int srcHeight,
			int transform, int destX, int destY, int anchor) {
		drawBitmapAligned(canvas, image, srcX, srcY, srcWidth, srcHeight, transform, destX, destY, anchor, paint);
	}

	/**
	 * Passes the colour through applyAlpha; a radius of 0 removes the shadow layer.
	 */
	private void setShadow(float radius, float dx, float dy, int color) {
		color = applyAlpha(color);
		paint.setShadowLayer(radius, dx, dy, color);
	}

	public final void drawText(String text, int x, int y, int anchor) {
		drawTextAligned(text, x, y, anchor, true);
	}

	/**
	 * The blur radius is one eighth of the text size by integer division, so size 24 gives 3; the
	 * paint colour stays set to color afterwards.
	 */
	public final void drawTextWithShadow(String msg, int x, int y, int anchor, int color, int shadowColor) {
		setShadow(getTextSize() / 8, 2, 2, shadowColor);
		setColor(color);
		drawTextAligned(msg, x, y, anchor, false);
		setShadow(0, 0, 0, 0);
	}

	/**
	 * Draws the outline colour at all eight one-pixel neighbours, then the main colour on top,
	 * leaving the paint set to color.
	 */
	public final void drawTextOutlined(String text, int x, int y, int anchor, int color, int outlineColor,
			boolean trimBearing) {
		setColor(outlineColor);
		drawTextAligned(text, x - 1, y - 1, anchor, trimBearing);

		drawTextAligned(text, x, y - 1, anchor, trimBearing);
		drawTextAligned(text, x + 1, y - 1, anchor, trimBearing);

		drawTextAligned(text, x - 1, y, anchor, trimBearing);
		drawTextAligned(text, x + 1, y, anchor, trimBearing);

		drawTextAligned(text, x - 1, y + 1, anchor, trimBearing);
		drawTextAligned(text, x, y + 1, anchor, trimBearing);
		drawTextAligned(text, x + 1, y + 1, anchor, trimBearing);
		setColor(color);
		drawTextAligned(text, x, y, anchor, trimBearing);
	}

	/**
	 * Draws nothing for null or empty text. Alignment uses the ink box, not the advance width:
	 * with left 2, top -20 and height 24, y 50 with vertical centring becomes 70 - 12 = 58.
	 */
	public final void drawTextAligned(String text, int x, int y, int anchor, boolean trimBearing) {
		if (text != null && text.length() != 0) {
			int textBegin = 0;
			int textEnd = text.length();
			paint.getTextBounds(text, textBegin, textEnd, textBounds);
			int textWidth = textBounds.width(), textHeight = textBounds.height();
			// Bounds are measured from the baseline with a negative top, so subtracting top puts y
			// at the top of the ink box. The left bearing is only removed when trimBearing is true.
			int textXOffset = trimBearing ? x - textBounds.left : x, textYOffset = y - textBounds.top;
			int justifyX = alignOffset(textXOffset, textWidth, anchor);
			int justifyY = alignOffsetY(textYOffset, textHeight, anchor);
			// The earlier draw filter is put back so other drawing keeps its own filtering.
			DrawFilter backup = canvas.getDrawFilter();
			canvas.setDrawFilter(drawFilter);
			canvas.drawText(text, justifyX, justifyY, paint);
			canvas.setDrawFilter(backup);
		}
	}

	// pads to six digits with leading zeros
	public final void drawNumbersDefault(int[] indices, EncodedBitmap image, int x, int y, int indexWidth,
			int indexHeight) {
		// Arrays shorter than six are copied right-aligned into a zeroed array, so {1, 2} becomes
		// {0, 0, 0, 0, 1, 2}. Anchor 6 only sets bit 2, so the digits are left-aligned at x and
		// vertically centred.
		int[] remapping = 6 > indices.length ? (new int[6]) : indices;
		if (remapping != indices) {
			for (int i = 0; i < remapping.length; ++i)
				remapping[i] = 0;
			System.arraycopy(indices, 0, remapping, 6 - indices.length, indices.length);
		}
		drawNumbers(remapping, image, x, y, 6, indexWidth, indexHeight);
	}

	/**
	 * Each index picks a column of width indexWidth in a horizontal strip; -1 skips the digit but
	 * still takes its slot. The right and centre bits are not exclusive here, so both offsets
	 * apply if both are set. Three digits of width 10 with anchor 8 at x 100 start at 70.
	 */
	public final void drawNumbers(int[] indices, EncodedBitmap image, int x, int y, int anchor, int indexWidth,
			int indexHeight) {
		int itemSpacing = 0;
		if (image == null)
			return;

		int curX = x;
		if ((anchor & 8) != 0)
			curX -= indices.length * (indexWidth + itemSpacing) - itemSpacing;
		if ((anchor & 1) != 0)
			curX -= indices.length * (indexWidth + itemSpacing) - itemSpacing >> 1;
		int curY = y;
		if ((anchor & 0x20) != 0)
			curY -= indexHeight;
		if ((anchor & 2) != 0)
			curY -= indexHeight >> 1;

		for (int i = 0; i < indices.length; ++i) {
			if (indices[i] != -1)
				drawImageTransformed(image, indexWidth * indices[i], 0, indexWidth, indexHeight, 0, curX
						+ (indexWidth + itemSpacing) * i, curY, 20);
		}
	}

	/**
	 * '|' forces a break and is dropped. A character that would overflow the line starts the next
	 * one: with full width 20 and limit 50, the third ideograph gives 60 and begins a new line. An
	 * overflowing first character yields an empty line, and empty text gives an empty array.
	 */
	public final String[] wrapText(String text, int resultWidth) {
		Vector lines = new Vector();
		char[] charBuffer = text.toCharArray();
		int lineBegin = 0;
		int lineWdith = 0;
		// Widths are estimates: CJK and full-width characters count as this ideograph's width,
		// digits as half of it, and the listed punctuation and space as full.
		int fullWidth = measureChar('数');
		for (int i = 0; i < charBuffer.length; ++i) {
			if (charBuffer[i] == '|') {
				lines.add(text.substring(lineBegin, i));
				lineBegin = i + 1;
				lineWdith = 0;
				continue;
			}
			int charWidth = measureChar(charBuffer[i]);
			boolean bHan = Character.UnicodeBlock.of(charBuffer[i]) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
					|| Character.UnicodeBlock.of(charBuffer[i]) == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
					|| Character.UnicodeBlock.of(charBuffer[i]) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
					|| Character.UnicodeBlock.of(charBuffer[i]) == Character.UnicodeBlock.GENERAL_PUNCTUATION
					|| Character.UnicodeBlock.of(charBuffer[i]) == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
					|| Character.UnicodeBlock.of(charBuffer[i]) == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
			if (bHan) {
				charWidth = fullWidth;
			} else {
				boolean bDigit = Character.isDigit(charBuffer[i]);
				if (bDigit) {
					charWidth = fullWidth / 2;
				} else {
					switch (charBuffer[i]) {
					case ' ':
					case '。':
					case '！':
					case '，':
					case '；':
						charWidth = fullWidth;
						break;
					case '\u3000':
						charWidth = fullWidth;
						break;
					default:
						break;
					}
				}
			}

			if (lineWdith + charWidth > resultWidth) {
				lines.add(text.substring(lineBegin, i));
				lineBegin = i;
				lineWdith = charWidth;
			} else
				lineWdith += charWidth;
		}
		// Adds the rest only if characters remain, so text ending in '|' gets no trailing empty
		// line.
		if (lineBegin <= charBuffer.length - 1) {
			lines.add(text.substring(lineBegin, charBuffer.length));
		}
		String[] result = new String[lines.size()];
		for (int i = 0; i < result.length; ++i)
			result[i] = (String) lines.elementAt(i);
		return result;
	}

	public final Paint getPaintValue() {
		return paint;
	}

	/**
	 * The running totals are kept beside the canvas transform, which holds the real translation.
	 */
	public final void translate(float x, float y) {
		translateX += x;
		translateY += y;
		canvas.translate(x, y);
	}

	public final void strokeRect(float x, float y, float width, float height) {
		// The style stays set on the shared paint, so later text and shapes draw with it until
		// another call changes it.
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public final void setColor(int color) {
		color = applyAlpha(color);
		paint.setColor(color);
	}

	public final void drawTextBold(String text, int x, int y, int anchor, int color, int outlineColor) {
		drawTextOutlined(text, x, y, anchor, color, outlineColor, true);
	}

	/**
	 * Every save must be paired with restore, which pops both stacks and the canvas state
	 * together.
	 */
	public final void save() {
		paintStack.add(new Paint(paint));
		alphaStack.add(Integer.valueOf(alpha));
		canvas.save();
	}

	public final void fillRect(float x, float y, float width, float height) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	private float translateX, translateY;

	public final int getAlpha() {
		return alpha;
	}

	public final int getTextSize() {
		return (int) paint.getTextSize();
	}

	public final void setTextSize(int size) {
		paint.setTextSize(size);
	}

	public final void restore() {
		canvas.restore();
		paint = (Paint) paintStack.remove(paintStack.size() - 1);
		alpha = ((Integer) alphaStack.remove(alphaStack.size() - 1)).intValue();
	}

	public final void fillBackground(int color) {
		color = applyAlpha(color);
		canvas.drawColor(color);
	}

	/**
	 * Moves the image's anchor point to the origin, rotates around it, then places it: with anchor
	 * (16,16), destination (100,50) and zero offsets, that pixel lands on (100,50). The null paint
	 * ignores the current alpha and filter.
	 */
	public static void drawBitmapRotated(Canvas t, EncodedBitmap image, int imageAnchorX, int imageAnchorY,
			int anchorOffsetX, int anchorOffsetY, int degree, int destX, int destY) {
		t.save();
		sMatrix.reset();

		sMatrix.postTranslate(-imageAnchorX, -imageAnchorY);
		sMatrix.postRotate(degree);

		sMatrix.postTranslate(destX + anchorOffsetX, destY + anchorOffsetY);

		t.drawBitmap(image.getBitmap(), sMatrix, null);
		t.restore();
	}

	/**
	 * The anchor lands on (x + imageAnchorX, y + imageAnchorY), so the image turns about its own
	 * anchor while its unrotated top-left stays at (x, y).
	 */
	public static void drawBitmapRotatedWithPaint(Canvas t, EncodedBitmap image, int imageAnchorX, int imageAnchorY,
			int degree, int x, int y, Paint paint) {
		t.save();
		sMatrix.reset();

		sMatrix.postTranslate(-imageAnchorX, -imageAnchorY);
		sMatrix.postRotate(degree);

		sMatrix.postTranslate(x + imageAnchorX, y + imageAnchorY);

		t.drawBitmap(image.getBitmap(), sMatrix, paint);
		t.restore();
	}

	public PaintFlagsDrawFilter drawFilter;

	// index 0 is the stage paint, the others filter through a colour matrix
	public static Paint getPaint(int paintIndex) {
		Paint paint;
		if (paintIndex == 0) {
			paint = GameThread.getInstance().renderSurface.paint;
		} else {
			if (colorFilterPaints[paintIndex] == null) {
				colorFilterPaints[paintIndex] = new Paint();
				if(GameConfig.customFont) {
					colorFilterPaints[paintIndex].setTypeface(CanvasPainter.customTypeface);
					colorFilterPaints[paintIndex].setAntiAlias(true);
				}

				ColorMatrix cm = new ColorMatrix();
				cm.set(colorMatrices[paintIndex]);
				ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
				colorFilterPaints[paintIndex].setColorFilter(f);
			}
			paint = colorFilterPaints[paintIndex];
		}
		return paint;
	}

	/**
	 * Each row is a 4x5 Android colour matrix: rows for red, green, blue and alpha, each with four
	 * multipliers and an added offset. Index 0 is identity, 1 greyscale, 2 adds 100 to all
	 * channels, 3 subtracts 100, 4 adds 100 to red, 5 to blue and 6 to green.
	 */
	private static final float colorMatrices[][] = {
			{ 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 },
			{ 0.308f, 0.609f, 0.082f, 0, 0, 0.308f, 0.609f, 0.082f, 0, 0, 0.308f, 0.609f, 0.082f, 0, 0, 0, 0, 0, 1, 0 },
			{ 1, 0, 0, 0, 100, 0, 1, 0, 0, 100, 0, 0, 1, 0, 100, 0, 0, 0, 1, 0 },
			{ 1, 0, 0, 0, -100, 0, 1, 0, 0, -100, 0, 0, 1, 0, -100, 0, 0, 0, 1, 0 },
			{ 1, 0, 0, 0, 100, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 },
			{ 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 100, 0, 0, 0, 1, 0 },
			{ 1, 0, 0, 0, 0, 0, 1, 0, 0, 100, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 } };

	private static Paint[] colorFilterPaints = new Paint[colorMatrices.length];

	/**
	 * Scale factors of 1 make the fixed point irrelevant.
	 */
	private static void drawBitmapAligned(Canvas t, EncodedBitmap image, int sx, int sy, int sw, int sh, int transform,
			int x, int y, int align, Paint paint) {
		drawBitmapTransformed(t, image, sx, sy, sw, sh, transform, x, y, align, paint, x + sw / 2, y + sh / 2,
				1.0f, 1.0f);
	}

	public static void drawBitmapRegion(Canvas t, EncodedBitmap image, int sy, int sw, int sh, int transform,
			int x, int y, int align) {
		drawBitmapAligned(t, image, 0, sy, sw, sh, transform, x, y, align, null);
	}

	/**
	 * Aligns using the rotated size, centres the source region on the origin, scales it, clips to
	 * the destination box so neighbouring frames in the sheet stay hidden, applies the transform,
	 * then moves the centre to the box centre. Align 0 and 20 both mean top-left.
	 */
	public static void drawBitmapTransformed(Canvas t, EncodedBitmap image, int sx, int sy, int sw, int sh,
			int transform, int x, int y, int align, Paint paint, int fixedX, int fixedY, float scaleX, float scaleY) {
		t.save();
		sMatrix.reset();

		sFlipMatrix.setValues(flipValues);

		// transforms 4 to 7 swap width and height
		int rotatedW = (transform >= 4 ? sh : sw);
		int rotatedH = (transform >= 4 ? sw : sh);
		if (align != 0 && align != 20) {
			if ((align & 8) != 0)
				x -= rotatedW;
			else if ((align & 1) != 0)
				x -= rotatedW >> 1;

			if ((align & 0x20) != 0)
				y -= rotatedH;
			else if ((align & 2) != 0)
				y -= rotatedH >> 1;
		}

		if (scaleX == 1f && scaleY == 1f) {
			sMatrix.postTranslate(-sx - sw / 2, -sy - sh / 2);
		} else {
			// The position scales about the fixed point: fixed 100, x 140 and scale 0.5 give 100 +
			// 20 = 120.
			int originX = (int) ((x - fixedX) * scaleX);
			int originY = (int) ((y - fixedY) * scaleY);

			sMatrix.postTranslate(-sx - sw / 2, -sy - sh / 2);
			sMatrix.postScale(scaleX, scaleY);

			x = originX + fixedX;
			y = originY + fixedY;

			// The compound assignment truncates the scaled size back to an int.
			rotatedW *= scaleX;
			rotatedH *= scaleY;

		}

		t.clipRect(x, y, x + rotatedW, y + rotatedH);

		switch (transform) {
		case 1:
			sMatrix.postConcat(sFlipMatrix);
			sMatrix.postRotate(180);
			// The source is centred by integer halving, so an odd size leaves it one pixel off
			// after mirroring. For example, height 5 shifts by -2, covering -2..3, and mirroring
			// gives -3..2; the extra translate moves it back. The flip and the rotation mirror x
			// twice, so x needs none.
			if (rotatedH % 2 == 1)
				sMatrix.postTranslate(0, 1);
			break;

		case 2:
			sMatrix.postConcat(sFlipMatrix);
			// With an odd width, the flip leaves the centred source one pixel left, and this moves
			// it back.
			if (rotatedW % 2 == 1)
				sMatrix.postTranslate(1, 0);
			break;

		// Rotating 180 degrees mirrors both axes, so each odd dimension needs its own one-pixel
		// correction.
		case 3:
			sMatrix.postRotate(180, 0, 0);
			if (rotatedH % 2 == 1)
				sMatrix.postTranslate(0, 1);
			if (rotatedW % 2 == 1)
				sMatrix.postTranslate(1, 0);
			break;

		case 4:
			sMatrix.postConcat(sFlipMatrix);
			sMatrix.postRotate(270);
			break;

		case 5:
			sMatrix.postRotate(90, 0, 0);
			break;

		case 6:
			sMatrix.postRotate(270, 0, 0);
			break;

		case 7:
			sMatrix.postConcat(sFlipMatrix);
			sMatrix.postRotate(90);
			break;

		default:
			break;
		}

		sMatrix.postTranslate(rotatedW / 2 + x, rotatedH / 2 + y);

		t.drawBitmap(image.getBitmap(), sMatrix, paint);
		t.restore();
	}

	public static void drawBitmapScaled(Canvas t, EncodedBitmap image, int transform, int x, int y, int align,
			Paint paint, int fixedX, int fixedY, float scaleX, float scaleY) {
		drawBitmapTransformed(t, image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, align, paint,
				fixedX, fixedY, scaleX, scaleY);
	}

	/**
	 * Like drawNumbers, but with spacing between digits and each digit scaled about the fixed
	 * point; the null paint ignores the current colour and alpha.
	 */
	public final void drawNumbersScaled(int[] indices, EncodedBitmap image, int x, int y, int anchor, int indexWidth,
			int indexHeight, int itemSpacing, int fixedX, int fixedY, float scaleX, float scaleY) {
		if (image == null)
			return;

		int curX = x;
		if ((anchor & 8) != 0)
			curX -= indices.length * (indexWidth + itemSpacing) - itemSpacing;
		if ((anchor & 1) != 0)
			curX -= indices.length * (indexWidth + itemSpacing) - itemSpacing >> 1;
		int curY = y;
		if ((anchor & 0x20) != 0)
			curY -= indexHeight;
		if ((anchor & 2) != 0)
			curY -= indexHeight >> 1;

		for (int i = 0; i < indices.length; ++i) {
			if (indices[i] != -1)
				drawBitmapTransformed(canvas, image, indexWidth * indices[i], 0, indexWidth, indexHeight, 0, curX
						+ (indexWidth + itemSpacing) * i, curY, 20, null, fixedX, fixedY,
						scaleX, scaleY);
		}
	}

	/**
	 * Set by the constructor when custom fonts are on and reused by getPaint; it stays null until
	 * an instance has been built.
	 */
	static Typeface customTypeface = null;
	static boolean fontLoaded = false;
}
