package cn.brironor.android.client.engine;

public class Sprite extends SceneNode {

    public static boolean debugOutline = false;

    // -------------------------------------------------------------------------
    // Animation state
    // -------------------------------------------------------------------------

    /**
     * Current animation sequence index.
     */
    public int sequence;

    /**
     * Index of the previously active animation sequence.
     */
    public int lastSequence;

    public int startFrame;

    /**
     * Offset of the current frame within the active sequence's frame data.
     */
    public int frameIndex;

    /**
     * Ticks elapsed since the current frame was entered.
     */
    public int frameTick;

    /**
     * Set when the sequence runs past its last frame; cleared on the next
     * frame change that stays within the sequence.
     */
    public boolean animEnded;

    /**
     * When true the sprite is drawn horizontally mirrored.
     */
    public boolean flipX;

    /**
     * When true the sprite is drawn vertically mirrored.
     */
    public boolean flipY;

    public boolean locked;

    /**
     * When true and not looping, reaching the end of the sequence sets {@link #finished}.
     */
    public boolean oneShot;

    // -------------------------------------------------------------------------
    // Position and movement
    // -------------------------------------------------------------------------

    /**
     * X position.
     */
    public float posX;

    /**
     * Y position.
     */
    public float posY;

    public float extraX;

    /**
     * Horizontal velocity applied by {@link #move()}.
     */
    public float velX;

    /**
     * Vertical velocity applied by {@link #move()}.
     */
    public float velY;

    // -------------------------------------------------------------------------
    // Sprite / animation data
    // -------------------------------------------------------------------------

    /**
     * Animation resource loaded by {@link #loadSprite}.
     */
    public AnimationData sprite = null;

    /**
     * When true the animation loops; when false it holds its last frame.
     */
    public boolean looping = true;

    public int layer = 0;

    // -------------------------------------------------------------------------
    // Lifecycle flags
    // -------------------------------------------------------------------------

    /**
     * Set to true when a one-shot animation has completed.
     */
    public boolean finished = false;

    /**
     * Wall-clock time (ms) at which this sprite was created.
     */
    private long createdTime = System.currentTimeMillis();

    // -------------------------------------------------------------------------
    // Collision / hit detection
    // -------------------------------------------------------------------------

    /**
     * Static hit region as {x1, y1, x2, y2} relative to the draw position.
     */
    public int[] hitBox = new int[0];

    public int[] collisionBox = new int[0];

    public int[] touchBox = new int[0];

    // -------------------------------------------------------------------------
    // Scaling
    // -------------------------------------------------------------------------

    /**
     * Scale factor, snapped to one decimal (e.g. 1.5f).
     * Set via {@link #setScale}.
     */
    protected float scale = 1.0f;

    // -------------------------------------------------------------------------
    // Drawing offsets
    // -------------------------------------------------------------------------

    /**
     * Additional X offset applied to the draw position unless {@link #absolutePosition} is set.
     */
    protected int offsetX = 0;

    /**
     * Additional Y offset applied to the draw position unless {@link #absolutePosition} is set.
     */
    protected int offsetY = 0;

    /**
     * X offset passed to animation rendering.
     */
    protected int drawOffsetX = 0;

    /**
     * Y offset passed to animation rendering.
     */
    protected int drawOffsetY = 0;

    /**
     * Palette index passed to AnimationData rendering.
     */
    public int drawFlags = 0;

    // -------------------------------------------------------------------------
    // Visibility / removal
    // -------------------------------------------------------------------------

    /**
     * Flag for sprites that should be removed from the scene.
     */
    private boolean removed = false;

    /**
     * When true, {@link #drawHook} is called after the sprite is drawn.
     */
    private boolean shown = true;

    public boolean active = true;

    /**
     * When true the draw position ignores {@link #offsetX} and {@link #offsetY}.
     */
    public boolean absolutePosition = false;

    // -------------------------------------------------------------------------
    // Constructor
    // -------------------------------------------------------------------------

    public Sprite() {
    }

    public Sprite(String sprite) {
        this.loadSprite(sprite);
    }

    // -------------------------------------------------------------------------
    // Playback / animation rendering
    // -------------------------------------------------------------------------

    /**
     * Advances the animation by one tick.
     * Each tick increments {@link #frameTick}; when the current frame's
     * tick threshold is reached the next frame is entered.  When the
     * sequence wraps: if {@link #looping} is true the animation restarts,
     * otherwise the last frame is held and, for {@link #oneShot} sprites,
     * {@link #finished} is set.
     */
    public void advanceFrame() {
        // Each frame record is six shorts and element 3 is its duration in ticks, so a duration of
        // 3 advances on the third call, while 0 and 1 both advance every call. Nothing happens
        // without loaded data.
        if (this.sprite != null && ++this.frameTick >= this.sprite.sequences[this.sequence][this.frameIndex + 3]) {
            this.frameIndex += 6;

            // Running past the last record sets animEnded even when looping.
            if (this.frameIndex >= this.sprite.sequences[this.sequence].length) {
                this.animEnded = true;

                if (this.looping) {
                    this.frameIndex = 0;
                } else {
                    // Steps back onto the last record so the final frame is held.
                    this.frameIndex -= 6;

                    if (this.oneShot) {
                        this.finished = true;
                        // Returning here skips the tick reset, so each later call re-enters this
                        // branch and sets finished again.
                        return;
                    }
                }
            } else {
                this.animEnded = false;
            }

            this.frameTick = 0;
        }
    }

    /**
     * Sets the sprite scale, snapping to the nearest 0.1 step
     * via {@code (int)(v * 10.0f) / 10.0f}.
     *
     * @param v desired scale (e.g. 1.5f)
     */
    public final void setScale(float v) {
        // Truncates rather than rounds: 1.57 becomes 1.5 and 0.99 becomes 0.9. Any value in [1.0,
        // 1.1) becomes exactly 1.0, which selects the unscaled path in drawSprite.
        this.scale = (int) (v * 10.0f) / 10.0f;
    }

    public final void setPosition(float x, float y) {
        this.posX = x;
        this.posY = y;
    }

    public final int getDrawOffsetX() { return drawOffsetX; }
    public final int getDrawOffsetY() { return drawOffsetY; }
    public final void setDrawOffsetY(int y) { this.drawOffsetY = y; }
    public void drawHook(CanvasPainter g, float x, float y) {}

    /**
     * Switches to the given animation sequence.  If the same sequence is
     * already active and {@code reset} is false the call is a no-op.
     *
     * @param sequence index into the animation data sequence table
     * @param reset    if true, restart the animation even if already playing
     */
    public final void setSequence(int sequence, boolean reset) {
        // Indices past the table and calls without loaded data are ignored; lastSequence only
        // changes on an actual switch.
        if (this.sprite != null && sequence < this.sprite.sequences.length && (reset || this.sequence != sequence)) {
            this.lastSequence = this.sequence;
            this.sequence = sequence;
            this.frameIndex = 0;
            this.frameTick = 0;
            this.animEnded = false;
        }
    }

    /**
     * Renders the sprite to the graphics surface when visible, then calls
     * {@link #drawHook} if it is enabled.
     *
     * @param g graphics surface
     */
    @Override
    public void onDraw(CanvasPainter g) {
        if (this.isVisible()) {
            final float drawX = absolutePosition ? posX : (posX + offsetX);
            final float drawY = absolutePosition ? posY : (posY + offsetY);

            // The sprite is drawn at truncated int coordinates, while drawHook receives the
            // unrounded floats.
            this.drawSprite(g, (int) drawX, (int) drawY);

            if (this.shown) {
                this.drawHook(g, drawX, drawY);
            }
        }
    }

    /**
     * Draws the current animation frame at screen position ({@code sx}, {@code sy}).
     * Falls back to {@link #drawPlaceholder} when no sprite is loaded.
     * Outlines the static hit box if {@link GameConfig#debugMode}
     * is enabled and {@link #hitBox} is set.
     *
     * @param g   graphics surface
     * @param sx  screen X
     * @param sy  screen Y
     */
    public void drawSprite(CanvasPainter g, int sx, int sy) {
        // hitBox must hold four values x1, y1, x2, y2; the outline starts at (x1, y1) with size
        // x2-x1 by y2-y1, shifted by the screen position.
        if (GameConfig.debugMode && this.hitBox.length != 0) {
            g.setColor(255);
            g.strokeRect(this.hitBox[0] + sx, this.hitBox[1] + sy, (this.hitBox[2] - this.hitBox[0]), (this.hitBox[3] - this.hitBox[1]));
        }

        if (this.sprite != null) {
            if (this.scale == 1.0f) {
                this.sprite.drawAt(g.getCanvas(), this.drawOffsetX + sx, this.drawOffsetY + sy, this.flipX, this.flipY, this.sequence, this.frameIndex, this.drawFlags);
            } else {
                try {
                    g.save();
                    // Translating before scaling keeps (sx, sy) fixed and scales only the draw
                    // offsets and the frame. With scale 2, a drawOffsetX of 5 lands 10 pixels
                    // right of sx.
                    g.translate(sx, sy);
                    g.scale(this.scale, this.scale);
                    this.sprite.drawAt(g.getCanvas(), this.drawOffsetX, this.drawOffsetY, this.flipX, this.flipY, this.sequence, this.frameIndex, this.drawFlags);
                    g.restore();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            this.drawPlaceholder(g, sx, sy);
        }
    }

    /**
     * Loads the named animation resource into {@link #sprite}.
     *
     * @param name animation resource name
     */
    public final void loadSprite(String name) {
        // Whatever the cache returns is shared by every sprite loading the same name. A null
        // result leaves the sprite unloaded, so it draws the placeholder and never animates.
        this.sprite = (AnimationData) GameThread.getInstance().assetCache.get(name);
    }

    /**
     * Draws a small 20x20 red X placeholder near ({@code sx}, {@code sy}).
     * Called when no {@link #sprite} has been loaded.
     *
     * @param g   graphics surface
     * @param sx  screen X
     * @param sy  screen Y
     */
    public void drawPlaceholder(CanvasPainter g, int sx, int sy) {
        EngineUtil.logVerbose("GActor : drawNoAnimActor");
        g.setColor(0xFF0000);
        int y1 = (int) (sy - 20.0f);
        int x1 = (int) (sx - 10.0f);
        g.strokeRect(x1, y1, 20.0f, 20.0f);
        g.drawLine(x1, y1, x1 + 20.0f, y1 + 20.0f);
        g.drawLine(x1 + 20.0f, y1, x1, y1 + 20.0f);
    }

    /**
     * Hit test hook; this base implementation always returns false.
     *
     * @param px  test X
     * @param py  test Y
     * @return false
     */
    public boolean hitTest(float px, float py) {
        return false;
    }

    /** @return true if this sprite is flagged for removal */
    public final boolean isRemoved() {
        return this.removed;
    }

    /**
     * Marks this sprite for removal from the scene.
     */
    public final void remove() {
        // Only sets the flag; onDraw keeps drawing, and nothing in this class detaches the sprite.
        this.removed = true;
    }

    /** @return true if {@link #drawHook} is called after drawing */
    public final boolean isShown() {
        return this.shown;
    }

    /**
     * Enables the call to {@link #drawHook} after drawing.
     */
    public final void markShown() {
        // shown starts true and nothing here clears it.
        this.shown = true;
    }

    @Override
    public final void onUpdate() {
        // Only the animation advances per update; velocity is applied only when move() is called.
        advanceFrame();
    }

    public void beforeMove() {
    }

    public void afterMove() {
    }

    /**
     * Applies velocity to position: posX += velX, posY += velY.
     */
    public void move() {
        if (velX != 0.0f) {
            posX += velX;
        }
        if (velY != 0.0f) {
            posY += velY;
        }
    }
}
