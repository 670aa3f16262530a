/*
 * Shows a short-lived effect in one of three states picked by load: state 0 plays an engine
 * animation sprite, state 1 draws from bitmaps (kind 100 a "+N" number, kind 101 a growing image),
 * and state 2, from codes 200 and up, draws nothing. load and the public kind field must be set
 * before setParams, because setParams branches on both. Each tick afterMove advances the scroll,
 * delay, fade or growth and sets finished, then snaps the sprite to its anchor if one is set.
 */
package cn.zx.project.plane.sprite;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;

public final class BonusSprite extends PlaneSprite {
  public static final String LABEL_A = PlaneGame.imageNames[97];
  
  public static final String LABEL_B = PlaneGame.imageNames[209];
  
  /**
   * Opacity used by kinds 100 and 101; afterMove adds a per-tick change to it and clamps it at 0
   * from below.
   */
  int alpha;
  
  int scrollY;
  
  int scrollStep;
  
  int rowSpacing;
  
  int rowCount;
  
  /**
   * Scale of the kind 101 image; it grows by 0.05 each tick, so after 10 ticks it is 1.5.
   */
  float numberScale;
  
  public int[] digitIndices;
  
  /**
   * When set, afterMove overwrites posX and posY with the anchor's position plus the offsets,
   * after any drift applied earlier in the same tick.
   */
  public PlaneSprite anchor;
  
  public int anchorOffsetX;
  
  public int anchorOffsetY;
  
  public int kind;
  
  /**
   * 0 for an animation sprite, 1 for bitmap frames, 2 for codes of 200 and up; set only by load.
   */
  private int state;
  
  public EncodedBitmap[] frames;
  
  private int timer;
  
  private int lifetime;
  
  public BonusSprite() {
    this.state = 0;
    this.frames = new EncodedBitmap[0];
    this.timer = 0;
    this.lifetime = 20;
    this.scrollY = 0;
    this.scrollStep = 30;
    this.rowSpacing = 300;
    this.rowCount = 3;
    this.alpha = 255;
    this.numberScale = 1.0F;
    this.digitIndices = new int[0];
    this.oneShot = true;
    this.looping = false;
    this.animEnded = false;
    this.finished = false;
    this.active = true;
    setVisible(true);
    this.locked = true;
    this.layer = 3;
  }
  
  @Override
  public final void advanceFrame() {
    // Kinds 11 and 12 keep their frame; their delay and growth are driven from afterMove instead.
    switch (this.kind) {
      case 11:
      case 12:
        return;
    } 
    super.advanceFrame();
  }
  
  @Override
  public final void drawSprite(CanvasPainter canvasPainter, int x, int y) {
    switch (this.state) {
      case 0:
        switch (this.kind) {
          case 4:
            // Repeats the sprite in rows that scroll down the screen
            for (int i = 0; i < this.rowCount; i++) {
              // Rows are centred horizontally; with height 800 and scrollY 600, the three rows sit
              // at y 600, 100 and 400.
              super.drawSprite(canvasPainter, PlaneGameView.getInstance().displayBounds.width / 2, (this.scrollY + this.rowSpacing * i) % PlaneGameView.getInstance().displayBounds.height);
            } 
            break;
          default:
            super.drawSprite(canvasPainter, x, y);
            break;
        } 
        break;
      case 1:
        switch (this.kind) {
          case 100: {
            // The painter's alpha is restored after drawing so that sprites drawn later are not
            // faded.
            int savedAlpha = canvasPainter.getAlpha();
            canvasPainter.setAlpha(this.alpha);
            EncodedBitmap encodedBitmap = this.frames[0];
            // frames[0] is split into 11 equal glyph cells, one for each character of
            // "+0123456789"; a 220-pixel strip gives 20-pixel cells.
            int digitWidth = encodedBitmap.getWidth() / 11;
            int j = encodedBitmap.getHeight();
            canvasPainter.drawNumbersScaled(this.digitIndices, encodedBitmap, x, y, 3, digitWidth, j, -1, 0, 0, 1.0F, 1.0F);
            canvasPainter.setAlpha(savedAlpha);
            break;
          }
          case 101: {
            int savedAlpha = canvasPainter.getAlpha();
            canvasPainter.setAlpha(this.alpha);
            CanvasPainter.drawBitmapScaled(canvasPainter.getCanvas(), this.frames[0], 0, getDrawOffsetX() + x, getDrawOffsetY() + y, 3, canvasPainter.getPaintValue(), getDrawOffsetX() + x, getDrawOffsetY() + y, this.numberScale, this.numberScale);
            canvasPainter.setAlpha(savedAlpha);
            break;
          }
          default:
            break;
        } 
        break;
      default:
        break;
    } 
  }
  
  /**
   * The array is kept by reference as touchBox, and afterMove counts its entries down. The caller's
   * array therefore changes as the sprite runs.
   */
  public final void setParams(int[] params) {
    this.touchBox = params;
    switch (this.state) {
      default:
        return;
      case 0:
        if (this.kind == 11) {
          this.timer = 5;
          setVisible(false);
          this.oneShot = false;
          this.lifetime = 20;
          this.scale = 1.0F;
          return;
        } 
        if (this.kind == 12) {
          this.timer = 8;
          setVisible(false);
          this.oneShot = false;
          this.lifetime = 20;
          this.scale = 1.0F;
        } 
        return;
      case 1:
        break;
    } 
    switch (this.kind) {
      default:
        return;
      case 100:
        // Kind 100 falls through to the shared alpha reset; a value of 25 in touchBox[0] becomes
        // the text "+25", matched against the glyph order that drawSprite uses.
        this.digitIndices = EngineUtil.charIndexes("+" + this.touchBox[0], "+0123456789");
      case 101:
        break;
    } 
    this.alpha = 255;
  }
  
  public final void load(int code) {
    // Codes of 200 and up select state 2. Codes 100 to 199 load frames from effectImageIds[code - 100].
    // Lower codes load an engine sprite from effectAnimIds.
    if (code >= 200) {
      this.state = 2;
      return;
    } 
    if (code >= 100) {
      code -= 100;
      EncodedBitmap[] bitmaps = new EncodedBitmap[PlaneGame.effectImageIds[code].length];
      for (int i = 0;; i++) {
        if (i >= bitmaps.length) {
          this.frames = bitmaps;
          this.state = 1;
          return;
        } 
        bitmaps[i] = PlaneGameView.getBitmap(PlaneGame.effectImageIds[code][i]);
      } 
    } 
    this.sprite = PlaneGameView.getSprite(PlaneGame.effectAnimIds[code]);
    this.state = 0;
    // Code 8 starts on sequence 1; every other code in this range starts on sequence 0.
    if (code == 8) {
      setSequence(1, true);
      return;
    } 
    setSequence(0, true);
  }
  
  @Override
  public final void afterMove() {
    switch (this.state) {
      case 0:
        switch (this.kind) {
          case 4:
            // With height 800 and step 30, scrollY 780 becomes 810 and wraps to 10.
            this.scrollY += this.scrollStep;
            this.scrollY %= PlaneGameView.getInstance().displayBounds.height;
            break;
          case 11:
          case 12:
            // Stay hidden until the delay runs out, then grow until the lifetime ends
            if (this.timer > 0) {
              this.timer--;
              if (this.timer <= 0)
                setVisible(true); 
              break;
            } 
            // With lifetime 20 the sprite grows for 20 ticks after the delay, reaching scale 7.0
            // from 1.0, and finished is set on the last of them.
            this.lifetime--;
            if (this.lifetime <= 0)
              this.finished = true; 
            this.scale += 0.3F;
            break;
          default:
            super.afterMove();
            break;
        } 
        break;
      case 1:
        switch (this.kind) {
          case 100:
            // Kind 100 reads touchBox as [0] shown value, [1] ticks left, [2] alpha change, [4]
            // vertical step; finished is set once [1] drops below 0, so a count of 10 lasts 11
            // ticks.
            this.posY += (float) this.touchBox[4];
            this.alpha += this.touchBox[2];
            if (this.alpha < 0)
              this.alpha = 0; 
            this.touchBox[1]--;
            if (this.touchBox[1] < 0)
              this.finished = true; 
            break;
          // Kind 101 reads touchBox[0] as ticks left and touchBox[1] as the alpha change per tick.
          case 101:
            this.alpha += this.touchBox[1];
            if (this.alpha < 0)
              this.alpha = 0; 
            this.numberScale += 0.05F;
            this.touchBox[0]--;
            if (this.touchBox[0] < 0)
              this.finished = true; 
            break;
          default:
            break;
        } 
        break;
      default:
        break;
    } 
    if (this.anchor != null) {
      this.posX = this.anchor.posX + this.anchorOffsetX;
      this.posY = this.anchor.posY + this.anchorOffsetY;
    } 
  }
}
