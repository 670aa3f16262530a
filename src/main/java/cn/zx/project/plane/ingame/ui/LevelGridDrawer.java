/*
 * Paints the attribute grid of the upgrade screen: a background sprite centered in the widget,
 * then for each attribute a badge and its level number inside its grid cell, plus a marker on the
 * selected cell. Levels come from the scene's shared progress data as step plus one. Their digit
 * codes are cached per cell and rebuilt only when a step changes. The marker is drawn at 1.2 scale
 * in the single frame after the grid's selection changes, and at normal size otherwise.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.GridButton;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGameView;

public final class LevelGridDrawer extends DebugPainter {
    final UpgradeScene scene;
    AnimationData levelFont = null;
    EncodedBitmap badgeImage = null;
    EncodedBitmap numberImage = null;
    /**
     * One digit-code array per attribute, kept parallel to levelNumbers and to
     * progress.currentSteps by index.
     */
    int[][] levelNumberCodes = null;
    int[] levelNumbers = null;
    int numberSpacing = 0;
    int numberHeight = 0;
    EncodedBitmap selectedImage = null;
    /**
     * Starting at -1 makes the first draw see a different selected index and count it as a change,
     * unless the grid itself reports -1.
     */
    int selectedLevel = -1;
    GridButton gridSprite = null;
    private int selectionChanged = 0;

    public LevelGridDrawer(UpgradeScene owner, Widget widget) {
        super(widget);
        scene = owner;
        gridSprite = (GridButton)widget;
        levelFont = PlaneGameView.getSprite(80);
		badgeImage = PlaneGameView.getBitmap(261);
		numberImage = PlaneGameView.getBitmap(262);
        numberSpacing = numberImage.getWidth() / 10;
        numberHeight = numberImage.getHeight();
        levelNumberCodes = new int[owner.progress.currentSteps.length][];
        levelNumbers = new int[levelNumberCodes.length];
        for (int i = 0; i < owner.progress.currentSteps.length; i++) {
            // The shown level is the stored step plus one, so step 0 displays as 1.
            levelNumbers[i] = owner.progress.currentSteps[i] + 1;
			levelNumberCodes[i] = EngineUtil.charIndexes(String.valueOf(levelNumbers[i]), "0123456789");
        }
        selectedImage = PlaneGameView.getBitmap(241);
        selectionChanged = 0;
    }

    @Override
    public final void draw(CanvasPainter g, final Widget widget) {
        final int x = widget.originX + widget.hitOffsetX + widget.layout.position.x;
        final int y = widget.originY + widget.hitOffsetY + widget.layout.position.y;
        levelFont.draw(g.getCanvas(), widget.layout.size.x / 2 + x, widget.layout.size.y / 2 + y, 0);

        // the selection marker is drawn enlarged only in the frame where the selection changed
        if (selectedLevel != gridSprite.getSelectedIndex()) {
            selectionChanged = 1;
            selectedLevel = gridSprite.getSelectedIndex();
        } else {
            selectionChanged = 0;
        }
        final int baseX = x + gridSprite.offsetX, baseY = y + gridSprite.offsetY;
        for (int i = 0; i < scene.progress.currentSteps.length; i++) {
            // Cells fill row by row: with 3 columns, index 4 gives row 1, column 1.
            final int row = i / gridSprite.cols;
            final int col = i % gridSprite.cols;
            if (i == gridSprite.getSelectedIndex()) {
                if (selectionChanged == 1) {
	                // The marker is centered on the cell, and that same center is passed as the
	                // pivot of the 1.2 scale, so the enlarged marker grows around the cell center.
	                CanvasPainter.drawBitmapTransformed(g.getCanvas(), selectedImage, 0, 0, selectedImage.getWidth(), selectedImage.getHeight(), 0, gridSprite.cellWidth * col + baseX + gridSprite.cellWidth / 2, gridSprite.cellHeight * row + baseY + gridSprite.cellHeight / 2, 3, null, gridSprite.cellWidth * col + baseX + gridSprite.cellWidth / 2, gridSprite.cellHeight * row + baseY + gridSprite.cellHeight / 2, 1.2f, 1.2f);
                } else g.drawImage(selectedImage, gridSprite.cellWidth * col + baseX + gridSprite.cellWidth / 2, gridSprite.cellHeight * row + baseY + gridSprite.cellHeight / 2, 3);
            }
            // Steps change after an upgrade in the scene, so the level cache is checked every
            // frame instead of only in the constructor.
            if (levelNumbers[i] != scene.progress.currentSteps[i] + 1) {
                levelNumbers[i] = scene.progress.currentSteps[i] + 1;
                levelNumberCodes[i] = EngineUtil.charIndexes(String.valueOf(levelNumbers[i]), "0123456789");
            }

            g.drawImage(badgeImage, gridSprite.cellWidth * col + baseX + 10, gridSprite.cellHeight * row + baseY + 10, 36);
            // Digits start to the right of the badge, at the badge width plus the same inset of
            // 10, and are scaled with the widget's touch point and scale factors.
            g.drawNumbersScaled(levelNumberCodes[i], numberImage, gridSprite.cellWidth * col + baseX + badgeImage.getWidth() + 10, gridSprite.cellHeight * row + baseY + 10, 36, numberSpacing, numberHeight, 0, widget.getTouchX(), widget.getTouchY(), widget.getScaleX(), widget.getScaleY());
        }
    }
}
