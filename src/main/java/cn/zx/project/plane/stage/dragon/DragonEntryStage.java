package cn.zx.project.plane.stage.dragon;

import cn.brironor.android.client.engine.ClickAction;
import cn.zx.android.client.engine.widget.AnimComponent;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.SceneStatus;
import cn.zx.project.plane.ingame.ui.GamePage;

public final class DragonEntryStage extends GamePage {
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
	public DragonEntryStage(ClickAction eventTarget, int[] positions) {
		this.eventTarget = eventTarget;
		this.index = 0;
		this.positions = positions;
	}

	@Override
	public final void handleMessage(int message, Object[] args) {
		super.handleMessage(message, args);
		switch (message) {
		default:
			break;
		case 10011:
			// Each timer message shows the next position. After the last one, the stage finishes,
			// fires eventTarget, sets the before-dragon status and runs longScale, in that order.
			++this.index;
			if (this.index >= this.positions.length) {
			this.release();
					((this.eventTarget).getTarget()).handleMessage(
					this.eventTarget.getWhat(), this.eventTarget.getArgs());
			PlaneGameView.getInstance().currentPage.setSceneStatus(SceneStatus.SS_BEFOREENTERDRAGON);
			PlaneGameView.getInstance().currentPage.gameBar.hideDragonButton();
			return;
			}
			this.animation.animation.setSequence(positions[index], true);
		}
	}

	@Override
	public final void initResources() {
		// Fired when the cursor area is clicked; it posts message 10011 back to this page.
		this.timer = ClickAction.create(this,
				10011, null);
	}

	@Override
	public final void initNodes() {
		this.sprite = new Panel();
		this.animation = new AnimComponent(this.sprite,
				PlaneGameView.getSprite(96),
				PlaneGameView.getInstance().displayBounds.width,
				PlaneGameView.getInstance().displayBounds.height, 0, 0,
				positions[index]);
		this.sprite.painter = this.animation;
		this.cursor = new Container();
		this.cursor.painter = null;
		this.cursor.setClickListener(this.timer);
	}

	@Override
	public final void releaseNodes() {
		this.sprite = null;
		this.cursor = null;
	}

	@Override
	public final void layoutNodes() {
		placeChild(this.sprite, 0, 0);
		int screenHeight = PlaneGameView.getInstance().displayBounds.height;
		// The 100 by 100 click area in the bottom-left corner advances the animation.
		layoutChild(this.cursor, 0, screenHeight - 100, 100, 100);
	}
}
