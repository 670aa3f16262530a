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
	int[] sequences = null;
	ClickAction tapAction = null;
	Panel sprite = null;
	AnimComponent animation = null;
	private ClickAction doneAction;
	Container tapArea = null;

	/**
	 * sequences must hold at least one entry, because initNodes plays sequences[0].
	 */
	public DragonEntryStage(ClickAction doneAction, int[] sequences) {
		this.doneAction = doneAction;
		this.index = 0;
		this.sequences = sequences;
	}

	@Override
	public final void handleMessage(int message, Object[] args) {
		super.handleMessage(message, args);
		switch (message) {
		default:
			break;
		case 10011:
			// Each tap shows the next sequence. After the last one, the stage finishes,
			// fires doneAction, sets the before-dragon status and runs longScale, in that order.
			++this.index;
			if (this.index >= this.sequences.length) {
			this.release();
					((this.doneAction).getTarget()).handleMessage(
					this.doneAction.getWhat(), this.doneAction.getArgs());
			PlaneGameView.getInstance().currentPage.setSceneStatus(SceneStatus.SS_BEFOREENTERDRAGON);
			PlaneGameView.getInstance().currentPage.gameBar.hideDragonButton();
			return;
			}
			this.animation.animation.setSequence(sequences[index], true);
		}
	}

	@Override
	public final void initResources() {
		// Fired when the tap area is clicked; it posts message 10011 back to this page.
		this.tapAction = ClickAction.create(this,
				10011, null);
	}

	@Override
	public final void initNodes() {
		this.sprite = new Panel();
		this.animation = new AnimComponent(this.sprite,
				PlaneGameView.getSprite(96),
				PlaneGameView.getInstance().displayBounds.width,
				PlaneGameView.getInstance().displayBounds.height, 0, 0,
				sequences[index]);
		this.sprite.painter = this.animation;
		this.tapArea = new Container();
		this.tapArea.painter = null;
		this.tapArea.setClickListener(this.tapAction);
	}

	@Override
	public final void releaseNodes() {
		this.sprite = null;
		this.tapArea = null;
	}

	@Override
	public final void layoutNodes() {
		placeChild(this.sprite, 0, 0);
		int screenHeight = PlaneGameView.getInstance().displayBounds.height;
		// The 100 by 100 click area in the bottom-left corner advances the animation.
		layoutChild(this.tapArea, 0, screenHeight - 100, 100, 100);
	}
}
