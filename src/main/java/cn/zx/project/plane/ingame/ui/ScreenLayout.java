package cn.zx.project.plane.ingame.ui;

import cn.zx.project.plane.PlaneGameView;

/**
 * Every value here is computed once, in declaration order, when ScreenLayout is first touched.
 * PlaneGameView.getInstance() must already return a view whose screenSize is set by then. A later
 * change to screenSize does not move anything here. The fields are public and not final, so an
 * assignment anywhere changes the value for every reader. Positions repeat sizes as literals
 * rather than reading the size fields, so changing a width or height field alone leaves the
 * matching X or Y where it was.
 */
public final class ScreenLayout
{
	public static int mainPanelWidth = 268;
	public static int mainPanelHeight = 92;
	/**
	 * Centers the 268-wide panel horizontally. Integer division floors on odd sizes: width 480
	 * gives 240 - 134 = 106, and width 481 gives the same 106.
	 */
	public static int centerLeftX = (PlaneGameView.getInstance().displayBounds.width / 2) - (268 / 2);
	/**
	 * Sits the 92-high panel 10 above the bottom edge. Height 800 gives 800 - 10 - 92 = 698.
	 */
	public static int bottomY = PlaneGameView.getInstance().displayBounds.height - 10 - 92;
	public static int buttonWidthA = 86;
	public static int buttonHeightA = 83;
	/**
	 * Right-aligns the 86-wide button with a 5-pixel gap. Width 480 gives 389.
	 */
	public static int rightButtonX = PlaneGameView.getInstance().displayBounds.width - 86 - 5;
	public static int bottomButtonY = PlaneGameView.getInstance().displayBounds.height - 16 - 83;
	public static int buttonWidthB = 95;
	public static int buttonHeightB = 95;
	public static int margin = 5;
	public static int bottomRowY = PlaneGameView.getInstance().displayBounds.height - 10 - 95;
	public static int iconWidth = 98;
	public static int iconHeight = 98;
	public static int smallMargin = 5;
	public static int tinyMargin2 = 5;
	public static int tileWidth = 66;
	public static int tileHeight = 66;
	public static int tileRightX = PlaneGameView.getInstance().displayBounds.width - 5 - 66;
	public static int padding = 5;
	public static int panelLargeWidth = 443;
	public static int panelMediumWidth = 280;
	/**
	 * Centers the 443-wide panel, then shifts it 10 to the right. 443 / 2 truncates to 221, so
	 * width 480 gives 240 + 10 - 221 = 29.
	 */
	public static int panelCenterX = (PlaneGameView.getInstance().displayBounds.width / 2) + 10 - (443 / 2);
	/**
	 * The 220 here is a panel height that is not stored in any field. Height 800 gives 400 - 110 =
	 * 290.
	 */
	public static int panelCenterY = (PlaneGameView.getInstance().displayBounds.height / 2) - (220 / 2);
	public static int cardWidth = 80;
	public static int cardHeight = 80;
	public static int innerPadding = 10;
	public static int cardBottomY = PlaneGameView.getInstance().displayBounds.height - 10 - 80;
	public static int thumbWidth = 80;
	public static int thumbHeight = 80;
	public static int gapA = 10;
	public static int gapB = 10;
	public static int fullWidth = PlaneGameView.getInstance().displayBounds.width;
	public static int wideWidth = 400;
	/**
	 * w/2 - w/2 is 0 for every int width, odd or even. The same holds for the other zeroX fields
	 * written this way.
	 */
	public static int zeroX = (PlaneGameView.getInstance().displayBounds.width / 2) - (PlaneGameView.getInstance().displayBounds.width / 2);
	/**
	 * This goes negative once height drops below 600, which puts it above the top edge. Height 800
	 * gives 100, and height 500 gives -50.
	 */
	public static int topBandY = (PlaneGameView.getInstance().displayBounds.height / 2) - 100 - 200;
	public static int labelWidth = 262;
	public static int labelHeight = 91;
	public static int labelX = (PlaneGameView.getInstance().displayBounds.width / 2) - (262 / 2);
	/**
	 * Sits 150 above the vertical center, minus half of 91, which truncates to 45. Height 800
	 * gives 400 - 150 - 45 = 205. labelY2 uses the same formula, 100 lower.
	 */
	public static int labelY = (PlaneGameView.getInstance().displayBounds.height / 2) - 150 - (91 / 2);
	public static int labelWidth2 = 262;
	public static int labelHeight2 = 91;
	public static int label2X = (PlaneGameView.getInstance().displayBounds.width / 2) - (262 / 2);
	public static int labelY2 = (PlaneGameView.getInstance().displayBounds.height / 2) - 50 - (91 / 2);
	public static int smallBtnWidth = 110;
	public static int smallBtnHeight = 75;
	public static int smallBtnX = (PlaneGameView.getInstance().displayBounds.width / 2) - (110 / 2);
	public static int smallBtnY = (PlaneGameView.getInstance().displayBounds.height / 2) + 100 - 75;
	public static int midWidth = 400;
	public static int midHeight = 240;
	public static int midX = (PlaneGameView.getInstance().displayBounds.width / 2) - (400 / 2);
	public static int smallGap = 10;
	public static int iconSmall = 60;
	public static int boxWidth = 100;
	public static int boxGap = 10;
	public static int boxWidth2 = 100;
	public static int boxSmall = 60;
	public static int boxWidth3 = 100;
	public static int boxRightX = PlaneGameView.getInstance().displayBounds.width - 10 - 60;
	public static int boxWidth4 = 100;
	public static int wideIconWidth = 116;
	public static int iconHalfHeight = 44;
	public static int iconX = (PlaneGameView.getInstance().displayBounds.width / 2) - (116 / 2);
	/**
	 * 88 is twice iconHalfHeight. The element is centered 54 above the middle, so height 800 gives
	 * 400 - 54 - 44 = 302.
	 */
	public static int iconY = (PlaneGameView.getInstance().displayBounds.height / 2) - 54 - (88 / 2);
	public static int endX = PlaneGameView.getInstance().displayBounds.width;
	public static int lowerY = (PlaneGameView.getInstance().displayBounds.height / 2) + 40;
	public static int zeroX2 = (PlaneGameView.getInstance().displayBounds.width / 2) - (PlaneGameView.getInstance().displayBounds.width / 2);
	public static int upperY = (PlaneGameView.getInstance().displayBounds.height / 2) - 140;
	public static int fullWidth2 = PlaneGameView.getInstance().displayBounds.width;
	public static int halfHeight = PlaneGameView.getInstance().displayBounds.height / 2;
	public static int zeroX3 = (PlaneGameView.getInstance().displayBounds.width / 2) - (PlaneGameView.getInstance().displayBounds.width / 2);
	public static int nearBottomY = (PlaneGameView.getInstance().displayBounds.height / 2) - 10;
	public static int sideWidth = 150;
	public static int sideHeight = 105;
	public static int sideRightX = PlaneGameView.getInstance().displayBounds.width - 150;
	public static int sideBottomY = PlaneGameView.getInstance().displayBounds.height - 105;
	public static int squareSize = 80;
	public static int halfSize = 40;
	/**
	 * Uses the full 80 of squareSize for centering, while halfBottomY below uses the 40 of
	 * halfSize.
	 */
	public static int halfCenterX = (PlaneGameView.getInstance().displayBounds.width / 2) - (80 / 2);
	public static int halfBottomY = PlaneGameView.getInstance().displayBounds.height - 10 - 40;
	public static int squareSize2 = 80;
	public static int squareSize3 = 80;
	public static int gapC = 10;
	public static int gapD = 10;
	public static int iconWidth2 = 98;
	public static int iconHeight2 = 98;
	public static int gapE = 10;
	public static int iconBottomY = PlaneGameView.getInstance().displayBounds.height - 5 - 98;
	public static int frameWidth = 193;
	public static int frameHeight = 89;
	public static int frameX = (PlaneGameView.getInstance().displayBounds.width / 2) - (193 / 2);
	public static int frameBottomY = PlaneGameView.getInstance().displayBounds.height - 5 - 89;
	public static int rightEdge = PlaneGameView.getInstance().displayBounds.width;
	public static int centerY = PlaneGameView.getInstance().displayBounds.height / 2;
	public static int originX = 0;
	public static int originY = 0;
	public static int edgeWidth = PlaneGameView.getInstance().displayBounds.width;
	public static int edgeY = (PlaneGameView.getInstance().displayBounds.height / 2) + 40;
	public static int zeroX4 = (PlaneGameView.getInstance().displayBounds.width / 2) - (PlaneGameView.getInstance().displayBounds.width / 2);
	public static int nearTopY = (PlaneGameView.getInstance().displayBounds.height / 2) - 120;
	public static int edgeWidth2 = PlaneGameView.getInstance().displayBounds.width;
	public static int midY2 = PlaneGameView.getInstance().displayBounds.height / 2;
	public static int zeroX5 = (PlaneGameView.getInstance().displayBounds.width / 2) - (PlaneGameView.getInstance().displayBounds.width / 2);
	public static int midY3 = PlaneGameView.getInstance().displayBounds.height / 2;
	public static int bannerWidth = 194;
	public static int bannerHeight = 96;
	public static int bannerX = (PlaneGameView.getInstance().displayBounds.width / 2) - (194 / 2);
	public static int bannerBottomY = PlaneGameView.getInstance().displayBounds.height - 5 - 96;
	public static int halfBannerWidth = 97;
	public static int smallHeight = 39;
	public static int subX = (PlaneGameView.getInstance().displayBounds.width / 2) - (97 / 2);
	public static int subY = (PlaneGameView.getInstance().displayBounds.height / 2) - 39 - (80 / 2);
	public static int tinyWidth = 60;
	public static int tinyHeight = 40;
	public static int tinyGap = 10;
	public static int tinyGap2 = 10;
	public static int tinyWidth2 = 60;
	public static int wideButtonWidth = 140;
	public static int tinyHeight2 = 40;
	public static int buttonWidth = 80;
	public static int buttonHeight = 60;
	public static int wideButtonHeight = 140;
	public static int buttonRightX = PlaneGameView.getInstance().displayBounds.width - 40 - 60;
	public static int buttonWidth2 = 80;
	public static int panelSmallWidth = 200;
	public static int panelSmallHeight = 280;
	public static int tinyHeight3 = 40;
	public static int panelY = (PlaneGameView.getInstance().displayBounds.height / 2) - (200 / 2);
	public static int panelHeight2 = 200;
	public static int rowHeight = 50;
	/**
	 * panelX and panelY both subtract 100, half of a 200 box, so the box is centered. This happens
	 * even though panelSmallHeight is 280 and panelHeight2 is 200.
	 */
	public static int panelX = (PlaneGameView.getInstance().displayBounds.width / 2) - (200 / 2);
	public static int rowBottomY = PlaneGameView.getInstance().displayBounds.height - 20 - 50;
	public static int buttonWidth3 = 80;
	public static int buttonHeight2 = 280;
	public static int buttonX2 = (PlaneGameView.getInstance().displayBounds.width / 2) + 100 - (80 / 2);
	public static int buttonY2 = (PlaneGameView.getInstance().displayBounds.height / 2) - 100;
	public static int buttonWidth4 = 80;
	public static int buttonHeight3 = 280;
	public static int buttonX3 = (PlaneGameView.getInstance().displayBounds.width / 2) + 200 - (80 / 2);
	public static int buttonY3 = (PlaneGameView.getInstance().displayBounds.height / 2) - 100;
	public static int barWidth = 200;
	public static int barHeight = 100;
	public static int barX = (PlaneGameView.getInstance().displayBounds.width / 2) - (200 / 2);
	public static int barGap = 10;
	public static int barWideWidth = 400;
	public static int barWideHeight = 400;
	public static int barWideX = (PlaneGameView.getInstance().displayBounds.width / 2) - (400 / 2);
	/**
	 * Centers a 400 box on a point 100 above the middle. This goes negative for heights under 600.
	 */
	public static int barWideY = (PlaneGameView.getInstance().displayBounds.height / 2) - 100 - (400 / 2);
	public static int cellWidth = 100;
	public static int cellHeight = 60;
	/**
	 * cellX and cellX2 center their 100-wide cells 150 left and 150 right of screen center. Width
	 * 480 gives 40 and 340.
	 */
	public static int cellX = (PlaneGameView.getInstance().displayBounds.width / 2) - 150 - (100 / 2);
	public static int cellY = (PlaneGameView.getInstance().displayBounds.height / 2) + 100 - 10 - 60;
	public static int cellWidth2 = 100;
	public static int cellHeight2 = 60;
	public static int cellX2 = (PlaneGameView.getInstance().displayBounds.width / 2) + 150 - (100 / 2);
	public static int cellY2 = (PlaneGameView.getInstance().displayBounds.height / 2) + 100 - 10 - 60;
	public static int cellWidth3 = 200;
	public static int cellHeight3 = 100;
	public static int cellX3 = (PlaneGameView.getInstance().displayBounds.width / 2) - (200 / 2);
	public static int cellGap = 10;
	public static int cellWidth4 = 100;
	public static int cellHeight4 = 60;
	public static int cellX4 = (PlaneGameView.getInstance().displayBounds.width / 2) - 150 - (100 / 2);
	public static int cellY4 = (PlaneGameView.getInstance().displayBounds.height / 2) + 100 - 10 - 60;
	public static int cellWidth5 = 200;
	public static int cellHeight5 = 100;
	public static int cellX5 = (PlaneGameView.getInstance().displayBounds.width / 2) - (200 / 2);
	public static int cellGap2 = 10;
	public static int cellWidth6 = 100;
	public static int cellHeight6 = 60;
	public static int cellX6 = (PlaneGameView.getInstance().displayBounds.width / 2) - 150 - (100 / 2);
	public static int cellY6 = (PlaneGameView.getInstance().displayBounds.height / 2) + 100 - 10 - 60;
	public static int rightEdge2 = PlaneGameView.getInstance().displayBounds.width;
	public static int bigHeight = 300;
	public static int zeroX6 = (PlaneGameView.getInstance().displayBounds.width / 2) - (PlaneGameView.getInstance().displayBounds.width / 2);
	public static int smallHeight2 = 40;
	public static int wideIconWidth2 = 153;
	public static int iconHeight4 = 44;
	public static int iconX2 = (PlaneGameView.getInstance().displayBounds.width / 2) - (153 / 2);
	public static int bigHeight2 = 290;
	public static int cellHeight7 = 60;
	public static int cellWidth7 = 100;
	public static int gapF = 10;
	public static int cellWidth8 = 150;
	public static int cellHeight8 = 60;
	public static int cellWidth9 = 100;
	public static int cellRightX = PlaneGameView.getInstance().displayBounds.width - 10 - 60;
	public static int cellWidth10 = 150;
	public static int cellEdge = PlaneGameView.getInstance().displayBounds.width;
	public static int cellHeight9 = 120;
	public static int zeroX7 = (PlaneGameView.getInstance().displayBounds.width / 2) - (PlaneGameView.getInstance().displayBounds.width / 2);
	public static int cellY9 = (PlaneGameView.getInstance().displayBounds.height / 2) - 50;
	public static int bigWidth = 440;
	public static int bigHeight3 = 180;
	public static int bigX = (PlaneGameView.getInstance().displayBounds.width / 2) - (440 / 2);
	public static int bigY = (PlaneGameView.getInstance().displayBounds.height / 2) + 80;
	public static int smallIconWidth = 160;
	public static int smallIconHeight = 80;
	public static int smallIconX = PlaneGameView.getInstance().displayBounds.width - 20 - 160;
	/**
	 * Places the 80-high icon 145 above the bottom edge. Height 800 gives 575.
	 */
	public static int smallIconY = PlaneGameView.getInstance().displayBounds.height - 145 - 80;
	public static int iconWidth3 = 98;
	public static int iconHeight3 = 98;
	public static int gapG = 10;
	public static int iconY3 = PlaneGameView.getInstance().displayBounds.height - 10 - 98;
	public static int squareSize4 = 80;
	public static int squareSize5 = 80;
	public static int gapH = 10;
	public static int gapI = 10;
	public static int sideWidth2 = 150;
	public static int sideHeight2 = 105;
	public static int sideX2 = PlaneGameView.getInstance().displayBounds.width - 150;
	public static int sideY2 = PlaneGameView.getInstance().displayBounds.height - 105;
	public static int frameWidth2 = 193;
	public static int frameHeight2 = 89;
	public static int frameX2 = (PlaneGameView.getInstance().displayBounds.width / 2) - (193 / 2);
	public static int frameY2 = PlaneGameView.getInstance().displayBounds.height - 10 - 89;
	public static int barWidth2 = 120;
	public static int barHeight2 = 40;
	public static int barX2 = PlaneGameView.getInstance().displayBounds.width - 120;
	public static int zeroX8 = 0;
	public static int sizeH129 = 129;
	public static int sizeH47 = 47;
	/**
	 * Puts the left edge 140 from the right edge, regardless of the 270 or 129 sizes nearby. Width
	 * 480 gives 340.
	 */
	public static int rightOffset140 = PlaneGameView.getInstance().displayBounds.width - 140;
	public static int sizeW270 = 270;
	public static int sizeA = 70;
	public static int sizeB = 70;
	public static int sizeC = 40;
	public static int sizeD = 260;
	public static int frameWidth3 = 193;
	public static int sizeE = 63;
	public static int gapJ = 10;
	public static int gapK = 10;
	public static int sizeF = 54;
	public static int sizeG = 54;
	public static int offsetX27 = (PlaneGameView.getInstance().displayBounds.width / 2) - 27;
	public static int gapL = 10;
	public static int sizeH = 120;
	public static int sizeI = 66;
	public static int rightX = PlaneGameView.getInstance().displayBounds.width - 120;
	public static int zeroX9 = 0;
	public static int sizeJ = 104;
	public static int sizeK = 104;
	public static int zeroX10 = 0;
	public static int bottomY2 = PlaneGameView.getInstance().displayBounds.height - 104;
	public static int sizeL = 400;
	public static int sizeM = 600;
	public static int offsetX200 = (PlaneGameView.getInstance().displayBounds.width / 2) - 200;
	public static int offsetY300 = (PlaneGameView.getInstance().displayBounds.height / 2) - 300;
	public static int sprite2Width = 262;
	public static int sprite2Height = 91;
	public static int sprite2X = (PlaneGameView.getInstance().displayBounds.width / 2) - (262 / 2);
	/**
	 * sprite2Y through sprite6Y stack five 91-high sprites at -200, -100, 0, +100 and +200 from
	 * the vertical center, each minus 45. Height 800 gives 155, 255, 355, 455 and 555.
	 */
	public static int sprite2Y = (PlaneGameView.getInstance().displayBounds.height / 2) - 200 - (91 / 2);
	public static int sprite3Width = 262;
	public static int sprite3Height = 91;
	public static int sprite3X = (PlaneGameView.getInstance().displayBounds.width / 2) - (262 / 2);
	public static int sprite3Y = (PlaneGameView.getInstance().displayBounds.height / 2) - 100 - (91 / 2);
	public static int sprite4Width = 262;
	public static int sprite4Height = 91;
	public static int sprite4X = (PlaneGameView.getInstance().displayBounds.width / 2) - (262 / 2);
	public static int sprite4Y = (PlaneGameView.getInstance().displayBounds.height / 2) - (91 / 2);
	public static int sprite5Width = 262;
	public static int sprite5Height = 91;
	public static int sprite5X = (PlaneGameView.getInstance().displayBounds.width / 2) - (262 / 2);
	public static int sprite5Y = (PlaneGameView.getInstance().displayBounds.height / 2) + 100 - (91 / 2);
	public static int sprite6Width = 262;
	public static int sprite6Height = 91;
	public static int sprite6X = (PlaneGameView.getInstance().displayBounds.width / 2) - (262 / 2);
	public static int sprite6Y = (PlaneGameView.getInstance().displayBounds.height / 2) + 200 - (91 / 2);
	public static int panelLargeHeight = 480;
	public static int panelXLHeight = 300;
	public static int leftPanelX = (PlaneGameView.getInstance().displayBounds.width / 2) - (480 / 2);
	public static int leftPanelY = (PlaneGameView.getInstance().displayBounds.height / 2) - 100 - (300 / 2);
	public static int panelMidWidth = 440;
	public static int panelMidHeight = 360;
	public static int panelMidX = (PlaneGameView.getInstance().displayBounds.width / 2) - (440 / 2);
	public static int panelMidY = (PlaneGameView.getInstance().displayBounds.height / 2) - 80 - 70;
	public static int tabWidth = 110;
	public static int tabHeight = 75;
	/**
	 * The tab sits at three quarters of the width. With width 480, the right, left and center tabs
	 * land at 360 - 55 = 305, 120 - 55 = 65 and 185.
	 */
	public static int tabRightX = (PlaneGameView.getInstance().displayBounds.width * 3 / 4) - (110 / 2);
	public static int tabY = (PlaneGameView.getInstance().displayBounds.height / 2) + 50 - 75;
	public static int tabWidth2 = 110;
	public static int tabHeight2 = 75;
	/**
	 * w/4 floors, so widths that are not multiples of 4 shift this left by up to 3 pixels compared
	 * with an exact quarter.
	 */
	public static int tabLeftX = (PlaneGameView.getInstance().displayBounds.width / 4) - (110 / 2);
	public static int tabY2 = (PlaneGameView.getInstance().displayBounds.height / 2) + 50 - 75;
	public static int tabWidth3 = 110;
	public static int tabHeight3 = 75;
	public static int tabCenterX = (PlaneGameView.getInstance().displayBounds.width / 2) - (110 / 2);
	public static int tabY3 = (PlaneGameView.getInstance().displayBounds.height / 2) + 50 - 75;
	public static int panelLargeHeight2 = 480;
	public static int panelWideHeight = 400;
	/**
	 * Same centering as leftPanelX, using 480 and 400. Height 800 gives offsetY250 = 400 - 100 -
	 * 200 = 100.
	 */
	public static int offsetX240 = (PlaneGameView.getInstance().displayBounds.width / 2) - (480 / 2);
	public static int offsetY250 = (PlaneGameView.getInstance().displayBounds.height / 2) - 100 - (400 / 2);
	public static int panelMidWidth2 = 440;
	public static int panelMidHeight2 = 360;
	public static int panelMidX2 = (PlaneGameView.getInstance().displayBounds.width / 2) - (440 / 2);
	public static int midY4 = PlaneGameView.getInstance().displayBounds.height / 2;
	public static int tabWidth4 = 110;
	public static int tabHeight4 = 75;
	public static int tabRightX2 = (PlaneGameView.getInstance().displayBounds.width * 3 / 4) - (110 / 2);
	public static int tabY4 = (PlaneGameView.getInstance().displayBounds.height / 2) + 100 - 75;
	public static int tabWidth5 = 110;
	public static int tabHeight5 = 75;
	public static int tabLeftX2 = (PlaneGameView.getInstance().displayBounds.width / 4) - (110 / 2);
	public static int tabY5 = (PlaneGameView.getInstance().displayBounds.height / 2) + 100 - 75;
	public static int tabGap = 100;
	public static int tabWidth6 = 110;
	public static int offsetX50 = (PlaneGameView.getInstance().displayBounds.width / 2) - 50;
	/**
	 * 110 / 2 is 55, so this is h/2 - 205. Height 800 gives 195.
	 */
	public static int offsetY205 = (PlaneGameView.getInstance().displayBounds.height / 2) - 150 - (110 / 2);
	public static int screenWidth = PlaneGameView.getInstance().displayBounds.width;
	public static int sizeN600 = 600;
	public static int zeroX11 = (PlaneGameView.getInstance().displayBounds.width / 2) - (PlaneGameView.getInstance().displayBounds.width / 2);
	public static int offsetY300b = (PlaneGameView.getInstance().displayBounds.height / 2) - 300;
	public static int sizeO320 = 320;
	public static int sizeP160 = 160;
	public static int offsetX160 = (PlaneGameView.getInstance().displayBounds.width / 2) - 160;
	public static int offsetY160 = (PlaneGameView.getInstance().displayBounds.height / 2) - 160;
	public static int sizeQ245 = 245;
	public static int sizeR200 = 200;
	/**
	 * Right-aligns the 245-wide box 30 from the edge. Width 480 gives 205.
	 */
	public static int rightX275 = PlaneGameView.getInstance().displayBounds.width - 30 - 245;
	public static int midY50 = (PlaneGameView.getInstance().displayBounds.height / 2) + 50;
	public static int sizeS281 = 281;
	public static int sizeT94 = 94;
	public static int offsetX140 = (PlaneGameView.getInstance().displayBounds.width / 2) - 140;
	/**
	 * Top quarter of the screen, minus 47. Height 800 gives 200 - 47 = 153.
	 */
	public static int offsetY47 = (PlaneGameView.getInstance().displayBounds.height / 4) - 47;
	public static int sizeU250 = 250;
	public static int sizeV240 = 240;
	/**
	 * Subtracts 135 from a quarter of the width. The result is negative for any width below 540.
	 * Width 480 gives 120 - 135 = -15.
	 */
	public static int offsetX135 = (PlaneGameView.getInstance().displayBounds.width / 4) - 10 - 125;
	public static int midY2b = PlaneGameView.getInstance().displayBounds.height / 2;
	public static int tabWidth7 = 110;
	public static int tabHeight6 = 75;
	public static int tabX55 = (PlaneGameView.getInstance().displayBounds.width / 2) - (110 / 2);
	/**
	 * Bottom of the 75-high tab sits 300 below center. Height 800 gives 400 + 225 = 625. For
	 * heights under 600, the tab extends past the bottom edge.
	 */
	public static int bottomY225 = (PlaneGameView.getInstance().displayBounds.height / 2) + 300 - 75;
	public static int dialogWidth = 440;
	public static int dialogX = (PlaneGameView.getInstance().displayBounds.width / 2) - (440 / 2);
}
