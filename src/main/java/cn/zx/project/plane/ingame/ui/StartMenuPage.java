/*
 * Fills the BasePlanePage hooks with two bitmaps and an animation, and adds a start button. The
 * button is hidden when built, shown by showContent and hidden again by refreshContent. It posts
 * 10017, which opens LevelSelectPage, while 10012 opens UpgradeScene. Both paths release this page
 * and the view's current page, add the new page as a target and call setState(2).
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.scene.MessageTarget;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.ImageComponent;
import cn.zx.project.plane.PlaneEngine;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.data.PlaneData;

public final class StartMenuPage extends BasePlanePage {

    Container startButton = null;
    ClickAction startEvent = null;

    public StartMenuPage() {
        PlaneEngine.getSoundManager().pauseBgm();
        PlaneEngine.getSoundManager().playSound(24);
        PlaneData planeData = PlaneGameView.getInstance().gameState;
        // Copies the value addValue last displayed into the current stage's slot, so the save
        // right after includes it.
        planeData.values[planeData.stage] = planeData.displayedValue;
        PlaneGameView.getInstance().saveGame();
    }

    @Override
    public final void handleMessage(int messageId, Object[] messageData) {
        super.handleMessage(messageId, messageData);
        switch (messageId) {
            case 10017:
                // This page is released first, then the view's current page, before the new target
                // is added.
                release();
                PlaneGameView.getInstance().currentPage.release();
                PlaneGameView.getInstance().addTargets(new MessageTarget[]{new LevelSelectPage(PageId.PAGE_PLANECHOOSE)});
                PlaneGameView.getInstance().setState(2);
                break;
            case 10012:
                release();
                PlaneGameView.getInstance().currentPage.release();
                PlaneGameView.getInstance().addTargets(new MessageTarget[]{new UpgradeScene()});
                PlaneGameView.getInstance().setState(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected final EncodedBitmap getBadgeImage() {
        return PlaneGameView.getBitmap(197);
    }

    @Override
    protected final EncodedBitmap createTitleImage() {
        return PlaneGameView.getBitmap(196);
    }

    @Override
    protected final AnimationData createAnimation() {
        return PlaneGameView.getSprite(76);
    }

    @Override
    protected final void buildLayout() {
        this.startEvent = ClickAction.create(this, 10017, null);
        this.startButton = new Container();
        this.startButton.painter = new ImageComponent(this.startButton, PlaneGame.animationFiles[84], 90, 95, 0, 0, 1);
        this.startButton.setClickListener(this.startEvent);
        this.startButton.setVisible(false);
    }

    @Override
    protected final void onEnter() {
        // Places the button in the bottom-left corner; on an 800-high display the 95-high button
        // sits at y 705.
        layoutChild(this.startButton, 0, PlaneGameView.getInstance().displayBounds.height - 95, 90, 95);
    }

    @Override
    protected final void onLeave() {
        // startButton is gone after this, so showContent and refreshContent must not run after
        // onLeave.
        this.startButton = null;
    }

    @Override
    protected final void showContent() {
        this.startButton.setVisible(true);
    }

    @Override
    protected final void refreshContent() {
        this.startButton.setVisible(false);
    }
}
