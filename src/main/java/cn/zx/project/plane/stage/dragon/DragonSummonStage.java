/*
 * Runs a dragon summon sequence as a page: an optional intro ring, then a dragon and a dialogue
 * frame that swing in from opposite sides, one dialogue image per tap on the hand cursor, a
 * reverse swing out, and a final message that updates game state. Control moves through messages
 * posted to this page. The cursor's click posts 10012, which steps frameIndex, and the end action
 * of rightSwingReverse posts 10011. layoutPanels links the stages: it runs either straight from
 * layoutNodes or from ExpandingRingEffect once the intro ends, and it positions the panels and
 * attaches the effects built in initExtra.
 */
package cn.zx.project.plane.stage.dragon;

import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.widget.ClickPanel;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.ImageButton;
import cn.zx.android.client.engine.widget.ImageSprite;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.android.client.engine.widget.custom.effect.SlideEffect;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.SceneStatus;
import cn.zx.project.plane.delay.RailPanel;
import cn.zx.project.plane.ingame.ui.GamePage;

public final class DragonSummonStage extends GamePage {

	ClickAction closeAction = null;
	ClickAction nextFrameAction = null;
	Panel dragonSprite = null;
	Panel flameSprite = null;
	Container handCursor = null;
	ClickPanel background = null;
	Panel frameSprite = null;

	/**
	 * The entry pair starts in layoutPanels. The reverse pair is attached there too, but it starts
	 * only from message 10012 after the last frame.
	 */
	SlideEffect leftSwing;
	SlideEffect rightSwing;
	SlideEffect leftSwingReverse;
	SlideEffect rightSwingReverse;
	private ClickAction owner;
	private int dragonIndex;
	String text = null;
	int fontSize = 36;
	Panel introSprite = null;
	/**
	 * frameImages is fixed by the constructor. frameSprites wraps each image in an ImageSprite
	 * bound to frameSprite, and frameIndex picks which one is the painter.
	 */
	EncodedBitmap[] frameImages = null;
	ImageSprite[] frameSprites = null;
	int frameIndex = 0;

	/**
	 * Cases 5 and 6 override the default. Otherwise the pair at dragonIndex*2 and dragonIndex*2+1
	 * is used, so index 2 reads dialogueIds[4] and [5]. Index 5 reads 12 then 11, and index 6 has one
	 * image.
	 */
	public DragonSummonStage(ClickAction owner, int dragonIndex) {
		this.owner = owner;
		this.dragonIndex = dragonIndex;
		// In the default branch, dragonIndex*2+1 must lie inside dialogueIds, and dragonIndex must
		// not be negative; otherwise the array read throws.
		EncodedBitmap[] result;
		switch (dragonIndex) {
		default:
			result = new EncodedBitmap[2];
			result[0] = PlaneGameView.getBitmap(PlaneGame.dialogueIds[(dragonIndex * 2)]);
			result[1] = PlaneGameView.getBitmap(PlaneGame.dialogueIds[(dragonIndex * 2 + 1)]);
			break;
		case 5:
			result = new EncodedBitmap[2];
			result[0] = PlaneGameView.getBitmap(PlaneGame.dialogueIds[12]);
			result[1] = PlaneGameView.getBitmap(PlaneGame.dialogueIds[11]);
			break;
		case 6:
			result = new EncodedBitmap[1];
			result[0] = PlaneGameView.getBitmap(PlaneGame.dialogueIds[10]);
			break;
		}
		this.frameImages = result;
	}

	void layoutPanels() {
		// When the intro ran, removing introSprite here takes the ring off the page. When it did
		// not, introSprite was never placed.
		this.children.remove(this.introSprite);
		// On a 480x800 screen with a 200x100 flame, the flame goes to x=140 and y=480-50=430,
		// centred on the 60% line.
		int flameX = PlaneGameView.getInstance().displayBounds.width / 2 - flameSprite.layout.size.x / 2;
		int flameBaseY = (int) (PlaneGameView.getInstance().displayBounds.height * 0.6F);
		int flameHeight = flameSprite.layout.size.y;
		placeChild(this.flameSprite, flameX, flameBaseY - flameHeight / 2);
		// The frame takes the flame's size and sits 16 px right of it, centred on the 70% line. On
		// the same screen that is x=156, y=560-50=510.
		int frameX = PlaneGameView.getInstance().displayBounds.width / 2 - flameSprite.layout.size.x / 2 + 16;
		int frameBaseY = (int) (PlaneGameView.getInstance().displayBounds.height * 0.7F);
		int frameOffsetHeight = flameSprite.layout.size.y;
		int frameWidth = flameSprite.layout.size.x;
		int frameHeight = flameSprite.layout.size.y;
		layoutChild(this.frameSprite, frameX, frameBaseY - frameOffsetHeight / 2, frameWidth, frameHeight);
		int cursorX = PlaneGameView.getInstance().displayBounds.width / 2 - handCursor.layout.size.x / 2;
		int cursorBaseY = (int) (PlaneGameView.getInstance().displayBounds.height * 0.6F);
		int flameHalfHeight = flameSprite.layout.size.y / 2;
		int cursorHeight = handCursor.layout.size.y;
		// The cursor's bottom edge lines up with the flame's bottom edge, which is y=530 on the
		// example screen.
		placeChild(this.handCursor, cursorX, cursorBaseY + flameHalfHeight - cursorHeight);
		int dragonX = PlaneGameView.getInstance().displayBounds.width / 2 - dragonSprite.layout.size.x / 2;
		int dragonBaseY = (int) (PlaneGameView.getInstance().displayBounds.height * 0.3F);
		int dragonHeight = dragonSprite.layout.size.y;
		placeChild(this.dragonSprite, dragonX, dragonBaseY - dragonHeight / 2);
		this.leftSwing.attachTo(new Widget[] { this.dragonSprite });
		this.leftSwing.start();
		this.rightSwing.attachTo(new Widget[] { this.flameSprite, this.frameSprite, this.handCursor });
		this.rightSwing.start();
		this.leftSwingReverse.attachTo(new Widget[] { this.dragonSprite });
		this.rightSwingReverse.attachTo(new Widget[] { this.flameSprite, this.frameSprite, this.handCursor });
		// The exit swing ends the stage, because finishing it posts closeAction, which is message
		// 10011.
		this.rightSwingReverse.setEndAction(this.closeAction);
	}

	@Override
	public final void handleMessage(int message, Object[] args) {
		super.handleMessage(message, args);
		switch (message) {
		default:
			break;
		case 10011:
			release();
			// The level switches only for a dragonIndex inside planeImageIds that differs from the
			// current level; the plane is then respawned and the background, hidden for the change,
			// comes back. Play status and the owner's click always follow.
			if ((dragonIndex < PlaneGame.planeImageIds.length) && (dragonIndex != PlaneGameView.getInstance().gameState.stage)) {

				// gameState.stage already holds the new level when respawnPlane runs.
				PlaneGameView.getInstance().gameState.stage = dragonIndex;

				PlaneGameView.getInstance().currentPage.respawnPlane();
				PlaneGameView.getInstance().currentPage.setPaused(false);
			}
			PlaneGameView.getInstance().currentPage.setSceneStatus(SceneStatus.SS_PLAY);
			(owner.getTarget()).handleMessage(owner.getWhat(), owner.getArgs());
			break;
		case 10012:
			// A default index has two images, so the first tap shows frameSprites[1] and the
			// second tap (frameIndex 2) starts the exit swings. Index 6 has one image, so its
			// first tap exits at once.
			++this.frameIndex;
			if (this.frameIndex >= this.frameSprites.length) {
				this.leftSwingReverse.start();
				this.rightSwingReverse.start();
			} else {
				this.frameSprite.painter = this.frameSprites[this.frameIndex];
			}
		}
	}

	@Override
	public final void initResources() {
		// closeAction is also the end action of rightSwingReverse, so the end of the exit swing
		// posts 10011 here.
		this.closeAction = ClickAction.create(this,
				10011, null);
		this.nextFrameAction = ClickAction.create(this,
				10012, null);
	}

	@Override
	public final void initNodes() {
		this.background = new ClickPanel();
		this.background.setFlags(9);
		this.introSprite = new Panel();
		// An index beyond planeImageIds falls back to bitmap 106, as the dragon sprite below does.
		this.introSprite.painter = new ExpandingRingEffect(this,
				this.introSprite, this.dragonIndex > PlaneGame.planeImageIds.length
						- 1 ? PlaneGameView.getBitmap(106) : PlaneGameView
						.getBitmap(PlaneGame.planeImageIds[dragonIndex]));
		this.dragonSprite = new Panel();
		this.dragonSprite.painter = new ImageSprite(this.dragonSprite,
				this.dragonIndex > PlaneGame.planeImageIds.length - 1 ? PlaneGameView
						.getBitmap(106) : PlaneGameView
						.getBitmap(PlaneGame.planeImageIds[dragonIndex]));
		this.flameSprite = new Panel();
		EncodedBitmap[] frames = new EncodedBitmap[4];
		frames[0] = PlaneGameView.getBitmap(228);
		frames[1] = PlaneGameView.getBitmap(228);
		frames[3] = PlaneGameView.getBitmap(230);
		this.flameSprite.painter = new RailPanel(this.flameSprite, frames, 300,
				20, 20, true);
		this.frameSprite = new Panel();
		// Every sprite paints the same frameSprite panel, so stepping frames in 10012 only swaps
		// the painter.
		this.frameSprites = new ImageSprite[this.frameImages.length];
		for (int index = 0; index < this.frameSprites.length; ++index)
			this.frameSprites[index] = new ImageSprite(this.frameSprite,
					this.frameImages[index]);
		this.frameSprite.painter = this.frameSprites[this.frameIndex];
		this.handCursor = new Container();
		this.handCursor.painter = ImageButton.create(this.handCursor, 3,
				PlaneGame.imageNames[237]);
		handCursor.setClickListener(nextFrameAction);
	}

	@Override
	public final void releaseNodes() {
		this.introSprite = null;
		this.background = null;
		this.dragonSprite = null;
		this.flameSprite = null;
		this.handCursor = null;
	}

	@Override
	public final void layoutNodes() {
		placeChild(this.background, 0, 0);
		// Index 0 or below, or one outside planeImageIds, shows the panels at once. Other indexes play
		// the intro ring first, which calls layoutPanels when it ends.
		if ((this.dragonIndex <= 0)
				|| (this.dragonIndex >= PlaneGame.planeImageIds.length))
			layoutPanels();
		else {
			// The intro is centred with the dragon sprite's size because both paint the bitmap
			// chosen by the same dragonIndex test.
			placeChild(this.introSprite, (PlaneGameView.getInstance().displayBounds.width / 2)
							- this.dragonSprite.layout.size.x / 2, 
							(PlaneGameView.getInstance().displayBounds.height / 2)
							- this.dragonSprite.layout.size.y / 2);
			
			// ExpandingRingEffect reads this point back through getTouchX and getTouchY and passes
			// it to its scaled draw.
			this.introSprite.setTouchPoint(PlaneGameView.getInstance().displayBounds.width / 2, 
					PlaneGameView.getInstance().displayBounds.height / 2);
		}
	}

	@Override
	protected final void initExtra() {
		// Each keyframe table has two rows of nine values, and the second row stays zero.
		// leftSwing's first row runs from -1.0 to 0, overshoots to 0.02 and settles at 0.
		// rightSwing mirrors it from +1.0, and each reverse table holds its forward values in
		// reverse order.
		this.leftSwing = new SlideEffect();
		this.leftSwing.keyframes = new float[][]{
				{-1.0F,-0.75F,-0.5F,-0.3F,-0.15F,-0.05F, 0.0F, 0.02F, 0.0F},
				{0.0F, 0.0F, 0.0F,0.0F, 0.0F, 0.0F, 0.0F, 0.0F,0.0F}
				};
		this.pageAnimations.add(this.leftSwing);
		this.rightSwing = new SlideEffect();
		this.rightSwing.keyframes = new float[][]{
				{1.0F,0.75F,0.5F,0.3F,0.15F,0.05F, 0.0F, -0.02F, 0.0F},
				{0.0F, 0.0F, 0.0F,0.0F, 0.0F, 0.0F, 0.0F, 0.0F,0.0F}
				};
		this.pageAnimations.add(this.rightSwing);
		this.leftSwingReverse = new SlideEffect();
		this.leftSwingReverse.keyframes = new float[][]{
				{0.0F, 0.02F, 0.0F,-0.05F,-0.15F,-0.3F,-0.5F,-0.75F,-1.0F},
				{0.0F, 0.0F, 0.0F,0.0F, 0.0F, 0.0F, 0.0F, 0.0F,0.0F}
				};
		this.pageAnimations.add(this.leftSwingReverse);
		this.rightSwingReverse = new SlideEffect();
		this.rightSwingReverse.keyframes = new float[][]{
				{0.0F,-0.02F, 0.0F,0.05F,0.15F,0.3F,0.5F,0.75F,1.0F},
				{0.0F, 0.0F, 0.0F,0.0F, 0.0F, 0.0F, 0.0F, 0.0F,0.0F}
				};
		this.pageAnimations.add(this.rightSwingReverse);
	}
}
