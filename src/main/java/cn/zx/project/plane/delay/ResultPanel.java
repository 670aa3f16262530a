/*
 * Runs the end-of-level tally. After start(), each draw advances elapsed toward duration and
 * animates the shown total from 0 toward maxValue with a little random jitter. When elapsed
 * reaches duration it calls finish(), which shows the exact total and fires finishAction. When
 * levelResult is 1 it also lights flames in up to three slots and, each time the tier rises, plays
 * that tier's sound and queues three burst effects. Effects are buffered through three vectors, so
 * the active list is only changed outside the loops that iterate it.
 */
package cn.zx.project.plane.delay;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneEngine;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.data.BoardState;
import cn.zx.project.plane.data.PlaneData;
import cn.zx.project.plane.effect.EffectManager;

import java.util.Vector;

/**
 * Summary panel. Animates a running total and spawns particles as each tier
 * is reached.
 */
public final class ResultPanel extends DebugPainter {
	BoardState model = null;

	PlaneData scoreState = null;

	EncodedBitmap backdrop = null;

	EncodedBitmap flame = null;

	EncodedBitmap numberIcon = null;

	/**
	 * Glyph indexes into numberIcon for the formatted total; the eleven-character set (digits plus
	 * comma) matches the eleven equal frames the constructor splits the strip into.
	 */
	int[] valueDigits = null;

	int digitWidth = 0;

	int digitHeight = 0;

	int currentValue = 0;

	int duration = 0;

	boolean counting = false;

	int elapsed = 0;

	int interval = 0;

	boolean finished = false;

	int maxValue = 0;

	ClickAction finishAction = null;

	/**
	 * Effects being updated and drawn. New ones wait in pendingParticles and finished ones collect
	 * in expiredParticles, so this list is not modified while it is looped over.
	 */
	Vector activeParticles = new Vector();

	Vector expiredParticles = new Vector();

	Vector pendingParticles = new Vector();

	/**
	 * Slots for up to three tiers around the centre: left, raised middle, right. Tiers and
	 * model.stars index into this, so neither may exceed 3.
	 */
	private static final int[][] OFFSETS = { { -100, -10 }, { 0, -40 },
			{ 100, -10 } };

	/**
	 * Tier whose sound and effects fired most recently. It starts at 0 and start() does not reset
	 * it, so a restarted count does not replay tiers already reached.
	 */
	int lastTier = 0;

	public ResultPanel(Widget widget, ClickAction listener) {
		super(widget);
		model = PlaneGameView.getInstance().levelData;
		scoreState = PlaneGameView.getInstance().gameState;
		backdrop = PlaneGameView.getBitmap(235);
		flame = PlaneGameView.getBitmap(226);
		currentValue = 0;
		valueDigits = EngineUtil.charIndexes(EngineUtil.formatThousands(currentValue),
				"0123456789,");
		numberIcon = PlaneGameView.getBitmap(210);
		digitWidth = numberIcon.getWidth() / 11;
		digitHeight = numberIcon.getHeight();
		duration = 20;
		elapsed = 0;
		interval = 5;
		finished = false;
		// Total is computed once here, so later changes to energy or extraBonus do not reach the
		// animation.
		maxValue = scoreState.computeTotal(scoreState.energy, scoreState.extraBonus);
		finishAction = listener;
	}

	private void addParticle(EffectManager particle) {
		pendingParticles.add(particle);
	}

	public final void start() {
		counting = true;
		finished = false;
		elapsed = 0;
	}

	@Override
	public final void draw(CanvasPainter painter, Widget widget) {
		EffectManager.updateAll();

		if (counting) {
			elapsed++;

			// Reaching duration calls finish() in this same frame, so the code below sees counting
			// false and finished true and draws one flame per star.
			if (elapsed >= duration) {
				finish();
			}
		}

		int left = widget.originX + widget.hitOffsetX
				+ widget.layout.position.x;
		int top = widget.originY + widget.hitOffsetY
				+ widget.layout.position.y;
		int centreX = left + widget.layout.size.x / 2;
		int centreY = top + widget.layout.size.y / 2;

		int index;

		for (index = 0; index < OFFSETS.length; index++) {
			// All three backdrop slots are drawn on every frame, whatever the result or star
			// count.
			CanvasPainter.drawBitmapTransformed(painter.getCanvas(), backdrop, 0, 0,
					backdrop.getWidth(), backdrop.getHeight(), 0, centreX + OFFSETS[index][0],
					centreY + OFFSETS[index][1], 3, null, widget.getTouchX(),
					widget.getTouchY(), widget.getScaleX(), widget.getScaleY());
		}

		// Tier flames, sounds and effects appear only when levelResult is 1.
		if (model.levelResult == 1) {
			int tier = 0;

			// Tier is elapsed / interval, capped at stars; with interval 5 and duration 20 it
			// becomes 1, 2 and 3 at elapsed 5, 10 and 15. A zero tier is never used as an index.
			if (counting && elapsed / interval != 0) {
				tier = Math.min(elapsed / interval, model.stars);

				// Sound and effects fire once per tier change. A stars value of 0 keeps tier at 0,
				// which equals the initial lastTier, so nothing fires.
				if (tier != lastTier) {
					// starSounds and OFFSETS are read at tier minus one, so tier 1 uses the first
					// sound and the left slot.
					PlaneEngine.getSoundManager().playSound(
							PlaneGame.starSounds[tier - 1]);
					EffectManager burst = new EffectManager(1);
					burst
							.setup(new Object[] { Integer.valueOf(5),
									PlaneGame.animationFiles[71],
									Integer.valueOf(10),
									Integer.valueOf(5),
									Integer.valueOf(10),
									Integer.valueOf(0),
									Integer.valueOf(
											centreX
													+ OFFSETS[tier - 1][0]),
									Integer.valueOf(centreY
											+ OFFSETS[tier - 1][1]) });
					addParticle(burst);
					burst = new EffectManager(1);
					burst
							.setup(new Object[] { Integer.valueOf(10),
									PlaneGame.animationFiles[72],
									Integer.valueOf(10),
									Integer.valueOf(8),
									Integer.valueOf(15),
									Integer.valueOf(0),
									Integer.valueOf(
											centreX
													+ OFFSETS[tier - 1][0]),
									Integer.valueOf(centreY
											+ OFFSETS[tier - 1][1]) });
					addParticle(burst);
					burst = new EffectManager(1);
					burst
							.setup(new Object[] { Integer.valueOf(15),
									PlaneGame.animationFiles[73],
									Integer.valueOf(10),
									Integer.valueOf(15),
									Integer.valueOf(30),
									Integer.valueOf(0),
									Integer.valueOf(
											centreX
													+ OFFSETS[tier - 1][0]),
									Integer.valueOf(centreY
											+ OFFSETS[tier - 1][1]) });
					addParticle(burst);
					lastTier = tier;
				}
			}

			// While counting, flames show the tiers reached so far; after finish() one flame
			// per star is shown.
			int flameCount = tier;

			if (finished) {
				flameCount = model.stars;
			}

			for (index = 0; index < flameCount; index++) {
				CanvasPainter.drawBitmapTransformed(painter.getCanvas(), flame, 0, 0,
						flame.getWidth(), flame.getHeight(), 0, centreX
								+ OFFSETS[index][0], centreY
								+ OFFSETS[index][1], 3, null,
						widget.getTouchX(), widget.getTouchY(), widget
								.getScaleX(), widget.getScaleY());
			}
		}

		if (counting) {
			// Example: maxValue 1000, elapsed 10 and duration 20 give 500, which is then reduced
			// by randomBelow(10) and clamped to 0..maxValue, so the number flickers slightly below
			// its target.
			currentValue = maxValue * elapsed / duration;
			currentValue -= EngineUtil.randomBelow(10);
			currentValue = EngineUtil.clamp(currentValue, 0, maxValue);
			valueDigits = EngineUtil.charIndexes(EngineUtil
					.formatThousands(currentValue), "0123456789,");
		}

		// Drawn every frame from valueDigits, which keeps the last formatted value after counting
		// stops.
		painter.drawNumbersScaled(valueDigits, numberIcon, centreX, top
				+ widget.layout.size.y, 33, digitWidth,
				digitHeight, 0, widget.getTouchX(), widget.getTouchY(),
				widget.getScaleX(), widget.getScaleY());

		// Update pass only marks done effects. Pending effects join afterwards, so an effect
		// queued this frame is rendered now but first updated on the next frame.
		for (index = 0; index < activeParticles.size(); index++) {
			EffectManager particle = (EffectManager) activeParticles
					.elementAt(index);
			particle.update();

			if (particle.done) {
				expiredParticles.add(particle);
			}
		}

		for (index = 0; index < pendingParticles.size(); index++) {
			activeParticles.add(pendingParticles.elementAt(index));
		}

		pendingParticles.clear();

		// Expired effects are removed from the active list and released only after the update loop
		// has finished with them.
		for (index = 0; index < expiredParticles.size(); index++) {
			activeParticles.remove(expiredParticles.elementAt(index));
			((EffectManager) expiredParticles.elementAt(index))
					.release();
		}

		expiredParticles.clear();

		for (index = 0; index < activeParticles.size(); index++) {
			((EffectManager) activeParticles.elementAt(index)).render(painter);
		}
	}

	/**
	 * Fires finishAction on every call, so finishAction must be non-null. duration is left at 0, so a
	 * later start() finishes on its first frame.
	 */
	public final void finish() {
		duration = 0;
		currentValue = maxValue;
		valueDigits = EngineUtil.charIndexes(EngineUtil.formatThousands(currentValue),
				"0123456789,");
		counting = false;
		finished = true;
		elapsed = 0;
		finishAction.getTarget().handleMessage(finishAction.getWhat(), finishAction.getArgs());
	}
}
