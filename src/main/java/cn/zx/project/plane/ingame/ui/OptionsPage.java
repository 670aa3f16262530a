/*
 * Shows a dialog with a music toggle, a sound toggle and a back button on a RailPanel over a
 * ClickPanel backdrop. initResources creates the click actions, initNodes builds the nodes and
 * hands the actions to them, and layoutNodes places the nodes and wires the two scale animations.
 * shortScale plays the opening at once. longScale closes the dialog and then fires backKey, which
 * posts 10005 with the owner page id. The toggles change the sound manager's flags and swap the
 * button images.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.SoundManager;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.ClickPanel;
import cn.zx.android.client.engine.widget.ImageButton;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.delay.RailPanel;

public final class OptionsPage extends GamePage
{
    /**
     * Page id passed with message 10005 when the closing animation ends.
     */
    PageId owner = null;
    Panel panel = null;
    ClickPanel background = null;
    Container musicButton = null;
    Container soundButton = null;
    Container backButton = null;
    ImageButton musicOnImage = null;
    ImageButton musicOffImage = null;
    ImageButton soundOnImage = null;
    ImageButton soundOffImage = null;
    ClickAction musicToggle = null;
    ClickAction soundToggle = null;
    ClickAction backKey = null;

    public OptionsPage(PageId ownerId)
    {
        owner = ownerId;
    }

    @Override
    public final void handleMessage(int msg, Object[] args)
    {
        super.handleMessage(msg, args);

        switch (msg)
        {
            // Posted by musicToggle, the click listener of musicButton. It flips the music flag
            // and repaints musicButton.
            case 10011:
            {
                PlaneGameView.getInstance().getSoundManager();
                // isOn is the new music state, the inverse of the current one. The background
                // music is resumed or paused to match before the flag is stored.
                boolean isOn = !SoundManager.isMusicOn();
                if (isOn)
                {
                    PlaneGameView.getInstance().getSoundManager().resumeBgm();
                }
                else
                {
                    PlaneGameView.getInstance().getSoundManager().pauseBgm();
                }

                PlaneGameView.getInstance().getSoundManager().setMusicOn(isOn);
                musicButton.painter = isOn ? musicOnImage : musicOffImage;
                break;
            }

            // Posted by soundToggle, the click listener of soundButton. It flips the sound-effect
            // flag and repaints soundButton.
            case 10012:
            {
                PlaneGameView.getInstance().getSoundManager();
                // Sound effects have no playback to resume or pause here; only the flag and the
                // button image change.
                boolean enable = !SoundManager.isSoundOn();
                PlaneGameView.getInstance().getSoundManager();
                SoundManager.setSoundEnabled(enable);
                soundButton.painter = enable ? soundOnImage : soundOffImage;
                break;
            }

            default:
                break;
        }
    }

    @Override
    public final void initResources()
    {
        // Must run before initNodes, which hands these actions to the buttons as click listeners;
        // until then the fields are null.
        musicToggle = ClickAction.create(this, 10011, new Object[1]);
        soundToggle = ClickAction.create(this, 10012, new Object[1]);
        // Carries owner as its single argument, so the page id travels with message 10005.
        backKey = ClickAction.create(this, 10005, new Object[]{owner});
    }

    @Override
    public final void initNodes()
    {
        background = new ClickPanel();
        background.setFlags(9);

        panel = new Panel();
        panel.painter = new RailPanel(panel,
                new EncodedBitmap[] {
                    PlaneGameView.getBitmap(228),
                    PlaneGameView.getBitmap(228),
                    null,
                    PlaneGameView.getBitmap(230)
                },
                400, 20, 20, true);

        musicButton = new Container();
        musicOnImage = ImageButton.create(musicButton, 2, PlaneGame.imageNames[297]);
        musicOffImage = ImageButton.create(musicButton, 2, PlaneGame.imageNames[296]);
        PlaneGameView.getInstance().getSoundManager();
        // Each toggle starts with the image that matches the current flag, so reopening the page
        // shows the saved state.
        musicButton.painter = SoundManager.isMusicOn() ? musicOnImage : musicOffImage;
        musicButton.setClickListener(musicToggle);

        soundButton = new Container();
        soundOnImage = ImageButton.create(soundButton, 2, PlaneGame.imageNames[295]);
        soundOffImage = ImageButton.create(soundButton, 2, PlaneGame.imageNames[294]);
        PlaneGameView.getInstance().getSoundManager();
        soundButton.painter = SoundManager.isSoundOn() ? soundOnImage : soundOffImage;
        soundButton.setClickListener(soundToggle);

        backButton = new Container();
        backButton.painter = ImageButton.create(backButton, 3, PlaneGame.imageNames[244]);
        // Posts 10008 with longScale as its argument. This class has no case for 10008, so only
        // super.handleMessage acts on it.
        backButton.setClickListener(ClickAction.create(this, 10008, new Object[]{longScale}));

        // Centre of the panel rectangle placed in layoutNodes, whose height is optionsPanelHeight.
        // Every node scales about this point.
        int cx = ScreenLayout.optionsPanelX + ScreenLayout.optionsPanelWidth / 2;
        int cy = ScreenLayout.optionsPanelY + ScreenLayout.optionsPanelHeight / 2;

        // With optionsPanelX 40 and optionsPanelWidth 400, cx is 40 + 200 = 240.
        panel.setTouchPoint(cx, cy);
        musicButton.setTouchPoint(cx, cy);
        soundButton.setTouchPoint(cx, cy);
        backButton.setTouchPoint(cx, cy);
    }

    @Override
    public final void releaseNodes()
    {
        // Node and action references are cleared, so initResources and initNodes must run again
        // before the next layoutNodes.
        panel = null;
        musicButton = null;
        musicToggle = null;
        soundButton = null;
        soundToggle = null;
        backButton = null;
        backKey = null;
        musicOnImage = null;
        soundOnImage = null;
        musicOffImage = null;
        soundOffImage = null;
    }

    @Override
    public final void layoutNodes()
    {
        // The background ClickPanel is placed at the origin before the dialog nodes.
        placeChild(background, 0, 0);
        layoutChild(panel, ScreenLayout.optionsPanelX, ScreenLayout.optionsPanelY, ScreenLayout.optionsPanelWidth, ScreenLayout.optionsPanelHeight);
        layoutChild(musicButton, ScreenLayout.optionsMusicButtonX, ScreenLayout.optionsMusicButtonY, ScreenLayout.optionsMusicButtonWidth, ScreenLayout.optionsMusicButtonHeight);
        layoutChild(soundButton, ScreenLayout.optionsSoundButtonX, ScreenLayout.optionsSoundButtonY, ScreenLayout.optionsSoundButtonWidth, ScreenLayout.optionsSoundButtonHeight);
        layoutChild(backButton, ScreenLayout.optionsBackButtonX, ScreenLayout.optionsBackButtonY, ScreenLayout.optionsBackButtonWidth, ScreenLayout.optionsBackButtonHeight);
        // Both animations act on the same four nodes. shortScale starts now as the opening.
        // longScale is not started here, and when it ends it fires backKey, sending 10005 with
        // owner.
        shortScale.attachTo(panel, musicButton, soundButton, backButton);
        longScale.attachTo(panel, musicButton, soundButton, backButton);
        longScale.setEndAction(backKey);
        shortScale.start();
    }
}
