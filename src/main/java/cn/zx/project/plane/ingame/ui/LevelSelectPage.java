/*
 * Runs a shop-style page: a grid of items painted by LevelGridView, a text panel for the selected
 * item painted by CountLabelView, a frame, a title and a buy button. The buy button sends 10012,
 * which checks the selection and, if it passes, hands it to PlaneGameView.setPendingAction with
 * this page as the StepListener; onProgress then applies the outcome by its progress code. Grid
 * taps send 10011 and root taps send 10005 with pageId; neither is in this class's switch, so only
 * super.handleMessage sees them.
 */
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
    ClickAction cellTapAction = null;
    ClickAction buyAction = null;
    ClickAction closeAction = null;

    Panel itemTexts = null;
    Panel gridFrame = null;
    GridButton levelGrid = null;
    Container buyButton = null;
    Panel titlePanel = null;

    public LevelSelectPage(PageId pageId) {
        this.pageId = pageId;
    }

    @Override
    public final void initResources() {
        cellTapAction = ClickAction.create(this,
                10011,
                new Object[]{});
        buyAction = ClickAction.create(this,
                10012, new Object[]{});
        closeAction = ClickAction.create(this, 10005,
                new Object[]{pageId});
    }

    @Override
    public final void initNodes() {
        itemTexts = new Panel();
        itemTexts.painter = new CountLabelView(this, itemTexts);

        gridFrame = new Panel();
        gridFrame.painter = new RailPanel(gridFrame,
                new EncodedBitmap[]{
                        PlaneGameView.getBitmap(227),
                        PlaneGameView.getBitmap(228),
                        PlaneGameView.getBitmap(229),
                        PlaneGameView.getBitmap(230)},
                ScreenLayout.gridFrameLength);

        titlePanel = new Panel();
        titlePanel.painter = new ImageSprite(titlePanel,
                PlaneGameView.getBitmap(28));

        // The cell size comes from the size table entry 238, so the grid's cells match that image.
        levelGrid = new GridButton(2, 18, 20,
                PlaneGame.imageSizes[238][0],
                PlaneGame.imageSizes[238][1], 8);
        levelGrid.painter = new LevelGridView(this, levelGrid);

        levelGrid.setClickListener(cellTapAction);
        // Set after both painters are built; each reads the grid's selected index on every draw.
        levelGrid.setSelectedIndex(0);
        buyButton = new Container();
        buyButton.painter = ImageButton.create(buyButton,
                3, PlaneGame.imageNames[95]);
        buyButton.setClickListener(buyAction);

        // The root listener is set here and again at the end of layoutNodes, both times to
        // closeAction.
        setRootClickListener(closeAction);
    }

    @Override
    public final void releaseNodes() {
        itemTexts = null;
        gridFrame = null;
        levelGrid = null;
        cellTapAction = null;
        buyButton = null;
        buyAction = null;
    }

    @Override
    public final void layoutNodes() {
        layoutChild(itemTexts, ScreenLayout.shopTextsX,
                ScreenLayout.shopTextsY, ScreenLayout.shopTextsWidth,
                ScreenLayout.shopTextsHeight);
        layoutChild(gridFrame, ScreenLayout.shopFrameX,
                ScreenLayout.shopFrameY, ScreenLayout.shopFrameWidth,
                ScreenLayout.shopFrameHeight);
        layoutChild(levelGrid, ScreenLayout.shopGridX,
                ScreenLayout.shopGridY, ScreenLayout.shopGridWidth,
                ScreenLayout.shopGridHeight);
        layoutChild(buyButton, ScreenLayout.shopBuyButtonX,
                ScreenLayout.shopBuyButtonY, ScreenLayout.shopBuyButtonWidth,
                ScreenLayout.shopBuyButtonHeight);
        placeChild(titlePanel, ScreenLayout.shopTitleX, ScreenLayout.shopTitleY);
        layoutRootNode();
        setRootClickListener(closeAction);
    }

    @Override
    public final void onProgress(int progress) {
        // Codes 3 to 7 set unlock flags 1 to 5, so code 5 sets unlocked[3]; isUnlocked uses the
        // same offset, so grid index v and progress code v name the same flag.
        if (progress >= 3 && progress <= 7) {
            PlaneGameView.getInstance().gameState.unlocked[progress - 3 + 1] = true;
        } else if (progress == 2) {
            // grants 20000 points
            PlaneGameView view = PlaneGameView.getInstance();
            int points = view.points;
            PlaneGameView.getSaveManager();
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
                // Since && binds tighter than ||, the string 33 dialog shows when the index is
                // unlocked or when the save manager reports it not free; only a free index that is
                // not yet unlocked goes on.
                if (!PlaneGameView.getSaveManager().isFree(selectedIndex)
                        && !isUnlocked(selectedIndex) || isUnlocked(selectedIndex)) {
                    showDialog(PlaneGameView.getString(33));
                    return;
                }
                // isUnlocked is always false for index 0, so this isMaxed check is the only extra
                // condition index 0 meets.
                if (selectedIndex == 0
                        && PlaneGameView.getInstance().gameState.isMaxed()) {
                    showDialog(PlaneGameView.getString(49));
                    return;
                }
                // Reads the selection again; nothing between the two reads changes it, so it
                // equals selectedIndex.
                PlaneGameView.getInstance().setPendingAction(
                        levelGrid.getSelectedIndex(), this);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only indexes 3 to 7 have unlock flags; any other index, negatives included, returns false
     * without reading the array.
     */
    private static boolean isUnlocked(int v) {
        if (v < 3 || v > 7) {
            return false;
        }
        return PlaneGameView.getInstance().gameState.unlocked[v - 3 + 1];
    }
}
