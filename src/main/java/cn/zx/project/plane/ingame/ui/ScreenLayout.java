/*
 * Holds pixel rectangles (width, height, x, y) as public static ints for screen elements grouped
 * by the prefixes main, options, levels, shop, info, planeList, hangar, hud, pause, dialog, revive
 * and result. Each position that depends on the screen reads
 * PlaneGameView.getInstance().displayBounds once, while this class is initialized on first access.
 * The view singleton and its displayBounds must therefore be set before any code touches
 * ScreenLayout, and later changes to displayBounds are not reflected. Centered elements subtract
 * half the element size from half the screen size. Edge-anchored ones subtract a margin and the
 * size from the width or height. No formula reads another field, and none of the fields are final.
 */
package cn.zx.project.plane.ingame.ui;

import cn.zx.project.plane.PlaneGameView;

public final class ScreenLayout
{
	/**
	 * The 268 and 92 are repeated as literals in mainPlayButtonX and mainPlayButtonY, so editing a
	 * width or height field here does not move the button; the same holds for every size/position
	 * pair below.
	 */
	public static int mainPlayButtonWidth = 268;
	public static int mainPlayButtonHeight = 92;
	/**
	 * Width 480 gives 240 - 134 = 106. With an odd width, width / 2 truncates first, so width 481
	 * also gives 106.
	 */
	public static int mainPlayButtonX = (PlaneGameView.getInstance().displayBounds.width / 2) - (268 / 2);
	/**
	 * Bottom-anchored with a 10-pixel margin: height 800 gives 800 - 10 - 92 = 698.
	 */
	public static int mainPlayButtonY = PlaneGameView.getInstance().displayBounds.height - 10 - 92;
	public static int mainHelpButtonWidth = 86;
	public static int mainHelpButtonHeight = 83;
	/**
	 * Right edge minus a 5-pixel margin and the 86 width: width 480 gives 389. Y leaves 16 below
	 * the button, so height 800 gives 701.
	 */
	public static int mainHelpButtonX = PlaneGameView.getInstance().displayBounds.width - 86 - 5;
	public static int mainHelpButtonY = PlaneGameView.getInstance().displayBounds.height - 16 - 83;
	public static int mainAboutButtonWidth = 95;
	public static int mainAboutButtonHeight = 95;
	/**
	 * Mirrors the help button on the left edge with the same 5 margin; height 800 gives Y = 695.
	 */
	public static int mainAboutButtonX = 5;
	public static int mainAboutButtonY = PlaneGameView.getInstance().displayBounds.height - 10 - 95;
	public static int mainSettingsButtonWidth = 98;
	public static int mainSettingsButtonHeight = 98;
	/**
	 * Fixed at the top-left corner, independent of display size.
	 */
	public static int mainSettingsButtonX = 5;
	public static int mainSettingsButtonY = 5;
	public static int mainBackButtonWidth = 66;
	public static int mainBackButtonHeight = 66;
	/**
	 * Top-right corner: width 480 gives 480 - 5 - 66 = 409.
	 */
	public static int mainBackButtonX = PlaneGameView.getInstance().displayBounds.width - 5 - 66;
	public static int mainBackButtonY = 5;
	public static int mainTitleWidth = 443;
	public static int mainTitleHeight = 280;
	/**
	 * Shifted 10 right of center; 443 / 2 truncates to 221, so width 480 gives 240 + 10 - 221 =
	 * 29.
	 */
	public static int mainTitleX = (PlaneGameView.getInstance().displayBounds.width / 2) + 10 - (443 / 2);
	/**
	 * The vertical offset halves 220, not the 280 height, so height 800 gives 400 - 110 = 290 and
	 * the title spans 290 to 570.
	 */
	public static int mainTitleY = (PlaneGameView.getInstance().displayBounds.height / 2) - (220 / 2);
	public static int cardWidth = 80;
	public static int cardHeight = 80;
	public static int innerPadding = 10;
	/**
	 * Bottom edge minus a 10 margin and the 80 card height; height 800 gives 710.
	 */
	public static int cardBottomY = PlaneGameView.getInstance().displayBounds.height - 10 - 80;
	public static int thumbWidth = 80;
	public static int thumbHeight = 80;
	public static int gapA = 10;
	public static int gapB = 10;
	/**
	 * Full display width; with optionsPanelX at 0 the panel spans the whole screen horizontally.
	 */
	public static int optionsPanelWidth = PlaneGameView.getInstance().displayBounds.width;
	public static int optionsPanelHeight = 400;
	/**
	 * w/2 - w/2 is 0 for every int width, odd or even. The same holds for the other X fields
	 * written this way.
	 */
	public static int optionsPanelX = (PlaneGameView.getInstance().displayBounds.width / 2) - (PlaneGameView.getInstance().displayBounds.width / 2);
	/**
	 * The 400-high panel starts 300 above center, so height 800 gives 100 and it runs to 500.
	 */
	public static int optionsPanelY = (PlaneGameView.getInstance().displayBounds.height / 2) - 100 - 200;
	public static int optionsMusicButtonWidth = 262;
	public static int optionsMusicButtonHeight = 91;
	/**
	 * Width 480 gives 240 - 131 = 109; the sound button uses the same X.
	 */
	public static int optionsMusicButtonX = (PlaneGameView.getInstance().displayBounds.width / 2) - (262 / 2);
	/**
	 * Sits 150 above the vertical center, minus half of 91, which truncates to 45. Height 800
	 * gives 400 - 150 - 45 = 205. optionsSoundButtonY uses the same formula, 100
	 * lower.
	 */
	public static int optionsMusicButtonY = (PlaneGameView.getInstance().displayBounds.height / 2) - 150 - (91 / 2);
	public static int optionsSoundButtonWidth = 262;
	public static int optionsSoundButtonHeight = 91;
	public static int optionsSoundButtonX = (PlaneGameView.getInstance().displayBounds.width / 2) - (262 / 2);
	/**
	 * Height 800 gives 400 - 50 - 45 = 305. That leaves 9 pixels between the music button, which
	 * ends at 296, and this one.
	 */
	public static int optionsSoundButtonY = (PlaneGameView.getInstance().displayBounds.height / 2) - 50 - (91 / 2);
	public static int optionsBackButtonWidth = 110;
	public static int optionsBackButtonHeight = 75;
	/**
	 * Width 480 gives 185. Y puts the bottom edge 100 below center: height 800 gives 425, ending
	 * at 500, level with the options panel's bottom.
	 */
	public static int optionsBackButtonX = (PlaneGameView.getInstance().displayBounds.width / 2) - (110 / 2);
	public static int optionsBackButtonY = (PlaneGameView.getInstance().displayBounds.height / 2) + 100 - 75;
	public static int levelsChapterRingWidth = 400;
	public static int levelsChapterRingHeight = 240;
	/**
	 * Width 480 gives 40, so the 400-wide ring spans 40 to 440.
	 */
	public static int levelsChapterRingX = (PlaneGameView.getInstance().displayBounds.width / 2) - (400 / 2);
	public static int levelsChapterRingY = 10;
	public static int levelsLeftNavWidth = 60;
	public static int levelsLeftNavHeight = 100;
	/**
	 * Both nav arrows sit 10 in from their edges at a fixed Y of 100.
	 */
	public static int levelsLeftNavX = 10;
	public static int levelsLeftNavY = 100;
	public static int levelsRightNavWidth = 60;
	public static int levelsRightNavHeight = 100;
	/**
	 * Width 480 gives 480 - 10 - 60 = 410, mirroring levelsLeftNavX.
	 */
	public static int levelsRightNavX = PlaneGameView.getInstance().displayBounds.width - 10 - 60;
	public static int levelsRightNavY = 100;
	public static int levelsChapterTitleWidth = 116;
	public static int levelsChapterTitleHeight = 44;
	/**
	 * 116 / 2 is 58, so width 480 gives 182.
	 */
	public static int levelsChapterTitleX = (PlaneGameView.getInstance().displayBounds.width / 2) - (116 / 2);
	/**
	 * 88 is twice levelsChapterTitleHeight. The element is centered 54 above the middle, so
	 * height 800 gives 400 - 54 - 44 = 302.
	 */
	public static int levelsChapterTitleY = (PlaneGameView.getInstance().displayBounds.height / 2) - 54 - (88 / 2);
	public static int endX = PlaneGameView.getInstance().displayBounds.width;
	/**
	 * Half the screen height plus 40: height 800 gives 440.
	 */
	public static int gridFrameLength = (PlaneGameView.getInstance().displayBounds.height / 2) + 40;
	public static int levelsGridFrameX = (PlaneGameView.getInstance().displayBounds.width / 2) - (PlaneGameView.getInstance().displayBounds.width / 2);
	/**
	 * Height 800 gives 260; levelsGridY below gives 390.
	 */
	public static int levelsGridFrameY = (PlaneGameView.getInstance().displayBounds.height / 2) - 140;
	public static int levelsGridWidth = PlaneGameView.getInstance().displayBounds.width;
	/**
	 * Half the height, truncated: height 801 gives 400.
	 */
	public static int levelsGridHeight = PlaneGameView.getInstance().displayBounds.height / 2;
	public static int levelsGridX = (PlaneGameView.getInstance().displayBounds.width / 2) - (PlaneGameView.getInstance().displayBounds.width / 2);
	public static int levelsGridY = (PlaneGameView.getInstance().displayBounds.height / 2) - 10;
	public static int levelsShopButtonWidth = 150;
	public static int levelsShopButtonHeight = 105;
	/**
	 * Flush with the bottom-right corner with no margin: 480 by 800 gives (330, 695).
	 */
	public static int levelsShopButtonX = PlaneGameView.getInstance().displayBounds.width - 150;
	public static int levelsShopButtonY = PlaneGameView.getInstance().displayBounds.height - 105;
	public static int squareSize = 80;
	public static int halfSize = 40;
	/**
	 * Centered on 80, the squareSize value, not halfSize: width 480 gives 200.
	 */
	public static int halfCenterX = (PlaneGameView.getInstance().displayBounds.width / 2) - (80 / 2);
	/**
	 * Height 800 gives 800 - 10 - 40 = 750.
	 */
	public static int halfBottomY = PlaneGameView.getInstance().displayBounds.height - 10 - 40;
	public static int squareSize2 = 80;
	public static int squareSize3 = 80;
	public static int gapC = 10;
	public static int gapD = 10;
	public static int levelsSettingsButtonWidth = 98;
	public static int levelsSettingsButtonHeight = 98;
	public static int levelsSettingsButtonX = 10;
	/**
	 * 5-pixel bottom margin: height 800 gives 697.
	 */
	public static int levelsSettingsButtonY = PlaneGameView.getInstance().displayBounds.height - 5 - 98;
	public static int levelsHangarButtonWidth = 193;
	public static int levelsHangarButtonHeight = 89;
	/**
	 * 193 / 2 truncates to 96, so width 480 gives 144; Y with height 800 is 706.
	 */
	public static int levelsHangarButtonX = (PlaneGameView.getInstance().displayBounds.width / 2) - (193 / 2);
	public static int levelsHangarButtonY = PlaneGameView.getInstance().displayBounds.height - 5 - 89;
	/**
	 * With X and Y at 0, covers the top half of the screen from the origin.
	 */
	public static int shopTextsWidth = PlaneGameView.getInstance().displayBounds.width;
	public static int shopTextsHeight = PlaneGameView.getInstance().displayBounds.height / 2;
	public static int shopTextsX = 0;
	public static int shopTextsY = 0;
	public static int shopFrameWidth = PlaneGameView.getInstance().displayBounds.width;
	/**
	 * Same formula as gridFrameLength: height 800 gives 440.
	 */
	public static int shopFrameHeight = (PlaneGameView.getInstance().displayBounds.height / 2) + 40;
	public static int shopFrameX = (PlaneGameView.getInstance().displayBounds.width / 2) - (PlaneGameView.getInstance().displayBounds.width / 2);
	/**
	 * Height 800 gives 280, 20 lower than levelsGridFrameY.
	 */
	public static int shopFrameY = (PlaneGameView.getInstance().displayBounds.height / 2) - 120;
	public static int shopGridWidth = PlaneGameView.getInstance().displayBounds.width;
	public static int shopGridHeight = PlaneGameView.getInstance().displayBounds.height / 2;
	public static int shopGridX = (PlaneGameView.getInstance().displayBounds.width / 2) - (PlaneGameView.getInstance().displayBounds.width / 2);
	/**
	 * Starts at the vertical center. With shopGridHeight at half the height it reaches the bottom
	 * edge for even heights: 400 + 400 = 800.
	 */
	public static int shopGridY = PlaneGameView.getInstance().displayBounds.height / 2;
	public static int shopBuyButtonWidth = 194;
	public static int shopBuyButtonHeight = 96;
	/**
	 * Width 480 gives 240 - 97 = 143; height 800 gives Y = 699.
	 */
	public static int shopBuyButtonX = (PlaneGameView.getInstance().displayBounds.width / 2) - (194 / 2);
	public static int shopBuyButtonY = PlaneGameView.getInstance().displayBounds.height - 5 - 96;
	public static int halfBannerWidth = 97;
	public static int smallHeight = 39;
	/**
	 * Centered on halfBannerWidth's value 97, which halves to 48, so width 480 gives 192. Y
	 * subtracts smallHeight's 39 and half of 80, so height 800 gives 321.
	 */
	public static int shopTitleX = (PlaneGameView.getInstance().displayBounds.width / 2) - (97 / 2);
	public static int shopTitleY = (PlaneGameView.getInstance().displayBounds.height / 2) - 39 - (80 / 2);
	public static int infoShowPanelWidth = 60;
	public static int infoShowPanelHeight = 40;
	public static int infoShowPanelX = 10;
	public static int infoShowPanelY = 10;
	public static int infoBuyPanelWidth = 60;
	public static int infoBuyPanelHeight = 140;
	/**
	 * infoBuyPanel and infoRankPanel sit 40 in from the left and right edges at Y 80; width 480
	 * puts infoRankPanelX at 380.
	 */
	public static int infoBuyPanelX = 40;
	public static int infoBuyPanelY = 80;
	public static int infoRankPanelWidth = 60;
	public static int infoRankPanelHeight = 140;
	public static int infoRankPanelX = PlaneGameView.getInstance().displayBounds.width - 40 - 60;
	public static int infoRankPanelY = 80;
	public static int infoUpgradePanelWidth = 200;
	public static int infoUpgradePanelHeight = 280;
	public static int infoUpgradePanelX = 40;
	/**
	 * Height 800 gives 300.
	 */
	public static int infoUpgradePanelY = (PlaneGameView.getInstance().displayBounds.height / 2) - (200 / 2);
	public static int infoPanelWidth = 200;
	public static int infoPanelHeight = 50;
	/**
	 * infoPanelX and infoUpgradePanelY both subtract 100, half of a 200 box, so the box is
	 * centered. This happens even though infoUpgradePanelHeight is 280 and infoPanelWidth is 200.
	 */
	public static int infoPanelX = (PlaneGameView.getInstance().displayBounds.width / 2) - (200 / 2);
	/**
	 * 20 above the bottom: height 800 gives 730.
	 */
	public static int infoPanelY = PlaneGameView.getInstance().displayBounds.height - 20 - 50;
	public static int infoUpgradeBoxWidth = 80;
	public static int infoUpgradeBoxHeight = 280;
	/**
	 * infoUpgradeBox and infoPropBox are 80-wide columns centered 100 and 200 right of screen
	 * center. Width 480 gives 300 and 400, so the second ends exactly at 480.
	 */
	public static int infoUpgradeBoxX = (PlaneGameView.getInstance().displayBounds.width / 2) + 100 - (80 / 2);
	/**
	 * Height 800 gives 300 for both boxes, matching infoUpgradePanelY.
	 */
	public static int infoUpgradeBoxY = (PlaneGameView.getInstance().displayBounds.height / 2) - 100;
	public static int infoPropBoxWidth = 80;
	public static int infoPropBoxHeight = 280;
	public static int infoPropBoxX = (PlaneGameView.getInstance().displayBounds.width / 2) + 200 - (80 / 2);
	public static int infoPropBoxY = (PlaneGameView.getInstance().displayBounds.height / 2) - 100;
	public static int infoPropPanelWidth = 200;
	public static int infoPropPanelHeight = 100;
	/**
	 * Width 480 gives 140; propDataBox below computes the same rectangle.
	 */
	public static int infoPropPanelX = (PlaneGameView.getInstance().displayBounds.width / 2) - (200 / 2);
	public static int infoPropPanelY = 10;
	public static int planeListBoxWidth = 400;
	public static int planeListBoxHeight = 400;
	public static int planeListBoxX = (PlaneGameView.getInstance().displayBounds.width / 2) - (400 / 2);
	/**
	 * Height 800 gives 400 - 100 - 200 = 100, so the 400-square box spans 100 to 500 vertically;
	 * width 480 gives X = 40.
	 */
	public static int planeListBoxY = (PlaneGameView.getInstance().displayBounds.height / 2) - 100 - (400 / 2);
	public static int planeListPanelWidth = 100;
	public static int planeListPanelHeight = 60;
	/**
	 * planeListPanelX and planeListBuyPanelX center their 100-wide cells 150 left and 150
	 * right of screen center. Width 480 gives 40 and 340.
	 */
	public static int planeListPanelX = (PlaneGameView.getInstance().displayBounds.width / 2) - 150 - (100 / 2);
	public static int planeListPanelY = (PlaneGameView.getInstance().displayBounds.height / 2) + 100 - 10 - 60;
	public static int planeListBuyPanelWidth = 100;
	public static int planeListBuyPanelHeight = 60;
	public static int planeListBuyPanelX = (PlaneGameView.getInstance().displayBounds.width / 2) + 150 - (100 / 2);
	public static int planeListBuyPanelY = (PlaneGameView.getInstance().displayBounds.height / 2) + 100 - 10 - 60;
	public static int cellWidth3 = 200;
	public static int cellHeight3 = 100;
	/**
	 * Width 480 gives 140. cellX4 through propLabelListY repeat the planeListPanel and
	 * infoPropPanel formulas.
	 */
	public static int cellX3 = (PlaneGameView.getInstance().displayBounds.width / 2) - (200 / 2);
	public static int cellGap = 10;
	public static int cellWidth4 = 100;
	public static int cellHeight4 = 60;
	/**
	 * Same as planeListPanelX: width 480 gives 40.
	 */
	public static int cellX4 = (PlaneGameView.getInstance().displayBounds.width / 2) - 150 - (100 / 2);
	public static int cellY4 = (PlaneGameView.getInstance().displayBounds.height / 2) + 100 - 10 - 60;
	public static int propDataBoxWidth = 200;
	public static int propDataBoxHeight = 100;
	/**
	 * Same rectangle as infoPropPanel.
	 */
	public static int propDataBoxX = (PlaneGameView.getInstance().displayBounds.width / 2) - (200 / 2);
	public static int propDataBoxY = 10;
	public static int propLabelListWidth = 100;
	public static int propLabelListHeight = 60;
	/**
	 * Same rectangle as planeListPanel.
	 */
	public static int propLabelListX = (PlaneGameView.getInstance().displayBounds.width / 2) - 150 - (100 / 2);
	public static int propLabelListY = (PlaneGameView.getInstance().displayBounds.height / 2) + 100 - 10 - 60;
	/**
	 * Full-width strip, 300 high, starting 40 from the top, so it ends at 340.
	 */
	public static int hangarPlaneRingWidth = PlaneGameView.getInstance().displayBounds.width;
	public static int hangarPlaneRingHeight = 300;
	public static int hangarPlaneRingX = (PlaneGameView.getInstance().displayBounds.width / 2) - (PlaneGameView.getInstance().displayBounds.width / 2);
	public static int hangarPlaneRingY = 40;
	public static int hangarNameRingWidth = 153;
	public static int hangarNameRingHeight = 44;
	/**
	 * 153 / 2 truncates to 76, so width 480 gives 164. Y is fixed at 290, inside the plane ring.
	 */
	public static int hangarNameRingX = (PlaneGameView.getInstance().displayBounds.width / 2) - (153 / 2);
	public static int hangarNameRingY = 290;
	public static int hangarLeftNavWidth = 60;
	public static int hangarLeftNavHeight = 100;
	/**
	 * Both hangar nav arrows use a fixed Y of 150, independent of display height; width 480 puts
	 * the right one at 410.
	 */
	public static int hangarLeftNavX = 10;
	public static int hangarLeftNavY = 150;
	public static int hangarRightNavWidth = 60;
	public static int hangarRightNavHeight = 100;
	public static int hangarRightNavX = PlaneGameView.getInstance().displayBounds.width - 10 - 60;
	public static int hangarRightNavY = 150;
	public static int hangarAttributeGridWidth = PlaneGameView.getInstance().displayBounds.width;
	public static int hangarAttributeGridHeight = 120;
	public static int hangarAttributeGridX = (PlaneGameView.getInstance().displayBounds.width / 2) - (PlaneGameView.getInstance().displayBounds.width / 2);
	/**
	 * Height 800 gives 350; the stats panel below starts at 480.
	 */
	public static int hangarAttributeGridY = (PlaneGameView.getInstance().displayBounds.height / 2) - 50;
	public static int hangarStatsPanelWidth = 440;
	public static int hangarStatsPanelHeight = 180;
	/**
	 * Width 480 gives 20, leaving 20 on each side of the 440-wide panel.
	 */
	public static int hangarStatsPanelX = (PlaneGameView.getInstance().displayBounds.width / 2) - (440 / 2);
	public static int hangarStatsPanelY = (PlaneGameView.getInstance().displayBounds.height / 2) + 80;
	public static int hangarUpgradeButtonWidth = 160;
	public static int hangarUpgradeButtonHeight = 80;
	/**
	 * 20 from the right and 145 above the bottom: 480 by 800 gives (300, 575).
	 */
	public static int hangarUpgradeButtonX = PlaneGameView.getInstance().displayBounds.width - 20 - 160;
	public static int hangarUpgradeButtonY = PlaneGameView.getInstance().displayBounds.height - 145 - 80;
	public static int hangarSettingsButtonWidth = 98;
	public static int hangarSettingsButtonHeight = 98;
	public static int hangarSettingsButtonX = 10;
	/**
	 * Height 800 gives 692, while levelsSettingsButtonY uses a 5 margin and gives 697.
	 */
	public static int hangarSettingsButtonY = PlaneGameView.getInstance().displayBounds.height - 10 - 98;
	public static int squareSize4 = 80;
	public static int squareSize5 = 80;
	public static int gapH = 10;
	public static int gapI = 10;
	public static int hangarShopButtonWidth = 150;
	public static int hangarShopButtonHeight = 105;
	/**
	 * Same bottom-right placement as levelsShopButton.
	 */
	public static int hangarShopButtonX = PlaneGameView.getInstance().displayBounds.width - 150;
	public static int hangarShopButtonY = PlaneGameView.getInstance().displayBounds.height - 105;
	public static int hangarStartButtonWidth = 193;
	public static int hangarStartButtonHeight = 89;
	public static int hangarStartButtonX = (PlaneGameView.getInstance().displayBounds.width / 2) - (193 / 2);
	/**
	 * Height 800 gives 701; width 480 gives X = 144.
	 */
	public static int hangarStartButtonY = PlaneGameView.getInstance().displayBounds.height - 10 - 89;
	public static int hangarCoinCounterWidth = 120;
	public static int hangarCoinCounterHeight = 40;
	/**
	 * Flush top-right: width 480 gives 360.
	 */
	public static int hangarCoinCounterX = PlaneGameView.getInstance().displayBounds.width - 120;
	public static int hangarCoinCounterY = 0;
	public static int hangarUnlockButtonWidth = 129;
	public static int hangarUnlockButtonHeight = 47;
	/**
	 * Width 480 gives 340, leaving 11 pixels right of the 129-wide button.
	 */
	public static int hangarUnlockButtonX = PlaneGameView.getInstance().displayBounds.width - 140;
	public static int hangarUnlockButtonY = 270;
	public static int hangarIntroButtonWidth = 70;
	public static int hangarIntroButtonHeight = 70;
	public static int hangarIntroButtonX = 40;
	public static int hangarIntroButtonY = 260;
	public static int hudItemPanelWidth = 193;
	public static int hudItemPanelHeight = 63;
	public static int hudItemPanelX = 10;
	public static int hudItemPanelY = 10;
	public static int hudPauseButtonWidth = 54;
	public static int hudPauseButtonHeight = 54;
	/**
	 * 27 is half the 54 width, centering the button: width 480 gives 213.
	 */
	public static int hudPauseButtonX = (PlaneGameView.getInstance().displayBounds.width / 2) - 27;
	public static int hudPauseButtonY = 10;
	public static int hudCounterWidth = 120;
	public static int hudCounterHeight = 66;
	/**
	 * Flush top-right like hangarCoinCounter, but 66 high.
	 */
	public static int hudCounterX = PlaneGameView.getInstance().displayBounds.width - 120;
	public static int hudCounterY = 0;
	public static int hudDragonButtonWidth = 104;
	public static int hudDragonButtonHeight = 104;
	public static int hudDragonButtonX = 0;
	/**
	 * Flush bottom-left: height 800 gives 696.
	 */
	public static int hudDragonButtonY = PlaneGameView.getInstance().displayBounds.height - 104;
	public static int pauseMenuWidth = 400;
	public static int pauseMenuHeight = 600;
	/**
	 * 200 and 300 are half of 400 and 600, which centers the menu; 480 by 800 gives (40, 100).
	 */
	public static int pauseMenuX = (PlaneGameView.getInstance().displayBounds.width / 2) - 200;
	public static int pauseMenuY = (PlaneGameView.getInstance().displayBounds.height / 2) - 300;
	public static int pauseResumeButtonWidth = 262;
	public static int pauseResumeButtonHeight = 91;
	/**
	 * Width 480 gives 109; all five pause buttons share this X.
	 */
	public static int pauseResumeButtonX = (PlaneGameView.getInstance().displayBounds.width / 2) - (262 / 2);
	/**
	 * pauseResumeButtonY through pauseQuitButtonY stack five 91-high buttons at -200, -100, 0,
	 * +100 and +200 from the vertical center, each minus 45. Height 800 gives 155, 255, 355, 455 and 555.
	 */
	public static int pauseResumeButtonY = (PlaneGameView.getInstance().displayBounds.height / 2) - 200 - (91 / 2);
	public static int pauseRestartButtonWidth = 262;
	public static int pauseRestartButtonHeight = 91;
	public static int pauseRestartButtonX = (PlaneGameView.getInstance().displayBounds.width / 2) - (262 / 2);
	public static int pauseRestartButtonY = (PlaneGameView.getInstance().displayBounds.height / 2) - 100 - (91 / 2);
	public static int pauseLevelsButtonWidth = 262;
	public static int pauseLevelsButtonHeight = 91;
	public static int pauseLevelsButtonX = (PlaneGameView.getInstance().displayBounds.width / 2) - (262 / 2);
	public static int pauseLevelsButtonY = (PlaneGameView.getInstance().displayBounds.height / 2) - (91 / 2);
	public static int pauseSettingsButtonWidth = 262;
	public static int pauseSettingsButtonHeight = 91;
	public static int pauseSettingsButtonX = (PlaneGameView.getInstance().displayBounds.width / 2) - (262 / 2);
	public static int pauseSettingsButtonY = (PlaneGameView.getInstance().displayBounds.height / 2) + 100 - (91 / 2);
	public static int pauseQuitButtonWidth = 262;
	public static int pauseQuitButtonHeight = 91;
	public static int pauseQuitButtonX = (PlaneGameView.getInstance().displayBounds.width / 2) - (262 / 2);
	public static int pauseQuitButtonY = (PlaneGameView.getInstance().displayBounds.height / 2) + 200 - (91 / 2);
	public static int dialogFrameWidth = 480;
	public static int dialogFrameHeight = 300;
	/**
	 * Width 480 gives 0, so the 480-wide frame spans that width; height 800 gives Y = 150.
	 */
	public static int dialogFrameX = (PlaneGameView.getInstance().displayBounds.width / 2) - (480 / 2);
	public static int dialogFrameY = (PlaneGameView.getInstance().displayBounds.height / 2) - 100 - (300 / 2);
	public static int dialogTextWidth = 440;
	public static int dialogTextHeight = 360;
	public static int dialogTextX = (PlaneGameView.getInstance().displayBounds.width / 2) - (440 / 2);
	/**
	 * Height 800 gives 400 - 80 - 70 = 250.
	 */
	public static int dialogTextY = (PlaneGameView.getInstance().displayBounds.height / 2) - 80 - 70;
	public static int dialogRightButtonWidth = 110;
	public static int dialogRightButtonHeight = 75;
	/**
	 * Centered on the three-quarter line. The multiply happens before the divide, so width 481
	 * gives 1443 / 4 = 360, then 360 - 55 = 305.
	 */
	public static int dialogRightButtonX = (PlaneGameView.getInstance().displayBounds.width * 3 / 4) - (110 / 2);
	/**
	 * The bottom edge sits 50 below center: height 800 gives 375 for all three dialog buttons.
	 */
	public static int dialogRightButtonY = (PlaneGameView.getInstance().displayBounds.height / 2) + 50 - 75;
	public static int dialogLeftButtonWidth = 110;
	public static int dialogLeftButtonHeight = 75;
	/**
	 * Centered on the quarter line: width 480 gives 120 - 55 = 65.
	 */
	public static int dialogLeftButtonX = (PlaneGameView.getInstance().displayBounds.width / 4) - (110 / 2);
	public static int dialogLeftButtonY = (PlaneGameView.getInstance().displayBounds.height / 2) + 50 - 75;
	public static int dialogOkButtonWidth = 110;
	public static int dialogOkButtonHeight = 75;
	public static int dialogOkButtonX = (PlaneGameView.getInstance().displayBounds.width / 2) - (110 / 2);
	public static int dialogOkButtonY = (PlaneGameView.getInstance().displayBounds.height / 2) + 50 - 75;
	public static int reviveFrameWidth = 480;
	public static int reviveFrameHeight = 400;
	/**
	 * Same centering as dialogFrameX, using 480 and 400. Height 800 gives reviveFrameY = 400 - 100
	 * - 200 = 100.
	 */
	public static int reviveFrameX = (PlaneGameView.getInstance().displayBounds.width / 2) - (480 / 2);
	public static int reviveFrameY = (PlaneGameView.getInstance().displayBounds.height / 2) - 100 - (400 / 2);
	public static int panelMidWidth2 = 440;
	public static int panelMidHeight2 = 360;
	/**
	 * Width 480 gives 20, the same as dialogTextX.
	 */
	public static int panelMidX2 = (PlaneGameView.getInstance().displayBounds.width / 2) - (440 / 2);
	/**
	 * Plain vertical center: height 800 gives 400.
	 */
	public static int midY4 = PlaneGameView.getInstance().displayBounds.height / 2;
	public static int reviveConfirmButtonWidth = 110;
	public static int reviveConfirmButtonHeight = 75;
	/**
	 * Same quarter-line placement as the dialog buttons, but Y puts the bottom edge 100 below
	 * center: height 800 gives 425.
	 */
	public static int reviveConfirmButtonX = (PlaneGameView.getInstance().displayBounds.width * 3 / 4) - (110 / 2);
	public static int reviveConfirmButtonY = (PlaneGameView.getInstance().displayBounds.height / 2) + 100 - 75;
	public static int reviveCancelButtonWidth = 110;
	public static int reviveCancelButtonHeight = 75;
	public static int reviveCancelButtonX = (PlaneGameView.getInstance().displayBounds.width / 4) - (110 / 2);
	public static int reviveCancelButtonY = (PlaneGameView.getInstance().displayBounds.height / 2) + 100 - 75;
	public static int reviveCountdownWidth = 100;
	public static int reviveCountdownHeight = 110;
	/**
	 * 50 is half the 100 width. Height 800 gives Y = 400 - 150 - 55 = 195.
	 */
	public static int reviveCountdownX = (PlaneGameView.getInstance().displayBounds.width / 2) - 50;
	public static int reviveCountdownY = (PlaneGameView.getInstance().displayBounds.height / 2) - 150 - (110 / 2);
	public static int resultBoardWidth = PlaneGameView.getInstance().displayBounds.width;
	public static int resultBoardHeight = 600;
	public static int resultBoardX = (PlaneGameView.getInstance().displayBounds.width / 2) - (PlaneGameView.getInstance().displayBounds.width / 2);
	/**
	 * Height 800 gives 100, so the 600-high board ends at 700.
	 */
	public static int resultBoardY = (PlaneGameView.getInstance().displayBounds.height / 2) - 300;
	public static int resultListWidth = 320;
	public static int resultListHeight = 160;
	/**
	 * 160 is half of 320, centering the list; height 800 gives Y = 240.
	 */
	public static int resultListX = (PlaneGameView.getInstance().displayBounds.width / 2) - 160;
	public static int resultListY = (PlaneGameView.getInstance().displayBounds.height / 2) - 160;
	public static int resultScoreWidth = 245;
	public static int resultScoreHeight = 200;
	/**
	 * 30 from the right: width 480 gives 205. Y with height 800 is 450.
	 */
	public static int resultScoreX = PlaneGameView.getInstance().displayBounds.width - 30 - 245;
	public static int resultScoreY = (PlaneGameView.getInstance().displayBounds.height / 2) + 50;
	public static int resultTitleWidth = 281;
	public static int resultTitleHeight = 94;
	/**
	 * 140 is 281 / 2 truncated. Y centers the 94 height on the quarter-height line: height 800
	 * gives 200 - 47 = 153.
	 */
	public static int resultTitleX = (PlaneGameView.getInstance().displayBounds.width / 2) - 140;
	public static int resultTitleY = (PlaneGameView.getInstance().displayBounds.height / 4) - 47;
	public static int resultBadgeWidth = 250;
	public static int resultBadgeHeight = 240;
	/**
	 * Centered 10 left of the quarter-width line: width 480 gives 120 - 10 - 125 = -15, and any
	 * width under 540 yields a negative X.
	 */
	public static int resultBadgeX = (PlaneGameView.getInstance().displayBounds.width / 4) - 10 - 125;
	public static int resultBadgeY = PlaneGameView.getInstance().displayBounds.height / 2;
	public static int resultButtonWidth = 110;
	public static int resultButtonHeight = 75;
	public static int resultButtonX = (PlaneGameView.getInstance().displayBounds.width / 2) - (110 / 2);
	/**
	 * The bottom edge sits 300 below center, level with resultBoard's bottom: height 800 gives
	 * 625, ending at 700.
	 */
	public static int resultButtonY = (PlaneGameView.getInstance().displayBounds.height / 2) + 300 - 75;
	public static int dialogWidth = 440;
	/**
	 * Width 480 gives 20, the same X as dialogTextX and panelMidX2.
	 */
	public static int dialogX = (PlaneGameView.getInstance().displayBounds.width / 2) - (440 / 2);
}
