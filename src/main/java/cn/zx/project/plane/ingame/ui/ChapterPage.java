/*
 * Shows the sequences of sprite 0 as horizontally sliding items in a SlideContainer, which
 * DifficultyBar paints together with a dot indicator. Tapping an item sends message 0 through
 * exitAction, and the root click listener sends 10005 with this page's id. initResources must run
 * before initNodes, which copies exitAction into the item action array, and layoutNodes needs the
 * container that initNodes builds.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.GameThread;
import cn.zx.android.client.engine.geom.Layout;
import cn.zx.android.client.engine.widget.SlideContainer;
import cn.zx.android.client.engine.widget.SlideDirection;
import cn.zx.project.plane.PlaneGameView;

public final class ChapterPage extends DragControlStage {

    PageId pageId = PageId.PAGE_MAIN;

    public ChapterPage(PageId pageId) {
        // The field default of PAGE_MAIN is always replaced here, even when null is passed.
        this.pageId = pageId;
    }

    ClickAction menuAction = null;
    ClickAction exitAction = null;

    SlideContainer mainLayer = null;
    String[] labels = new String[] {};
    AnimationData chapterData = null;

    @Override
    public final void initResources() {
        menuAction = ClickAction.create(this, 10005,
            new Object[] { pageId });
        // Shared by all four item slots built in initNodes; it must exist before then or those
        // slots would hold null.
        exitAction = ClickAction.create(this, 0, null);
    }

    @Override
    public final void initNodes() {
        chapterData = PlaneGameView.getSprite(0);
        // Always four actions, whatever the sprite's sequence count; DifficultyBar also draws only
        // items 0 to 3.
        ClickAction[] actions = new ClickAction[4];
        for (int i = 0; i < actions.length; i++) {
            actions[i] = exitAction;
        }
        mainLayer = new SlideContainer(chapterData.sequences.length,
                GameThread.getInstance().displayBounds.width, GameThread.getInstance().displayBounds.width,
                GameThread.getInstance().displayBounds.height,
                GameThread.getInstance().displayBounds.width / 2, GameThread.getInstance().displayBounds.height / 2,
                SlideDirection.SLIP_H, actions, Layout.of(398, 537));
        mainLayer.painter = new DifficultyBar(this, mainLayer);
    }

    @Override
    public final void releaseNodes() {
        mainLayer = null;
        menuAction = null;
        labels = null;
    }

    @Override
    public final void layoutNodes() {
        // Sizes the container to its own view size first, because the centring below reads that
        // size; a 480-wide layout with 398-wide content gives content x = (480 - 398) / 2 = 41.
        layoutChild(mainLayer, 0, 0, mainLayer.viewWidth,
            mainLayer.viewHeight);
        // center the content inside the container
        mainLayer.content.position.x = (mainLayer.layout.size.x - mainLayer.content.size.x) / 2;
        mainLayer.content.position.y = (mainLayer.layout.size.y - mainLayer.content.size.y) / 2;
        layoutRootNode();
        // menuAction sends 10005 with pageId and is set only after the root has been laid out.
        setRootClickListener(menuAction);
    }

}
