/*
 * Fills a widget's area with a repeating shower of sparkle effects. The first draw creates six
 * effects, one per kind, each at a random point inside the widget. Every draw then updates and
 * renders them, and each finished effect is replaced by a new one of the same kind while
 * spawnBudget lasts; after that its slot stays empty. Each creation spends one unit of budget, so
 * there are thirty creations in all, including the first six.
 */
package cn.zx.project.plane.delay;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.effect.EffectManager;

public final class SparkEmitter extends DebugPainter {
	EffectManager[] particles = null;

	int spawnBudget = 30;

	public SparkEmitter(Widget widget) {
		super(widget);
	}

	/**
	 * kind 0 to 5 selects one of six setups that cycle through animation files 71, 72 and 73. Any
	 * other kind returns an effect with no setup but still spends budget.
	 */
	private EffectManager createParticle(int kind, int x, int y, int width,
			int height) {
		EffectManager particle = new EffectManager(1);

		switch (kind) {
		case 0:
			particle.setup(new Object[] { Integer.valueOf(40),
					PlaneGame.animationFiles[71], Integer.valueOf(40),
					Integer.valueOf(8), Integer.valueOf(10),
					Integer.valueOf(16),
					Integer.valueOf(x + EngineUtil.randomBelow(width)),
					Integer.valueOf(y + EngineUtil.randomBelow(height)) });
			break;
		case 1:
			particle.setup(new Object[] { Integer.valueOf(40),
					PlaneGame.animationFiles[72], Integer.valueOf(25),
					Integer.valueOf(4), Integer.valueOf(20),
					Integer.valueOf(20),
					Integer.valueOf(x + EngineUtil.randomBelow(width)),
					Integer.valueOf(y + EngineUtil.randomBelow(height)) });
			break;
		case 2:
			particle.setup(new Object[] { Integer.valueOf(40),
					PlaneGame.animationFiles[73], Integer.valueOf(20),
					Integer.valueOf(8), Integer.valueOf(25),
					Integer.valueOf(25),
					Integer.valueOf(x + EngineUtil.randomBelow(width)),
					Integer.valueOf(y + EngineUtil.randomBelow(height)) });
			break;
		case 3:
			particle.setup(new Object[] { Integer.valueOf(40),
					PlaneGame.animationFiles[71], Integer.valueOf(40),
					Integer.valueOf(3), Integer.valueOf(10),
					Integer.valueOf(22),
					Integer.valueOf(x + EngineUtil.randomBelow(width)),
					Integer.valueOf(y + EngineUtil.randomBelow(height)) });
			break;
		case 4:
			particle.setup(new Object[] { Integer.valueOf(40),
					PlaneGame.animationFiles[72], Integer.valueOf(25),
					Integer.valueOf(4), Integer.valueOf(20),
					Integer.valueOf(36),
					Integer.valueOf(x + EngineUtil.randomBelow(width)),
					Integer.valueOf(y + EngineUtil.randomBelow(height)) });
			break;
		case 5:
			particle.setup(new Object[] { Integer.valueOf(40),
					PlaneGame.animationFiles[73], Integer.valueOf(20),
					Integer.valueOf(8), Integer.valueOf(25),
					Integer.valueOf(40),
					Integer.valueOf(x + EngineUtil.randomBelow(width)),
					Integer.valueOf(y + EngineUtil.randomBelow(height)) });
			break;
		default:
			break;
		}

		// Budget is spent here for every created effect, including the initial six.
		spawnBudget--;
		return particle;
	}

	@Override
	public final void draw(CanvasPainter painter, Widget widget) {
		int left = widget.originX + widget.hitOffsetX
				+ widget.layout.position.x;
		int top = widget.originY + widget.hitOffsetY
				+ widget.layout.position.y;
		int width = widget.layout.size.x;
		int height = widget.layout.size.y;

		if (particles == null) {
			// particles is null only before the first draw, so this batch and its budget reset
			// happen once and use that frame's bounds. Later respawns use the bounds of the frame
			// they occur in.
			spawnBudget = 30;
			particles = new EffectManager[6];

			for (int index = 0; index < particles.length; index++) {
				particles[index] = createParticle(index, left, top, width,
						height);
			}
		}

		for (int index = 0; index < particles.length; index++) {
			if (particles[index] != null) {
				particles[index].update();
				particles[index].render(painter);
				// A finished effect is replaced after it has rendered this frame, so its
				// replacement first appears on the next frame.
				if (particles[index].done) {
					if (spawnBudget > 0) {
						particles[index] = createParticle(index, left, top,
								width, height);
					} else {
						// Once the budget is spent, empty slots are skipped, and when all six are
						// empty nothing more is drawn.
						particles[index] = null;
					}
				}
			}
		}
	}
}
