/*
 * Main menu. The constructor starts background music, and initResources makes one click action per
 * button. initNodes builds a background, five buttons and an animated title, and layoutNodes
 * places them and starts the short scale animation on the title only. Only the play message,
 * 10011, is handled in this class. Help, about and settings post 10005 with page ids and back
 * posts 8; this switch does not handle those, so they reach only super.handleMessage.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.ClickAction;
import cn.zx.android.client.engine.widget.AnimComponent;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.ImageButton;
import cn.zx.android.client.engine.widget.ImageSprite;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;

public final class MainMenuPage extends GamePage {

    ClickAction playEvent = null;
    ClickAction helpEvent = null;
    ClickAction aboutEvent = null;
    ClickAction settingsEvent = null;
    ClickAction backEvent = null;
    Panel root = null;
    Container playButton = null;
    Container helpButton = null;
    Container aboutButton = null;
    Container settingsButton = null;
    Container backButton = null;
    Panel titleImage = null;

    public MainMenuPage() {
        // Music starts when the page object is built, before any of the init steps run.
        PlaneGameView.getInstance().getSoundManager().playBgm(1, false);
    }

    @Override
    public final void handleMessage(int messageId, Object[] messageData) {
        super.handleMessage(messageId, messageData);
        switch (messageId) {
            case 10011:
            	// firstLaunch picks the next page: the cartoon page while the flag is set, the
            	// scene page otherwise. BoardState.rateLevel clears the flag, so after that first
            	// rating, play goes to the scene.
            	if (PlaneGameView.firstLaunch) {
                    // In both branches the menu is released before the next page opens.
                    release();
                    openPage(PageId.PAGE_CARTOON, new Object[]{PageId.PAGE_CARTOON});
            	} else {
	                release();
	                openPage(PageId.PAGE_SCENE, new Object[]{PageId.PAGE_SCENE});
            	}
            	break;
            default:
            break;
        }
    }

    @Override
    public final void initResources() {
        this.playEvent = ClickAction.create(this, 10011, null);
        // Help and settings pass PAGE_MAIN as a second id after their target page; about passes
        // its target alone.
        this.helpEvent = ClickAction.create(this, 10005, new Object[]{PageId.PAGE_HELP, PageId.PAGE_MAIN});
        this.aboutEvent = ClickAction.create(this, 10005, new Object[]{PageId.PAGE_ABOUT});
        this.settingsEvent = ClickAction.create(this, 10005, new Object[]{PageId.PAGE_SETTING, PageId.PAGE_MAIN});
        // Message 8 carries an empty array rather than null.
        this.backEvent = ClickAction.create(this, 8, new Object[0]);
    }

    @Override
    public final void initNodes() {
        this.root = new Panel();
        this.root.painter = new ImageSprite(this.root, PlaneGameView.getBitmap(160));
        this.playButton = new Container();
        this.playButton.painter = ImageButton.create(this.playButton, 3, PlaneGame.imageNames[136]);
        this.playButton.setClickListener(this.playEvent);
        this.helpButton = new Container();
        this.helpButton.painter = ImageButton.create(this.helpButton, 3, PlaneGame.imageNames[6]);
        this.helpButton.setClickListener(this.helpEvent);
        this.aboutButton = new Container();
        this.aboutButton.painter = ImageButton.create(this.aboutButton, 3, PlaneGame.imageNames[96]);
        this.aboutButton.setClickListener(this.aboutEvent);
        this.settingsButton = new Container();
        this.settingsButton.painter = ImageButton.create(this.settingsButton, 3, PlaneGame.imageNames[224]);
        this.settingsButton.setClickListener(this.settingsEvent);
        this.backButton = new Container();
        this.backButton.painter = ImageButton.create(this.backButton, 3, PlaneGame.imageNames[221]);
        this.backButton.setClickListener(this.backEvent);
        this.titleImage = new Panel();
        this.titleImage.painter = new AnimComponent(this.titleImage, PlaneGameView.getSprite(58));
    }

    @Override
    public final void releaseNodes() {
        // The actions are cleared along with the nodes, so initResources and initNodes must both
        // run again before layoutNodes.
        this.playButton = null;
        this.playEvent = null;
        this.helpButton = null;
        this.helpEvent = null;
        this.aboutButton = null;
        this.aboutEvent = null;
        this.settingsButton = null;
        this.settingsEvent = null;
        this.backButton = null;
        this.backEvent = null;
        this.titleImage = null;
        this.root = null;
    }

    @Override
    public final void layoutNodes() {
        placeChild(this.root, 0, 0);
        layoutChild(this.playButton, ScreenLayout.mainPlayButtonX, ScreenLayout.mainPlayButtonY, ScreenLayout.mainPlayButtonWidth, ScreenLayout.mainPlayButtonHeight);
        layoutChild(this.helpButton, ScreenLayout.mainHelpButtonX, ScreenLayout.mainHelpButtonY, ScreenLayout.mainHelpButtonWidth, ScreenLayout.mainHelpButtonHeight);
        layoutChild(this.aboutButton, ScreenLayout.mainAboutButtonX, ScreenLayout.mainAboutButtonY, ScreenLayout.mainAboutButtonWidth, ScreenLayout.mainAboutButtonHeight);
        layoutChild(this.settingsButton, ScreenLayout.mainSettingsButtonX, ScreenLayout.mainSettingsButtonY, ScreenLayout.mainSettingsButtonWidth, ScreenLayout.mainSettingsButtonHeight);
        layoutChild(this.backButton, ScreenLayout.mainBackButtonX, ScreenLayout.mainBackButtonY, ScreenLayout.mainBackButtonWidth, ScreenLayout.mainBackButtonHeight);
        layoutChild(this.titleImage, ScreenLayout.mainTitleX, ScreenLayout.mainTitleY, ScreenLayout.mainTitleWidth, ScreenLayout.mainTitleHeight);
        // The title's touch point is its centre; for example, x 40 and width 400 give 240.
        this.titleImage.setTouchPoint(ScreenLayout.mainTitleX + ScreenLayout.mainTitleWidth / 2, ScreenLayout.mainTitleY + ScreenLayout.mainTitleHeight / 2);
        // Only the title is attached to shortScale; the buttons are placed without it.
        this.shortScale.attachTo(new Widget[]{this.titleImage});
        this.shortScale.start();
    }
}
