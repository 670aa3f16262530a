/*
 * Keeps an off-screen RGB_565 buffer and copies it to a SurfaceHolder each frame. The buffer is
 * sized to the screen, or to the design size when GameConfig.scaleToDesign is set. Callers draw
 * through the painter returned by beginFrame, then call endFrame, which posts the buffer, scaled
 * into destRect when scaling, and waits via EngineUtil.waitFrame. The static sourceRect, destRect
 * and letterbox offsets are rewritten by each new surface.
 */
package cn.brironor.android.client.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;

public final class RenderSurface extends SceneNode {

    /** Source rectangle for letterboxed scaling (design-size crop). */
    public static Rect sourceRect = null;

    /** Destination rectangle for letterboxed scaling (screen-size output). */
    public static Rect destRect = null;

    /** Horizontal letterbox offset in screen pixels (landscape pillarbox). */
    public static int letterboxX = 0;

    /** Vertical letterbox offset in screen pixels (portrait letterbox). */
    public static int letterboxY = 0;

    public CanvasPainter graphics;

    protected SurfaceHolder holder = null;
    EncodedBitmap buffer = null;
    Paint paint = null;
    /**
     * After construction these hold the buffer size, which is the design size when scaling is on.
     */
    private int screenWidth;
    private int screenHeight;
    private final float density;
    private final float densityDpi;
    private boolean ready;

    public RenderSurface(SurfaceHolder holder) {
        this.holder = holder;

        Display display = GActivity.getInstance().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        densityDpi = metrics.densityDpi;
        int orientation = GameConfig.orientation;
        // Landscape makes width the longer side and portrait the shorter: metrics of 480x800
        // become 800x480 in landscape.
        if (2 == orientation) {
            int wm = Math.max(screenWidth, screenHeight);
            int hm = Math.min(screenWidth, screenHeight);
            screenWidth = wm;
            screenHeight = hm;
        } else if (1 == orientation) {
            int wm = Math.min(screenWidth, screenHeight);
            int hm = Math.max(screenWidth, screenHeight);
            screenWidth = wm;
            screenHeight = hm;
        }
        if (GameConfig.scaleToDesign) {
            sourceRect = new Rect(0, 0, GameConfig.designWidth, GameConfig.designHeight);
            int s1 = screenWidth;
            int s2 = screenHeight;
            letterboxX = letterboxY = 0;
            if (GameConfig.centerLetterbox) {
                if (2 == orientation) {
                    // A screen wider than the design ratio gets side bars: design 800x480 on
                    // 1280x720 gives (1280 - 800*720/480)/2 = 40, so destRect spans 40..1240.
                    if (GameConfig.designHeight * s1 > GameConfig.designWidth * s2) {
                        letterboxX = (screenWidth - GameConfig.designWidth * s2 / GameConfig.designHeight) / 2;
                    }
                } else if (1 == orientation && GameConfig.designHeight * s1 < s2 * GameConfig.designWidth) {
                    // A screen taller than the design ratio gets top and bottom bars by the same
                    // formula with width and height swapped.
                    letterboxY = (screenHeight - GameConfig.designHeight * s1 / GameConfig.designWidth) / 2;
                }
            }
            // letterboxX and letterboxY are static; each surface sets them afresh for its screen.
            destRect = new Rect(letterboxX, letterboxY, screenWidth - letterboxX, screenHeight - letterboxY);
            // From here the buffer and painter work in design pixels; only present maps them to
            // the screen.
            screenWidth = GameConfig.designWidth;
            screenHeight = GameConfig.designHeight;
        }
        this.buffer = EncodedBitmap.createBuffer(screenWidth, screenHeight, Bitmap.Config.RGB_565);
        // The surface format matches the buffer config.
        holder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
        holder.setFormat(PixelFormat.RGB_565);
        graphics = this.buffer.getGraphics();
        ready = true;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    /**
     * Rebinds the painter to the buffer canvas each frame, so drawing lands in the buffer rather
     * than on the screen.
     */
    public final CanvasPainter beginFrame() {
        if (!ready) {
            return null;
        }
        Canvas canvas = this.buffer.getCanvas();
        graphics.setCanvas(canvas);
        return graphics;
    }

    public final void present() {
        // Nothing is posted until a frame has bound a canvas to the painter.
        if (!ready || graphics.getCanvas() == null) {
            return;
        }
        Canvas canvas = null;
        try {
            // lockCanvas may return null while the surface is unavailable; the frame is then
            // skipped, and unlock runs only for a canvas that was locked.
            canvas = this.holder.lockCanvas();
            if (canvas != null) {
                if (GameConfig.scaleToDesign) {
                    canvas.drawBitmap(buffer.getBitmap(), sourceRect, destRect, paint);
                } else {
                    canvas.drawBitmap(buffer.getBitmap(), 0.0F, 0.0F, paint);
                }
            }
        } finally {
            if (canvas != null) {
                this.holder.unlockCanvasAndPost(canvas);
            }
        }
    }


    /**
     * Posts the buffer, then waits via EngineUtil.waitFrame before the next frame.
     */
    public final void endFrame() {
        present();
        EngineUtil.waitFrame();
    }
}
