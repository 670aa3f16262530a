/*
 * Static helpers for the engine: integer clamping and random numbers from one shared Random,
 * placeholder filling, thousands formatting, rectangle tests, frame waiting, Android logging and
 * dialogs posted to the UI thread through GActivity. Logging and the message dialog act only when
 * GameConfig.debugMode is set, and waitFrame depends on GameConfig.frameTime.
 */
package cn.brironor.android.client.engine;

import android.util.Log;

import java.sql.Timestamp;
import java.util.Random;

/**
 * 静态工具方法。
 */
public final class EngineUtil
{
    
    /**
     * Shared by randomBelow, randomInRange and shuffle; seeded from the clock, so sequences differ
     * between runs.
     */
    private static Random random = new Random(System.currentTimeMillis());
    
    /**
     * fillPlaceholders substitutes these in this order, so at most ten values can be filled into
     * one string.
     */
    public static final String[] placeholders = new String[]
    {
        "%a", "%b", "%c", "%d", "%e", "%f", "%g", "%h", "%i", "%j",   
    };
    
    public static float square(float value)
    {
        return value * value;
    }
    
    /**
     * Linear scan returning the first matching index, or -1 when the character is absent.
     */
    private static int indexOfChar(char value, char[] characters)
    {
        int index = -1;
        for (int i = 0; i < characters.length; i++)
        {
            if (value == characters[i])
            {
                return i;
            }
        }
        return index;
    }
    
    /**
     * end is inclusive: randomBelow(3) can return 0, 1, 2 or 3.
     */
    public static int randomBelow(int end)
    {
        return randomInRange(0, end);
    }
    
    public static int clampToRange(int value, int endRange)
    {
        return clamp(value, 0, endRange);
    }
    
    /**
     * For example clamp(7, 0, 5) gives 5. With a negative upper bound the range becomes [maxRange,
     * 0]: clamp(3, 0, -4) gives 0 and clamp(-9, 0, -4) gives -4.
     */
    public static int clamp(int value, int minRange, int maxRange)
    {
        int max = maxRange;
        int min = minRange;
        // 上限为负时以0为上限，原上限为下限
        if (maxRange < 0)
        {
            max = 0;
            min = maxRange;
        }
        if (value > max)
        {
            return max;
        }
        if (value < min)
        {
            return min;
        }
        return value;
    }
    
    public static String formatDate(long date)
    {
        // Timestamp.toString yields "yyyy-mm-dd hh:mm:ss.fffffffff" in the default time zone; the
        // first ten characters are the date part.
        return new Timestamp(date).toString().substring(0, 10);
    }
    
    /**
     * Replaces only the first occurrence of each placeholder, in order, and stops at the first one
     * missing from the text, so later ones are left as they are. For example "x%ay%b" with {"1",
     * "2"} gives "x1y2".
     */
    public static String fillPlaceholders(String source, String[] store)
    {
        int max = Math.min(placeholders.length, store.length);
        StringBuffer buffer = new StringBuffer(source);
        int index;
        for (int i = 0; i < max; i++)
        {
            index = buffer.indexOf(placeholders[i]);
            if (index == -1)
            {
                break;
            }
            buffer.replace(index, index + placeholders[i].length(), store[i]);
        }
        return buffer.toString();
    }
    
    /**
     * Busy-waits, yielding, until GameConfig.frameTime ms have passed in total. A value of
     * zero or less returns at once.
     */
    public static void waitFrame()
    {
        int interval = GameConfig.frameTime;
        if (interval > 0)
        {
            long prev = System.currentTimeMillis();
            int elapsed = 0;
            while (elapsed < interval)
            {
                Thread.yield();
                // Adds the time since prev and then resets prev, so elapsed grows by each pass
                // through the loop.
                elapsed = (int)(System.currentTimeMillis() - prev + elapsed);
                
                // 设置前一状态
                prev = System.currentTimeMillis();
            }
        }
    }
    
    /**
     * All log helpers write only when GameConfig.debugMode is set.
     */
    public static void logInfo(String message)
    {
        if (GameConfig.debugMode)
        {
            Log.i("TAG", message);
        }
    }
    
    /**
     * Also writes the message to the verbose log before posting the dialog to the UI thread.
     */
    public static void showMessageDialog(String message, String closeText)
    {
        if (GameConfig.debugMode)
        {
            logVerboseTagged("TAG", message);
            GActivity.getInstance().runOnUiThread(new MessageDialogTask(message, closeText));
        }
    }
    
    /**
     * Unlike showMessageDialog, this is not gated by debugMode. The task constructor takes
     * negative before positive, so the arguments are passed in swapped order.
     */
    public static void showConfirmDialog(String title, String message, String positiveText, 
            String negativeText, ClickAction pAction, ClickAction nAction)
    {
        GActivity.getInstance().runOnUiThread(new ConfirmDialogTask(title, message,
                negativeText, positiveText, nAction, pAction));
    }
    
    public static void logError(String message, Throwable throwable)
    {
        if (GameConfig.debugMode)
        {
            Log.e("TAG", message, throwable);
        }
    }
    
    /**
     * Point-in-rectangle test with edges included. A negative width or height flips the rectangle:
     * x 10 with width -4 covers x 6 to 10.
     */
    public static boolean rectIntersects(float rectX, float rectY, float rectW, float rectH,
            float areaX, float areaY)
    {
        // 检查宽度，高度为负
        if (rectW < 0.0f)
        {
            rectX += rectW;
            rectW = rectW * -1.0f;
        }
        if (rectH < 0.0f)
        {
            rectY += rectH;
            rectH = rectH * -1.0f;
        }
        if (areaX < rectX || areaY < rectY || areaX > rectX + rectW || areaY > rectY + rectH)
        {
            return false;
        }
        return true;
    }
    
    /**
     * Negative sizes are flipped first: x 10 with width -4 becomes x 6 with width 4. The
     * rectangles overlap only when their centres are closer than half the summed size on both
     * axes, strictly, so (0,0,4,4) and (4,0,4,4), whose centres are 4 apart, do not overlap.
     */
    public static boolean rectsOverlap(float r1x, float r1y, float r1w, float r1h,
            float r2x, float r2y, float r2w, float r2h)
    {
        // 检查是否在负空间
        if (r1w < 0.0f)
        {
            r1w = -r1w;
            r1x -= r1w;
        }
        if (r1h < 0.0f)
        {
            r1h = -r1h;
            r1y -= r1h;
        }
        if (r2w < 0.0f)
        {
            r2w = -r2w;
            r2x -= r2w;
        }
        if (r2h < 0.0f)
        {
            r2h = -r2h;
            r2y -= r2h;
        }
        
        // 比较中心点
        if (Math.abs((r1x + (r1w / 2.0f)) - (r2x + (r2w / 2.0f))) < Math.abs((r1w + r2w) / 2.0f))
        {
            return (Math.abs((r1y + (r1h / 2.0f)) - (r2y + (r2h / 2.0f))) < Math.abs((r1h + r2h) / 2.0f));
        }
        return false;
    }
    
    /**
     * Shuffles in place, swapping each element with a random index from 0 to i inclusive, and
     * returns the same array.
     */
    public static int[] shuffle(int[] array)
    {
        int index, temp;
        for (int i = 0; i < array.length; i++)
        {
            index = randomInRange(0, i);
            temp = array[i];
            array[i] = array[index];
            array[index] = temp;
        }
        return array;
    }
    
    public static int randomInRange(int min, int max)
    {
        if (max < min)
        {
            int h = min;
            min = max;
            max = h;
        }
        // The range is inclusive: for (2, 5) the span is 4, abs(n % 4) is 0 to 3, so the result is
        // 2 to 5. Swapped arguments are reordered first.
        return Math.abs(random.nextInt() % (max - min + 1)) + min;
    }
    
    /**
     * For example, 1234567 gives a=1, b=2, so "1" + ",234" + ",567". When a is 0, or the part
     * before the first group is only the minus sign, the first group gets no comma, so 123456
     * gives "123,456" and -123456 gives "-123,456".
     */
    public static String formatThousands(int seed)
    {
        String result = String.valueOf(seed);
        if (result.length() > 3) 
        {
            StringBuffer sb = new StringBuffer();
            int a = result.length() % 3, b = result.length() / 3;
            sb.append(result.substring(0, a));
            for (int i = 0; i < b; i++)
            {
                if (((a == 0) || ((a == 1) && (seed < 0))) && (i == 0))
                {
                    sb.append(result.substring(a + (i * 3), a + ((i + 1) * 3)));
                }
                else
                {
                    sb.append(',');
                    sb.append(result.substring(a + (i * 3), a + ((i + 1) * 3)));
                }
            }
            return sb.toString();
        }
        return result;
    }
    
    /**
     * Requests a collection and then sleeps 200 ms; an interrupt only ends the sleep early.
     */
    public static void collectGarbage()
    {
        try
        {
            System.gc();
            Thread.sleep(200L);
        }
        catch (InterruptedException e) { }
    }
    
    public static void logVerbose(String message)
    {
        if (GameConfig.debugMode)
        {
            Log.v("TAG", message);
        }
    }
    
    public static void logVerboseTagged(String tag, String message)
    {
        if (GameConfig.debugMode)
        {
            Log.v(tag, message);
        }
    }
    
    /**
     * 提醒警告消息。
     */
    public static void logWarn(String message)
    {
        if (GameConfig.debugMode)
        {
            Log.w("TAG", message);
        }
    }
    
    /**
     * Digits are mapped as an offset from the index of '0' in table, so the digits must follow '0'
     * in order there; other characters are looked up and give -1 when absent. With table
     * "ABC0123456789", "B7" gives {1, 10}.
     */
    public static int[] charIndexes(String source, String table)
    {
        final char[] mapping = table.toCharArray();
        int[] result = new int[source.length()];
        char[] temp = source.toCharArray();
        int headIndex = indexOfChar('0', mapping);
        for (int i = 0; i < result.length; i++)
        {
            result[i] = 0;
            if ((temp[i] >= '0') && (temp[i] <= '9'))
            {
                result[i] += headIndex + temp[i] - '0';
            }
            else 
            {
                result[i] = indexOfChar(temp[i], mapping);
            }
        }
        return result;
    }
    
    public static void logErrorMessage(String message)
    {
        if (GameConfig.debugMode)
        {
            Log.e("TAG", message);
        }
    }
    
    /**
     * Only backslash counts as a separator: "a\b\c.png" gives "c.png", and a path without one is
     * returned unchanged.
     */
    public static String lastPathSegment(String sourcePath)
    {
        String path = sourcePath;
        int index = path.lastIndexOf("\\");
        if (index != -1)
        {
            path = path.substring(index + 1);
        }
        return path;
    }
    
}
