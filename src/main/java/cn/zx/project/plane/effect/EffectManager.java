/*
 * Groups effect sprites and serves as their bounds. setup picks the sprite count and bounds for
 * the mode, then creates, starts and adds each EffectSprite as a child. onUpdate marks the group
 * done once none of its sprites is active. Three static vectors track groups: updateAll updates
 * each active group and collects the done ones, then moves pending groups into active, and finally
 * removes and releases the finished ones.
 */
package cn.zx.project.plane.effect;

import cn.zx.android.client.engine.sprite.HitBox;
import cn.zx.project.plane.PlaneGameView;

import java.util.Vector;

public final class EffectManager extends HitBox {

	public boolean done = false;

	int mode = 0;

	public EffectManager(final int mode) {
		this.mode = mode;
	}

	EffectSprite[] effects = new EffectSprite[0];

	public static void updateAll() {
        EffectManager group;
		// Groups are only added to or removed from active after this loop, so the vector is never
		// changed while being walked.
		for (int i = 0; i < EffectManager.active.size(); i++) {
			group = (EffectManager) EffectManager.active.elementAt(i);
			group.update();
			if (group.done) {
				EffectManager.finished.add(group);
			}
		}

		for (int j = 0; j < EffectManager.pending.size(); j++) {
			group = ((EffectManager) EffectManager.pending.elementAt(j));
			EffectManager.active.add(group);
		}
		EffectManager.pending.clear();

		for (int k = 0; k < EffectManager.finished.size(); k++) {
			EffectManager.active.remove(EffectManager.finished.elementAt(k));
			((EffectManager) EffectManager.finished.elementAt(k)).release();
		}
		EffectManager.finished.clear();
	}

	public final void setup(final Object[] args) {
		// Mode 0 uses five sprites over the full display; modes 1 to 3 take the count from
		// args[0], and an unknown mode creates none.
		switch (this.mode) {
			case 0:
				this.effects = new EffectSprite[5];
				this.left = 0;
				this.top = 0;
				this.right = PlaneGameView.getInstance().displayBounds.width;
				this.bottom = PlaneGameView.getInstance().displayBounds.height;
				break;

			case 1:
				this.effects = new EffectSprite[((Integer) args[0])
						.intValue()];
				break;

			case 2:
				this.effects = new EffectSprite[((Integer) args[0])
						.intValue()];
				break;

            case 3:
                this.effects = new EffectSprite[((Integer) args[0])
                                                .intValue()];
                // Set before the sprite loop below, so the mode 3 sprites started there see the
                // starting angle.
                EffectSprite.angleOffset = ((Integer) args[3]).intValue();
                this.left = 0;
                this.top = 0;
                this.right = PlaneGameView.getInstance().displayBounds.width;
                this.bottom = PlaneGameView.getInstance().displayBounds.height;
                break;
            default:
                break;
		}

		for (int i = 0; i < this.effects.length; i++) {
			this.effects[i] = new EffectSprite(this.mode);
			this.effects[i].bounds = this;
			this.effects[i].start(args);
			this.addChild(this.effects[i]);
		}
	}

	public final void release() {
		for (final EffectSprite e : this.effects) {
			e.bounds = null;
			e.image = null;
			e.animation = null;
		}
		this.effects = null;
	}

	private static Vector pending = new Vector();
	private static Vector finished = new Vector();
	private static Vector active = new Vector();

	@Override
	public final void onUpdate() {
		this.done = true;
		for (final EffectSprite e : this.effects) {
			if (e.active) {
				this.done = false;
				break;
			}
		}
	}

}
