package cn.zx.project.plane.stage.dragon;

import cn.brironor.android.client.engine.ClickAction;
import cn.zx.android.client.engine.widget.AnimComponent;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.SceneStatus;
import cn.zx.project.plane.ingame.ui.GamePage;

public final class PlainTransitionStage extends GamePage {
	int index = 0;
	int[] positions = null;
	ClickAction timer = null;
	Panel sprite = null;
	AnimComponent animation = null;
	private ClickAction eventTarget;
	Container cursor = null;

	/**
	 * positions must hold at least one entry, because initNodes plays positions[0].
	 */
	public PlainTransitionStage(ClickAction eventTarget, int[] positions) {
		this.eventTarget = eventTarget;
		index = 0;
		this.positions = positions;
	}

	@Override
	public final void handleMessage(int what, Object[] args) {
		super.handleMessage(what, args);
		switch (what) {
		default:
			break;
		case 10011:
			// Each tap shows the next position. After the last one, the stage finishes, sets play
			// status and then fires eventTarget.
			++this.index;
			if (this.index >= this.positions.length) {
				this.release();
				(PlaneGameView.getInstance().currentPage).setSceneStatus(SceneStatus.SS_PLAY);
				this.eventTarget.getTarget().handleMessage(this.eventTarget.getWhat(),
						this.eventTarget.getArgs());
				break;
			}
			this.animation.animation.setSequence(positions[this.index], true);
		}
	}

	@Override
	public final void initResources() {
		// Fired by a cursor click; it posts message 10011 to this page.
		this.timer = ClickAction.create(this,
				10011, null);
	}

	@Override
	public final void initNodes() {
		this.sprite = new Panel();
		this.animation = new AnimComponent(this.sprite,
				PlaneGameView.getSprite(96),
				PlaneGameView.getInstance().displayBounds.width, 
				PlaneGameView.getInstance().displayBounds.height, 0, 0, positions[index]);
		this.sprite.painter = this.animation;
		this.cursor = new Container();
		this.cursor.painter = null;
		this.cursor.setClickListener(timer);
	}

	@Override
	public final void releaseNodes() {
		this.sprite = null;
		this.cursor = null;
	}

	@Override
	public final void layoutNodes() {
		placeChild(this.sprite, 0, 0);
		// The cursor spans the whole screen, so a tap anywhere advances the animation.
		layoutChild(this.cursor, 0, 0, PlaneGameView.getInstance().displayBounds.width,
				PlaneGameView.getInstance().displayBounds.height);
	}
}
