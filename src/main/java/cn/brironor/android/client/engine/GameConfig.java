package cn.brironor.android.client.engine;

/**
 * Plain mutable statics read at use time. RenderSurface reads the display settings once in its
 * constructor, so later changes do not resize an existing surface.
 */
public class GameConfig {

    /**
     * Debug mode: sprites outline their static hit box, widgets get a debug painter and the log
     * helpers write.
     */
    public static boolean debugMode = false;

    /**
     * The design size is the back buffer size when scaleToDesign is set. Both values are divisors
     * in the letterbox math, so they must be non-zero when centerLetterbox is on.
     */
    public static int designWidth = 800;

    public static int designHeight = 480;

    public static int maxSoundStreams = 4;

    public static String[] musicFiles = new String[0];

    public static String[] soundFiles = new String[0];

    // -------------------------------------------------------------------------
    // Display / input
    // -------------------------------------------------------------------------

    /** When true, scale the design-sized canvas to fill the screen. */
    public static boolean scaleToDesign = true;

    public static boolean keepAwake = true;

    public static boolean fullscreen = false;

    /** When true, letterbox the canvas so it fits without distortion. */
    public static boolean centerLetterbox = true;

    public static boolean smoothScaling = true;

    public static float uiScaleX = 1.0f;

    public static float uiScaleY = 1.0f;

    /** Screen orientation: 1 = portrait, 2 = landscape. */
    public static int orientation = 2;

    public static int titleFontSize = 48;

    public static int headingFontSize = 32;

    public static int bodyFontSize = 24;

    public static int captionFontSize = 16;

    public static int smallFontSize = 12;

    public static int frameTime = 20;

    public static int buttonPadding = 2;

    public static int buttonSpacing = 4;

    public static boolean splashEnabled = true;

    public static boolean introEnabled = true;

    /** Resource key for the logo image. */
    public static String logoFile = "logo.jpg";

    /** Filename for the confirm-button sprite. */
    public static String confirmImageFile = "confirm.png";

    /** Filename for the cancel-button sprite. */
    public static String cancelImageFile = "cancel.png";

    public static boolean debugOverlay = false;

    public static String bigSuffix = "b";

    public static String smallSuffix = "s";

    public static int startupState = 1;

    public static int startupStage = 1;
    public static int startupLevel = 1;

    public static int clickSound = 0;

    public static boolean skipIntro = false;

    public static String fontFile = "1.ttf";

    public static float charWidthScale = 1.2f;

    public static boolean customFont = false;
}
