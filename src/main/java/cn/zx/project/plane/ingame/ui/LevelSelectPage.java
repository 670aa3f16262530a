package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.GridButton;
import cn.zx.android.client.engine.widget.ImageButton;
import cn.zx.android.client.engine.widget.ImageSprite;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.delay.RailPanel;
import cn.zx.project.plane.billing.StepListener;

public final class LevelSelectPage extends GamePage implements StepListener {
    PageId pageId = null;
    ClickAction cancelAction = null;
    ClickAction selectAction = null;
    ClickAction closeAction = null;

    Panel backdrop2 = null;
    Panel levelPanel = null;
    GridButton levelGrid = null;
    Container confirmButton = null;
    Panel headerPanel = null;

    public LevelSelectPage(PageId pageId) {
        this.pageId = pageId;
    }

    @Override
    public final void initResources() {
        cancelAction = ClickAction.create(this,
                10011,
                new Object[]{});
        selectAction = ClickAction.create(this,
                10012, new Object[]{});
        // Sent with the page id this page was opened with.
        closeAction = ClickAction.create(this, 10005,
                new Object[]{pageId});
    }

    @Override
    public final void initNodes() {
        backdrop2 = new Panel();
        backdrop2.painter = new CountLabelView(this, backdrop2);

        levelPanel = new Panel();
        levelPanel.painter = new RailPanel(levelPanel,
                new EncodedBitmap[]{
                        PlaneGameView.getBitmap(227),
                        PlaneGameView.getBitmap(228),
                        PlaneGameView.getBitmap(229),
                        PlaneGameView.getBitmap(230)},
                ScreenLayout.gridFrameLength);

        headerPanel = new Panel();
        headerPanel.painter = new ImageSprite(headerPanel,
                PlaneGameView.getBitmap(28));

        // The cell size comes from sizeTable row 238, so the grid and the cell art must agree on
        // it.
        levelGrid = new GridButton(2, 18, 20,
                PlaneGame.imageSizes[238][0],
                PlaneGame.imageSizes[238][1], 8);
        levelGrid.painter = new LevelGridView(this, levelGrid);

        // Tapping a grid cell sends 10011, which is not handled here, so only the base handler
        // reacts; selection starts at the first cell.
        levelGrid.setClickListener(cancelAction);
        levelGrid.setSelectedIndex(0);
        confirmButton = new Container();
        confirmButton.painter = ImageButton.create(confirmButton,
                3, PlaneGame.imageNames[95]);
        confirmButton.setClickListener(selectAction);

        // The close action is queued both here and again on every layout pass.
        addNode(closeAction);
    }

    @Override
    public final void releaseNodes() {
        backdrop2 = null;
        levelPanel = null;
        levelGrid = null;
        cancelAction = null;
        confirmButton = null;
        selectAction = null;
    }

    @Override
    public final void layoutNodes() {
        layoutChild(backdrop2, ScreenLayout.shopTextsX,
                ScreenLayout.shopTextsY, ScreenLayout.shopTextsWidth,
                ScreenLayout.shopTextsHeight);
        layoutChild(levelPanel, ScreenLayout.shopFrameX,
                ScreenLayout.shopFrameY, ScreenLayout.shopFrameWidth,
                ScreenLayout.shopFrameHeight);
        layoutChild(levelGrid, ScreenLayout.shopGridX,
                ScreenLayout.shopGridY, ScreenLayout.shopGridWidth,
                ScreenLayout.shopGridHeight);
        layoutChild(confirmButton, ScreenLayout.shopBuyButtonX,
                ScreenLayout.shopBuyButtonY, ScreenLayout.shopBuyButtonWidth,
                ScreenLayout.shopBuyButtonHeight);
        placeChild(headerPanel, ScreenLayout.shopTitleX, ScreenLayout.shopTitleY);
        layoutPanel();
        addNode(closeAction);
    }

    @Override
    public final void onProgress(int progress) {
        // Progress 3 to 7 sets flag slots 1 to 5, the same mapping isUnlocked reads; slot 0 is
        // never set here.
        if (progress >= 3 && progress <= 7) {
            PlaneGameView.getInstance().gameState.unlocked[progress - 3 + 1] = true;
        } else if (progress == 2) {
            // grants 20000 points
            PlaneGameView view = PlaneGameView.getInstance();
            int points = view.points;
            PlaneGameView.getSaveManager();
            // Adds exactly 20000 to the current points, e.g. 1500 becomes 21500.
            view.points = points + 20000;
        } else if (progress == 0) {
            PlaneGameView.getInstance().gameState.refreshAll();
        }
    }

    @Override
    public final void onResult(int result) {

    }

    @Override
    public final void handleMessage(int message, Object[] mList) {
        super.handleMessage(message, mList);
        switch (message) {
            case 10012: {
                final int selectedIndex = levelGrid.getSelectedIndex();
                if (!PlaneGameView.getSaveManager().isFree(selectedIndex)
                        && !isUnlocked(selectedIndex) || isUnlocked(selectedIndex)) {
                    showDialog(PlaneGameView.getString(33));
                    return;
                }
                // The first entry is refused when gameState reports full.
                if (selectedIndex == 0
                        && PlaneGameView.getInstance().gameState.isMaxed()) {
                    showDialog(PlaneGameView.getString(49));
                    return;
                }
                // Uses the grid's current selection, which matches selectedIndex checked above.
                PlaneGameView.getInstance().setPendingAction(
                        levelGrid.getSelectedIndex(), this);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only indexes 3 to 7 have a flag; the flag array needs at least six slots, since 7 reads slot
     * 5.
     */
    private static boolean isUnlocked(int v) {
        if (v < 3 || v > 7) {
            return false;
        }
        return PlaneGameView.getInstance().gameState.unlocked[v - 3 + 1];
    }
}
