/*
 * Draws three rows, each a background bitmap, a label icon and a number, showing bonus, energy
 * points and extra points from the current game state. start() begins a count-up: each draw
 * increments elapsed and sets each row to its final value times elapsed over duration, minus
 * random jitter and clamped to 0..final. Once elapsed reaches duration, finish() writes the exact
 * values and stops counting. Before start() each row shows 0.
 */
package cn.zx.project.plane.delay;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.data.BoardState;
import cn.zx.project.plane.data.PlaneData;

public final class ScoreCounter extends DebugPainter {
	BoardState scoreData = null;

	PlaneData stats = null;

	EncodedBitmap digitBackground = null;

	EncodedBitmap[] labelIcons = null;

	EncodedBitmap unitIcon = null;

	/**
	 * Per-row glyph indexes into unitIcon, which the constructor splits into ten equal digit
	 * frames; rows are redrawn from these every frame.
	 */
	int[][] digitFrames = null;

	int unitWidth = 0;

	int unitHeight = 0;

	int[] values = new int[0];

	int duration = 0;

	boolean counting = false;

	int elapsed = 0;

	int interval = 0;

	boolean finished = false;

	int maxValue = 0;

	public ScoreCounter(Widget widget) {
		super(widget);
		scoreData = PlaneGameView.getInstance().levelData;
		stats = PlaneGameView.getInstance().gameState;
		digitBackground = PlaneGameView.getBitmap(236);
		labelIcons = new EncodedBitmap[3];
		labelIcons[0] = PlaneGameView.getBitmap(46);
		labelIcons[1] = PlaneGameView.getBitmap(285);
		labelIcons[2] = PlaneGameView.getBitmap(8);
		values = new int[3];
		digitFrames = new int[values.length][];

		for (int index = 0; index < digitFrames.length; index++) {
			digitFrames[index] = EngineUtil.charIndexes(values[index] + "",
					"0123456789");
		}

		unitIcon = PlaneGameView.getBitmap(209);
		unitWidth = unitIcon.getWidth() / 10;
		unitHeight = unitIcon.getHeight();
		duration = 20;
		elapsed = 0;
		interval = 5;
		finished = false;
		maxValue = stats.computeTotal(stats.energy, stats.extraBonus);
	}

	/**
	 * kind 0 to 2 selects a row total; any other kind falls back to computeTotal.
	 */
	private int computeValue(int kind) {
		int value = 0;
		switch (kind) {
		case 0:
			value = stats.getBonus();
			break;
		case 1:
			value = PlaneData.energyPoints(stats.energy);
			break;
		case 2:
			value = PlaneData.extraPoints(stats.extraBonus);
			break;
		default:
			value = stats.computeTotal(stats.energy, stats.extraBonus);
			break;
		}
		return value;
	}

	public final void start() {
		counting = true;
		finished = false;
		elapsed = 0;
	}

	@Override
	public final void draw(CanvasPainter painter, Widget widget) {
		if (counting) {
			elapsed++;
			if (elapsed >= duration) {
				// Calling finish() here turns counting off before the row loop, so the last frame
				// shows the exact values instead of a jittered one.
				finish();
			}
		}

		int left = widget.originX + widget.hitOffsetX
				+ widget.layout.position.x;
		int top = widget.originY + widget.hitOffsetY
				+ widget.layout.position.y;
		for (int index = 0; index < 3; index++) {
			// Rows stack by the background height, starting 10 pixels below the top. Each label
			// sits centred in a square of that height at the left, and the number starts 20 pixels
			// past that square.
			int offset = digitBackground.getHeight() * index + top + 10;
			CanvasPainter.drawBitmapTransformed(painter.getCanvas(), digitBackground,
					0, 0, digitBackground.getWidth(), digitBackground.getHeight(), 0, left,
					offset, 20, null, widget.getTouchX(), widget.getTouchY(),
					widget.getScaleX(), widget.getScaleY());
			EncodedBitmap label = labelIcons[index];
			CanvasPainter.drawBitmapTransformed(painter.getCanvas(), label, 0,
					0, label.getWidth(), label.getHeight(), 0, left
							+ digitBackground.getHeight() / 2, offset
							+ digitBackground.getHeight() / 2, 3, null, widget
							.getTouchX(), widget.getTouchY(), widget
							.getScaleX(), widget.getScaleY());
			int numX = left + digitBackground.getHeight() + 20;
			int numY = offset + digitBackground.getHeight() / 2;
			if (counting) {
				// Example: final 400, elapsed 5 and duration 20 give 100 before jitter.
				// computeValue runs again as the clamp ceiling, so a row never shows more than its
				// current final value.
				values[index] = computeValue(index) * elapsed / duration;
				values[index] -= EngineUtil.randomBelow(10);
				values[index] = EngineUtil.clamp(values[index], 0,
						computeValue(index));
				digitFrames[index] = EngineUtil.charIndexes(
						values[index] + "", "0123456789");
			}
			painter.drawNumbersScaled(digitFrames[index], unitIcon, numX, numY, 6,
					unitWidth, unitHeight, 0, widget.getTouchX(), widget
							.getTouchY(), widget.getScaleX(), widget
							.getScaleY());
		}
	}

	public final void finish() {
		// Leaving duration at 0 makes a later start() finish on its first draw, since elapsed 1 is
		// already at least 0.
		duration = 0;
		values = new int[] { stats.getBonus(),
				PlaneData.energyPoints(stats.energy),
				PlaneData.extraPoints(stats.extraBonus) };
		digitFrames = new int[values.length][];
		for (int index = 0; index < values.length; index++) {
			digitFrames[index] = EngineUtil.charIndexes(values[index] + "",
					"0123456789");
		}
		counting = false;
		finished = true;
		elapsed = 0;
	}
}
