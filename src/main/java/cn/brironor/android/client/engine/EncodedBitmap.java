/*
 * Loads an image described by a parameter string and draws it onto a CanvasPainter. The stored
 * bytes are first XORed with a key read from the stream's header. The image can then be resized to
 * a requested size and have its pixels rewritten by a gray, lighten or darken filter. Depending on
 * the scaled flag and the filter mode, the constructor keeps either a Bitmap or a raw ARGB pixel
 * array, and draw() chooses its drawing path from those same two fields. createBuffer instead
 * makes a blank drawable target, reached through getCanvas and getGraphics.
 */
package cn.brironor.android.client.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.brisarex.android.util.resource.ResourceLoader;

import java.io.IOException;
import java.io.InputStream;

public final class EncodedBitmap extends SceneNode{
	public static final int FILTER_FADE             = 0x01;
    public static final int FILTER_LIGHT            = 0x02;
    public static final int FILTER_DARK             = 0x03;
    private Bitmap bitmap;
    private InputStream stream;
    private CanvasPainter graphics;
    private int width;
    private int height;
    private boolean scaled;
    private String source;
    private int mode;
    /**
     * Row-major ARGB pixels with a stride of width. This array is kept only for unscaled images
     * that have a filter; bitmap is then null and draw() paints from here.
     */
    private int[] pixels;
    private Bitmap.Config config;
    
    public EncodedBitmap(){
    	bitmap = null;
        stream = null;
        graphics = null;
        width = 0;
        height = 0;
        scaled = true;
        source = null;
        mode = -1;
        config = Bitmap.Config.RGB_565;
    }
    
    private EncodedBitmap(String resId){
    	bitmap = null;
        stream = null;
        graphics = null;
        width = 0;
        height = 0;
        scaled = true;
        source = null;
        mode = -1;
        config = Bitmap.Config.RGB_565;
        
    	EngineUtil.logVerbose(resId);
    	int ret;
    	source = extractParam(resId, "@f", resId);
    	String s = extractParam(resId, "@s", "0X0");
    	// The separator must be an upper-case X: "32X16" gives width 32 and height 16.
    	ret = s.indexOf("X");
    	width =  Integer.valueOf(s.substring(0, ret));
    	height = Integer.valueOf(s.substring(ret + 1));
    	mode = Integer.valueOf(extractParam(resId, "@e", "0"));
    	config = Bitmap.Config.valueOf(extractParam(resId, "@m", Bitmap.Config.RGB_565.toString()));
    	scaled = Boolean.valueOf(extractParam(resId, "@c", "true"));
    	BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = config;
		byte[] data = decodeStream(ResourceLoader.open(source, 1));
		bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);	
		// A requested size equal to the decoded size counts as no size, so no resize happens and
		// the dimensions are refilled from the bitmap below.
		if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            width = 0;
            height = 0;
        }

        // For an unscaled mode-0 image, the bitmap keeps its decoded size and draw() stretches it
        // into width by height on every call.
        if (!scaled) {
            if (width == 0 || height == 0) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
            }
            switch (mode) {
                case 0:
                    //不预先缩放，绘制时再缩放
                    break;

                default:
                    //------------------------------------------------------------------------------
                    //1.将源图像的像素数据复制到本地值数组中
                	if (width == 0 || height == 0) {
                        width = bitmap.getWidth();
                        height = bitmap.getHeight();

                    } else {
                    	Bitmap temp = bitmap;
                    	bitmap = Bitmap.createBitmap(width, height, config);
            			Canvas canvas = new Canvas(bitmap);
            			canvas.drawBitmap(temp, new Rect(0, 0, temp.getWidth(), temp.getHeight()), new RectF(0, 0, width, height), new Paint());                    
                    }   
                    // After this copy the bitmap is dropped, so draw() must take its pixel-array
                    // path.
                    pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    //2.释放本地图像对象内存空间
                    bitmap = null;
                    //3.应用图像滤镜对图像数据进行修改
                    pixels = applyFilter(pixels, mode);
                    //------------------------------------------------------------------------------
                    break;
            }
        } else {
            //1.图片需要缩放
            switch (mode) {
                case 0:
                    //1.需要缩放但是不需要进行图像滤镜修改
                	if (width == 0 || height == 0) {
                        width = bitmap.getWidth();
                        height = bitmap.getHeight();

                    } else {
                    	Bitmap temp = bitmap;
                    	bitmap = Bitmap.createBitmap(width, height, config);
            			Canvas canvas = new Canvas(bitmap);
            			canvas.drawBitmap(temp, new Rect(0, 0, temp.getWidth(), temp.getHeight()), new RectF(0, 0, width, height), new Paint());                    
                    }   
                    break;

                // With both scaling and a filter, the image is resized, filtered as pixels and
                // then painted back into a new bitmap. hasAlpha is true for any config other than
                // RGB_565.
                default:
                    //1.需要缩放并且应用图像滤镜
                	if (width == 0 || height == 0) {
                        width = bitmap.getWidth();
                        height = bitmap.getHeight();
                    } else {
                    	Bitmap temp = bitmap;
                    	bitmap = Bitmap.createBitmap(width, height, config);
            			Canvas canvas = new Canvas(bitmap);
            			canvas.drawBitmap(temp, new Rect(0, 0, temp.getWidth(), temp.getHeight()), new RectF(0, 0, width, height), new Paint());                    
                    }               
                    pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    bitmap = null;
                    pixels = applyFilter(pixels, mode);
                    bitmap = Bitmap.createBitmap(width, height, config);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawBitmap(pixels, 0, width, 0, 0, width, height, config != Bitmap.Config.RGB_565, new Paint());
                    pixels = null;
                    break;
            }
        }

    }
    
    /**
     * The byte is ignored; this behaves exactly like the string constructor.
     */
    public EncodedBitmap(String name, byte ignored)
    {
        this(name);
    }
    
    /**
     * The label records the size, so 64 by 32 gives "bufImage:64x32". Because mode stays -1 and
     * scaled stays true, draw() blits the bitmap directly.
     */
    public static EncodedBitmap createBuffer(int width, int height, Bitmap.Config config) {
        EncodedBitmap encodedbitmap = new EncodedBitmap();
        encodedbitmap.label = (new StringBuilder()).append("bufImage:").append(width).append("x").append(height).toString();
        encodedbitmap.bitmap = Bitmap.createBitmap(width, height, config);
        encodedbitmap.width = width;
        encodedbitmap.height = height;
        return encodedbitmap;
    }
    
    public static String buildParams(String source, int mode, Bitmap.Config internalConfig) {
    	StringBuffer buffer = new StringBuffer();
        if(mode !=  0) {
        	buffer.append("@e");
        	buffer.append(mode);
        }
        if(internalConfig != Bitmap.Config.RGB_565) {
        	buffer.append("@m");
        	buffer.append(internalConfig.toString());
        }
        buffer.append("@c").append(true);
        buffer.append("@f");
        buffer.append(source);
        return buffer.toString();
    }
    
    @SuppressWarnings({ "unused", "null" })
    private static String extractParam(String string, String src, String destination) {
    	String temp = destination;
    	int ret;
    	ret = string.indexOf(src);
    	if(ret != - 1) {
    		temp = string.substring(ret + 2);
    		ret = temp.indexOf("@");
    		if(ret != - 1) {
    			temp = temp.substring(0, ret);
    		}
    	}
    	return temp;
    }
    
    /**
     * Reads a one-byte key length, that many key bytes and then the remaining bytes, XORing data
     * byte i with key[i % length]. On an IOException it logs the error and returns the array built
     * so far, which starts out empty.
     */
    private static byte[] decodeStream(InputStream stream) {
    	byte cnt = 0;
    	byte key[];
    	byte[] data = new byte[0];
    	try {
    		cnt = (byte) stream.read();
    		key = new byte[cnt];
    		for(int i = 0; i < cnt;i++) {
    			key[i] = (byte) stream.read(); 
    		}
    		data = new byte[stream.available()];
    		stream.read(data);
    		for(int i = 0; i < data.length;i++) {
    			data[i] ^= key[i % cnt];
    		}
    		stream.close();
    		
    	}catch(IOException e) {
    		e.printStackTrace();
    	}
    	return data;
    }
    /**
     * Works in place over width by height entries, so width and height must match the array; the
     * same array is returned. Mode 2 doubles each channel through EngineUtil.clampToRange with
     * 255, and alpha is kept in every mode.
     */
    private int[] applyFilter(int[] pixels, int mode) {
    	switch(mode) {
    	case FILTER_FADE: 
    		for (int i = 0; i < height; i++) {
    			for(int j = 0; j < width; j++) {
    				int rgb = pixels[i * width + j];
                    // Weighted gray of 0.21 red, 0.7 green and 0.09 blue. For 0xFF804020: 64*0.7 +
                    // 128*0.21 + 32*0.09 = 74.56, truncated to 74, which gives 0xFF4A4A4A.
                    int gray = (int) (((rgb & 0xffff) >> 8) * 0.7 + ((rgb & 0xffffff) >> 16) * 0.21 + (rgb & 0xff) * 0.09);
                    rgb = rgb & 0xff000000 | gray | gray << 16 | gray << 8;
                    pixels[i * width + j] = rgb;
    			}
    		}    		
    		break;
    	case FILTER_LIGHT:
    		for (int i = 0; i < height; i++) {
    			for(int j = 0; j < width; j++) {
    				int rgb = pixels[i * width + j];
                    int r = EngineUtil.clampToRange(((rgb & 0xffffff) >> 16) << 1, 255);
                    int b = EngineUtil.clampToRange((rgb & 0xff) << 1, 255);
                    int g = EngineUtil.clampToRange(((rgb & 0xffff) >> 8) << 1, 255);
                    rgb = rgb & 0xff000000 | r << 16 | g << 8 | b;
                    pixels[i * width + j] = rgb;
    			}
    		}  
    		break;
    	case 3: 
    		for(int i = 0; i < height; i++) {
    			for(int j = 0; j < width; j++) {
    				int rgb = pixels[i*width + j];
                    // Each channel is halved, so 0xFF804020 becomes 0xFF402010.
                    int r = ((rgb & 0xffffff) >> 16) >> 1;
                    int g = ((rgb & 0xffff) >> 8) >> 1;
                    int b = (rgb & 0xff) >> 1;
                    rgb = rgb & 0xff000000 | r << 16 | g << 8 | b;
                    pixels[i * width + j] = rgb;
    			}
    		}
    		
    		break;
    	default: break;    	
    	}
    	return pixels;
    }
    
    public final Canvas getCanvas() {
        return bitmap == null ? null : new Canvas(bitmap);
    }
    
    /**
     * With anchor 0, x and y are the top-left corner. Unscaled mode-0 images are stretched, other
     * bitmaps are drawn at their own size, and a pixel array is drawn without alpha.
     */
    public final void draw(CanvasPainter g, int x, int y, int anchor, Paint p) {
        Canvas canvas = g.getCanvas();
        if (anchor != 0) {
            x = CanvasPainter.alignOffset(x, width, anchor);
            y = CanvasPainter.alignOffsetY(y, height, anchor);
        }

        if (!scaled && mode == 0) {
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(x, y, x + width, y + height), p);
        } else if (bitmap != null) {
            canvas.drawBitmap(bitmap, x, y, p);
        } else {
            canvas.drawBitmap(pixels, 0, width, x, y, width, height, false, p);
        }
    }
    
    /**
     * Reuses one CanvasPainter and points it at a fresh canvas on each call. The loop ends only
     * once getCanvas() is non-null, so call this only on an image that holds a bitmap, such as one
     * from createBuffer.
     */
    public final CanvasPainter getGraphics() {
        Canvas canvas;
        for (canvas = null; canvas == null; canvas = getCanvas()) {
        }
        if (graphics == null) {
            graphics = new CanvasPainter();
        }
        graphics.setCanvas(canvas);
        return graphics;
    }
    
    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }
    
    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final String getSource() {
        return source;
    }
}
