/*
 * SurfaceView that creates its GameThread through createGameThread while being constructed and
 * starts it on a new Thread the first time the surface is created. onTouch wraps each MotionEvent
 * in a TouchEvent, carrying the previous pointer points and phase forward, and appends it to the
 * thread's incomingEvents queue. After queueing, the UI thread waits up to 20 ms on the game
 * thread's monitor before consuming the event.
 */
package cn.brironor.android.client.engine;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.zx.android.client.engine.geom.Point;
import cn.zx.android.client.engine.touch.TouchDispatcher;
import cn.zx.android.client.engine.touch.TouchEvent;

/**
 * 游戏主视图，将触屏事件交给游戏线程。
 */
public abstract class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback,
        View.OnTouchListener
{
    
    public static int defaultDelay = 200;
    
    // 游戏线程，处理所有关联事务
    GameThread gameThread = null;
    
    // 处理手势坐标的临时点
    Point[] touchPointers = new Point[2];
    
    boolean touchActive = false;
    
    // 手势事件所处的阶段
    private int touchPhase = 1;
    
    Scene scene = null;
    
    boolean paused = false;
    
    boolean running = false;
    
    private long lastTouchTime = 0;
    
    boolean dirty = false;
    
    float startX = 0, startY = 0, lastX = 0, lastY = 0;
    
    // 最后一次手势事件
    TouchEvent lastTouchEvent = null;
    
    Scene sceneA = null;
    
    Scene sceneB = null;
    
    TouchEvent pendingTouch = null;
    
    int tick = 0;
    
    boolean threadStarted = false;
    
    private final TouchDispatcher dispatcher = TouchDispatcher.getInstance();
    
    public GameSurfaceView(Context context)
    {
        super(context);
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
        holder.setFormat(PixelFormat.RGB_565);
        setOnTouchListener(this);
        // createGameThread is called from this constructor, so a subclass override runs before
        // that subclass's own field initializers have run.
        gameThread = createGameThread(holder);
    }
    
    public abstract GameThread createGameThread(SurfaceHolder surfaceHolder);
    
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // Only events with no more pointers than touchPointers holds are queued; the others are
        // dropped but still consumed by returning true.
        if (event.getPointerCount() <= touchPointers.length)
        {
            // The previous points and phase go into the new event, and its resulting phase and
            // points are kept for the next one.
            TouchEvent touchEvent = new TouchEvent(event, touchPointers, touchPhase);
            touchPhase = touchEvent.getPhase();
            // Copies exactly touchPointers.length entries, so getPoints must return at least two
            // points.
            System.arraycopy(touchEvent.getPoints(), 0, touchPointers, 0, touchPointers.length);
            lastTouchEvent = touchEvent;
            // Queued for the game thread, which drains it in processTouchEvents().
            gameThread.incomingEvents.add(touchEvent);
            // wait(20) needs the monitor held; it returns after 20 ms unless notified sooner,
            // briefly holding back the UI thread.
            synchronized (gameThread)
            {
                try
                {
                    gameThread.wait(20L);
                }
                catch (InterruptedException ie) { }
            }
        }
        return true;
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, 
            int height)
    {
        
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        EngineUtil.logVerbose("surfaceCreated");
        // surfaceCreated can be called again after the surface is recreated; the flag keeps a
        // second thread from running the same GameThread.
        if (!threadStarted)
        {
            new Thread(gameThread).start();
            threadStarted = true;
        }
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        
    }
    
}
