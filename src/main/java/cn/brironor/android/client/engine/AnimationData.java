/*
 * Loads an animation from a binary data resource and a named Resource, then draws one frame of a
 * timed sequence onto a Canvas. The data resource holds piece sets, two kinds of per-set records
 * and frame sequences; the Resource holds the source-rectangle table and image names. The public
 * constructor derives the data path and a palette index from one marker string. The private one
 * reads the stream, loads the Resource, precomputes per-sequence bounds and fetches each
 * referenced image from the asset cache. drawAt or drawScaled set per-call palette, origin and
 * scale fields, drawFrame places and paints each piece, and the palette and scale are then put
 * back.
 */
package cn.brironor.android.client.engine;

import android.graphics.Canvas;
import android.graphics.Paint;

import cn.brisarex.android.util.resource.ResourceLoader;

import java.io.DataInputStream;
import java.io.IOException;

public final class AnimationData {

    /**
     * Each piece set holds four shorts per piece: entry index, x, y and flag bits, where 2 mirrors
     * x, 1 mirrors y and 4 swaps width and height during placement.
     */
    public short[][] pieces;

    /**
     * One array per piece set, five shorts per record: four signed shorts then an unsigned byte,
     * in stream order.
     */
    public short[][] boundsSets;

    /**
     * One array per piece set, five shorts per record: two signed shorts, two signed bytes and an
     * unsigned byte.
     */
    public short[][] extraSets;

    /**
     * Taken from the loaded Resource's frameData: five shorts per entry, holding source x, y,
     * width, height and image index, so entry n starts at n*5.
     */
    public short[] entries;

    /**
     * Six shorts per frame: piece set index, x and y offset, tick count read by
     * Sprite.advanceFrame, flag bits XORed into the draw flags, and an unsigned byte; frame
     * offsets passed in are multiples of 6.
     */
    public short[][] sequences;

    /**
     * Bounding box per sequence over every piece of every frame, filled by computeBounds; an empty
     * sequence keeps 9999 as its minimum and -9999 as its maximum.
     */
    public short[] minXs;

    public short[] minYs;

    public short[] maxXs;

    public short[] maxYs;

    /**
     * Indexed like the Resource's names; only slots some piece refers to are loaded, the rest stay
     * null.
     */
    private EncodedBitmap[] images;

    private Resource spriteData;

    /**
     * Set to the draw position by drawAt and drawScaled and passed to the painter with every
     * piece.
     */
    private int originX = 0;
    private int originY = 0;
    /**
     * Negated offsets of the piece being drawn, rewritten per piece by drawFrame and read by the
     * rotated path.
     */
    private int pieceX = 0;
    private int pieceY = 0;

    /**
     * Stay 1 except inside drawScaled, which snaps them to one decimal for a single call.
     */
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    Paint paint = null;

    /**
     * When set, drawFrame turns angle, in degrees, into polar offsets around the origin instead of
     * taking the flip-and-scale path.
     */
    private boolean rotated = false;
    private int angle = 0;
    private int paletteIndex;

    public AnimationData(String spriteData) {
        this(stripMarkers(spriteData), parseEntryCount(spriteData));
    }

    private static String stripMarkers(String input) {
        // Each pass drops everything up to an "@" plus the one character after it, until no "@" is
        // left.
        for (int i = input.indexOf("@"); i != -1; i = input.indexOf("@")) {
            input = input.substring(i + 2);
        }
        return input;
    }

    private static int parseEntryCount(String input) {
        // Reads the text between "@e" and the next "@"; that later "@" must exist and the text
        // must parse as an int, and without "@e" the result is 0.
        int pos = input.indexOf("@e");
        if (pos != -1) {
            pos += 2;
            input = input.substring(pos);
            return Integer.valueOf(input.substring(0, input.indexOf("@")));
        }
        return 0;
    }

    private AnimationData(String spriteData, int paletteIndex) {
        this.paletteIndex = paletteIndex;
        StringBuilder dataPath = new StringBuilder(20);
        StringBuilder resourcePath = new StringBuilder(20);
        dataPath.append(spriteData);
        String resourceName = null;
        try {
            // The stream is read in fixed order: a UTF name of the Resource holding entries and
            // image names, then the piece sets, then the sequences.
            DataInputStream dis = new DataInputStream(ResourceLoader.open(dataPath.toString(), 1));

            resourceName = dis.readUTF();

            readParts(dis);

            readSequences(dis);

            dis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        resourcePath.append(resourceName);
        spriteData = resourcePath.toString();
        this.spriteData = Resource.load(spriteData);
        // entries must be in place before computeBounds and loadImages, which both index it by
        // entry number.
        this.entries = this.spriteData.frameData;
        computeBounds();
        loadImages();
    }

    private void loadImages() {
        String[] imageNames = spriteData.names;
        this.images = new EncodedBitmap[imageNames.length];
        StringBuilder pathBuilder = new StringBuilder(20);
        // k counts down in steps of four so it lands on each piece's entry index; a path is built
        // only the first time an image index comes up.
        for (int i = pieces.length; --i >= 0;) {
            for (int k = pieces[i].length; (k -= 4) >= 0;) {
                short imageIndex = entries[pieces[i][k] * 5 + 4];
                if (images[imageIndex] == null) {
                    pathBuilder.delete(0, pathBuilder.length());
                    pathBuilder.append(imageNames[imageIndex]);
                    pathBuilder.append(".png");
                    images[imageIndex] = (EncodedBitmap) GameThread.getInstance().assetCache.get(pathBuilder.toString());
                }
            }
        }
    }

    private void computeBounds() {
        int minX, minY, maxX, maxY;
        for (int sequenceIndex = 0; sequenceIndex < this.sequences.length; sequenceIndex++) {
            // Sentinels that the first piece replaces, so bounds may end up negative.
            minX = minY = 9999;
            maxY = maxX = -9999;
            for (int frameIndex = 0; frameIndex < this.sequences[sequenceIndex].length; frameIndex += 6) {
                this.minXs[sequenceIndex] = 0;
                this.maxXs[sequenceIndex] = 0;
                this.minYs[sequenceIndex] = 0;
                this.maxYs[sequenceIndex] = 0;
                short pieceSetIndex = this.sequences[sequenceIndex][frameIndex];
                short[] pieceSet = this.pieces[pieceSetIndex];
                boolean flipX, flipY;
                for (int i = 0; i < pieceSet.length; i += 4) {
                    int sprite = pieceSet[i];
                    int pieceW = this.entries[sprite * 5 + 2];
                    int pieceH = this.entries[sprite * 5 + 3];
                    int pieceFlags = pieceSet[i + 3];
                    flipX = (pieceFlags & 2) != 0;
                    flipY = (pieceFlags & 1) != 0;
                    int pieceX = pieceSet[i + 1] + 0;
                    int pieceY = pieceSet[i + 2] + 0;
                    // A mirrored piece extends back from its anchor: x 10 with width 16 spans
                    // -6..10 when mirrored and 10..26 otherwise.
                    if (flipX) {
                        pieceX -= pieceW;
                    }
                    if (flipY) {
                        pieceY -= pieceH;
                    }
                    pieceW = pieceW + pieceX;
                    pieceH = pieceH + pieceY;
                    maxY = pieceH > maxY ? pieceH : maxY;
                    minY = pieceY < minY ? pieceY : minY;
                    maxX = pieceW > maxX ? pieceW : maxX;
                    minX = pieceX < minX ? pieceX : minX;
                }
            }
            // Stored as short, so bounds outside the short range wrap.
            this.minXs[sequenceIndex] = (short) minX;
            this.maxXs[sequenceIndex] = (short) maxX;
            this.minYs[sequenceIndex] = (short) minY;
            this.maxYs[sequenceIndex] = (short) maxY;
        }
    }

    private void readSequences(DataInputStream dis) throws IOException {
        int sequenceCount = dis.readUnsignedShort();
        this.sequences = new short[sequenceCount][];
        this.minXs = new short[sequenceCount];
        this.maxXs = new short[sequenceCount];
        this.minYs = new short[sequenceCount];
        this.maxYs = new short[sequenceCount];
        for (int i = 0; i < sequenceCount; i++) {
            // skipped per-sequence value
            dis.readUnsignedShort();
            int lenght = dis.readUnsignedShort();
            // Frames are flattened at six shorts each, so three frames take 18 slots.
            this.sequences[i] = new short[lenght * 6];
            for (int p = 0; p < this.sequences[i].length; p += 6) {
                this.sequences[i][p] = (short) dis.readUnsignedShort();
                this.sequences[i][p + 1] = dis.readShort();
                this.sequences[i][p + 2] = dis.readShort();
                this.sequences[i][p + 3] = (short) dis.readUnsignedByte();
                this.sequences[i][p + 4] = dis.readByte();
                this.sequences[i][p + 5] = (short) dis.readUnsignedByte();
            }
        }
    }

    private void readParts(DataInputStream dis) throws IOException {
        int pieceCount = dis.readUnsignedShort();
        this.pieces = new short[pieceCount][];
        this.boundsSets = new short[pieceCount][];
        this.extraSets = new short[pieceCount][];
        for (int i = 0; i < this.pieces.length; i++) {
            int pieceDataLen = dis.readUnsignedShort();
            this.pieces[i] = new short[pieceDataLen * 4];
            for (int p = 0; p < this.pieces[i].length; p += 4) {
                this.pieces[i][p] = (short) dis.readUnsignedShort();
                this.pieces[i][p + 1] = dis.readShort();
                this.pieces[i][p + 2] = dis.readShort();
                this.pieces[i][p + 3] = dis.readByte();
                // When the low two bits are 1 or 2 the XOR swaps them, so file flags 1 and 2 trade
                // places and 5 becomes 6, while 0 and 3 stay; the result matches the 2 = x, 1 = y
                // bits used when drawing.
                int rotation = this.pieces[i][p + 3] & 3;
                if (rotation != 3 && rotation != 0) {
                    this.pieces[i][p + 3] ^= 3;
                }
            }
            // The counts of the two trailing record lists are single unsigned bytes, so each set
            // holds at most 255 of each.
            int boundLen = dis.readUnsignedByte();
            this.boundsSets[i] = new short[boundLen * 5];
            for (int p = 0; p < this.boundsSets[i].length; p += 5) {
                this.boundsSets[i][p] = dis.readShort();
                this.boundsSets[i][p + 1] = dis.readShort();
                this.boundsSets[i][p + 2] = dis.readShort();
                this.boundsSets[i][p + 3] = dis.readShort();
                this.boundsSets[i][p + 4] = (short) dis.readUnsignedByte();
            }
            int extraLen = dis.readUnsignedByte();
            this.extraSets[i] = new short[extraLen * 5];
            for (int p = 0; p < this.extraSets[i].length; p += 5) {
                this.extraSets[i][p] = dis.readShort();
                this.extraSets[i][p + 1] = dis.readShort();
                this.extraSets[i][p + 2] = dis.readByte();
                this.extraSets[i][p + 3] = dis.readByte();
                this.extraSets[i][p + 4] = (short) dis.readUnsignedByte();
            }
        }
    }

    /**
     * Mirrors a piece about the anchor: anchor 100, offset 10, size 16 gives 110 unflagged and
     * 100-10-16 = 74 flagged, so the piece spans 74..90, the reflection of 110..126.
     */
    private static int computeOffset(int pieceDim, int size, int anchor, int pieceFlags, byte mask) {
        int offset;
        if ((pieceFlags & mask) != 0) {
            offset = anchor - pieceDim;
        } else {
            offset = anchor + pieceDim;
        }
        if (size != 0 && (pieceFlags & mask) != 0) {
            offset -= size;
        }
        return offset;
    }

    /**
     * Truncates each factor to one decimal: 1.57 gives 15.7, then 15, then 1.5.
     */
    private void setScale(float x, float y) {
        scaleX = x;
        scaleX *= 10.0F;
        scaleX = (int) scaleX;
        scaleX /= 10.0F;
        scaleY = y;
        scaleY *= 10.0F;
        scaleY = (int) scaleY;
        scaleY /= 10.0F;
    }

    /**
     * frame is an offset into the sequence array, not a frame number; a sequence index past the
     * end draws nothing.
     */
    private void drawFrame(Canvas canvas, int x, int y, boolean flipX, boolean flipY, int sequence, int frame) {
        int globalFlags = 0;
        int localX, localY;

        if (flipX) {
            globalFlags = 2;
        }
        if (flipY) {
            globalFlags |= 1;
        }
        if (sequence >= this.sequences.length) {
            return;
        }
        localX = 0;
        localY = 0;
        short[] frameData = this.sequences[sequence];
        // With x 100 and a frame x offset of 5, offsetX is 105 unmirrored and 95 mirrored.
        if ((globalFlags & 2) != 0) {
            localX += frameData[frame + 1];
        } else {
            localX -= frameData[frame + 1];
        }
        if ((globalFlags & 1) != 0) {
            localY += frameData[frame + 2];
        } else {
            localY -= frameData[frame + 2];
        }
        int pieceSetIndex = frameData[frame];
        int offsetX = x - localX;
        int offsetY = y - localY;
        // The frame's own flags are mixed in after the frame offset is fixed, so they mirror its
        // pieces but not its position.
        globalFlags ^= frameData[frame + 4];
        short[] pieceSet = this.pieces[pieceSetIndex];
        for (int i = 0; i < pieceSet.length; i += 4) {
            int spriteBaseOffset = pieceSet[i] * 5;
            short pieceFlags = pieceSet[i + 3];
            pieceX = -pieceSet[i + 1];
            pieceY = -pieceSet[i + 2];
            short pieceW = this.entries[spriteBaseOffset + 2];
            short pieceH = this.entries[spriteBaseOffset + 3];

            // The swap feeds only placement; the source rectangle below still uses the stored
            // width and height.
            if ((pieceFlags & 4) != 0) {
                pieceW = this.entries[spriteBaseOffset + 3];
                pieceH = this.entries[spriteBaseOffset + 2];
            }
            int drawX = computeOffset(pieceSet[i + 1], pieceW, offsetX, globalFlags, (byte) 2);
            int drawY = computeOffset(pieceSet[i + 2], pieceH, offsetY, globalFlags, (byte) 1);
            // A piece's own mirror bits combine with the frame's, so a mirrored piece in a
            // mirrored frame draws unmirrored.
            int drawFlags = globalFlags ^ pieceFlags;

            // Source rectangle and image for this piece, clipped to the image size
            short srcX = this.entries[spriteBaseOffset];
            short srcY = this.entries[spriteBaseOffset + 1];
            short srcW = this.entries[spriteBaseOffset + 2];
            short srcH = this.entries[spriteBaseOffset + 3];
            short imageIndex = this.entries[spriteBaseOffset + 4];
            int imgW = images[imageIndex].getWidth();
            int imgH = images[imageIndex].getHeight();
            // A source rectangle running past the image is cut to fit: x 100 and width 40 in a
            // 120-wide image leave width 20.
            if ((srcX + srcW) > imgW) {
                srcW = (short) (imgW - srcX);
            }

            if ((srcY + srcH) > imgH) {
                srcH = (short) (imgH - srcY);
            }

            if (rotated) {
                int relX = pieceX + drawX - originX;
                int relY = pieceY + drawY - originY;
                // Adds 90 degrees and wraps, e.g. angle 0 gives 90 and 300 gives 30; sx and syR
                // split the piece's distance from the origin along that angle.
                int cx = (angle + 450) % 360;
                double halfDiag = Math.sqrt(relX * relX + relY * relY);
                int sx = (int) (Math.cos(cx * Math.PI / 180.0) * halfDiag);
                int syR = (int) (halfDiag * Math.sin(cx * Math.PI / 180.0));
                CanvasPainter.drawBitmapRotated(canvas, images[imageIndex], pieceX, pieceY, sx, syR, cx, originX, originY);
            } else {
                CanvasPainter.drawBitmapTransformed(canvas, images[imageIndex], srcX, srcY, srcW, srcH, drawFlags, drawX, drawY, 20, CanvasPainter.getPaint(paletteIndex), originX, originY, scaleX, scaleY);
            }
        }
        short[][] bounds = this.boundsSets;
        short[][] extra = this.extraSets;
        return;
    }

    /**
     * Draws frame offset 0 of the sequence unmirrored, with the palette from construction.
     */
    public final void draw(Canvas canvas, int x, int y, int sequence) {
        drawAt(canvas, x, y, false, false, sequence, 0, paletteIndex);
    }

    public final void drawAt(Canvas canvas, int x, int y, boolean flipX, boolean flipY, int sequence, int frame, int paletteIndex) {
        // The palette index applies to this call only; the field goes back to the palette chosen
        // at construction, which a later draw() passes.
        int ownPalette = this.paletteIndex;
        if (paletteIndex != this.paletteIndex) {
            this.paletteIndex = paletteIndex;
        }
        // The draw position becomes the origin handed to the painter for every piece of this call.
        originX = x;
        originY = y;
        drawFrame(canvas, x, y, flipX, flipY, sequence, frame);
        this.paletteIndex = ownPalette;
    }

    /**
     * Works like drawAt but with the given scale, snapped to one decimal, and puts the scale back
     * to 1 afterwards; the origin stays at x and y.
     */
    public final void drawScaled(Canvas canvas, int x, int y, boolean flipX, boolean flipY, int sequence, int frame, int paletteIndex, float scaleX, float scaleY) {
        int ownPalette = this.paletteIndex;
        if (paletteIndex != this.paletteIndex) {
            this.paletteIndex = paletteIndex;
        }
        setScale(scaleX, scaleY);
        originX = x;
        originY = y;
        drawFrame(canvas, x, y, flipX, flipY, sequence, frame);
        setScale(1.0F, 1.0F);
        this.paletteIndex = ownPalette;
    }
}
