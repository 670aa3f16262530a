/*
 * Abstract game loop run on its own thread. The constructor calls init, records itself as the
 * static instance, then builds the render surface, painter, caches, sound manager and display
 * bounds. run shows the splash, loads resources, optionally plays the intro, then calls
 * updateState(state) once per frame while running is true; setState, also reachable through
 * handleMessage 10002, chooses the handler. Touch events queued by the view in incomingEvents are
 * turned by processTouchEvents into tap, swipe, drag and other calls on the TouchDispatcher, with
 * gesture state kept in fields between events.
 */
package cn.brironor.android.client.engine;

import android.os.Process;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import cn.brisarex.android.util.resource.ResourceLoader;

import cn.zx.android.client.engine.geometry.Bounds;
import cn.zx.android.client.engine.geom.Point;
import cn.zx.android.client.engine.io.ReadEvent;
import cn.zx.android.client.engine.task.FrameTask;
import cn.zx.android.client.engine.task.IntroTask;
import cn.zx.android.client.engine.touch.TouchDispatcher;
import cn.zx.android.client.engine.touch.TouchEvent;

import java.io.IOException;
import java.util.Vector;

/**
 * 游戏线程，拥有游戏的基本属性。
 * <p>
 * 它负责游戏状态的流转与触屏事件的分发。
 */
public abstract class GameThread extends SceneNode implements Runnable
{
    
    /**
     * The last GameThread constructed. getInstance returns it, and processTouchEvents, showSplash,
     * pauseGame and resumeGame use it.
     */
    private static GameThread instance;
    
    // 手势触屏时间
    public static int tapTime = 200;
    
    // 资源字符串
    private static String[] resourceStrings = new String[0];
    
    public SurfaceHolder surfaceHolder = null;
    
    public RenderSurface renderSurface = null;
    
    // 绘制图形
    public CanvasPainter painter = null;
    
    public SceneManager assetCache = null;
    
    public ResourceLoader resources = null;
    
    // 标识游戏状态
    public boolean running = true;
    
    // 刷新
    protected int frameCount = 0;
    
    // 记录预处理手势事件的存储，队列
    public Vector incomingEvents = new Vector();
    
    public Vector processingEvents = new Vector();
    
    // 触摸点
    Point[] touchPointers = new Point[2];
    
    // 手势事件：是否位于屏幕右下角
    boolean atScreenEdge = false;
    
    // 手势事件所处的阶段
    private int touchPhase = 1;
    
    // 声音管理
    private SoundManager soundManager;
    
    // 封装绘制位图的区域大小
    public Bounds displayBounds;
    
    Scene idleScene = null;
    
    // 标识单指触屏
    boolean singleTouch = false;
    
    // 标识多点同时触屏事件
    boolean multiTouch = false;
    
    private long touchDownTime = 0;
    
    boolean isTap = false;
    
    float downX = 0, downY = 0;
    
    float upX = 0, upY = 0;
    
    TouchEvent activeEvent = null;
    
    Scene secondaryScene = null;
    
    Scene primaryScene = null;
    
    TouchEvent pendingEvent = null;
    
    int tapStage = 0;
    
    // 处理游戏状态转换
    protected int state = 0;
    
    private int previousState = 0;
    
    boolean soundWasOn = false;
    
    boolean musicWasOn = false;
    
    boolean gamePaused = false;
    
    private final TouchDispatcher dispatcher = TouchDispatcher.getInstance();
    
    /**
     * 构建游戏线程。
     * 
     * @param surfaceHolder
     */
    public GameThread(SurfaceHolder surfaceHolder)
    {
        // Runs after this class's field initializers but before any field below is set, so init
        // sees the event vectors but a null renderSurface and painter.
        init();
        this.surfaceHolder = null;
        this.renderSurface = null;
        this.painter = null;
        this.assetCache = null;
        this.resources = null;
        running = true;
        frameCount = 0;
        state = 0;
        previousState = 0;
        instance = this;
        
        // createSurface is abstract; the painter it yields here is also what sizes displayBounds
        // below.
        this.renderSurface = createSurface(surfaceHolder);
        this.painter = renderSurface.beginFrame();
        assetCache = new SceneManager();
        resources = new ResourceLoader();
        
        this.soundManager = createSoundManager();
        
        // 设置显示区域
        displayBounds = Bounds.create(painter.getWidth(), painter.getHeight());
    }
    
    /**
     * The file holds an int count followed by that many strings. On an IOException the trace is
     * printed, and entries not yet read stay null.
     */
    public static void loadStrings(String filename)
    {
        try
        {
            ReadEvent eventReader = new ReadEvent(filename);
            int total = eventReader.readInt();
            resourceStrings = new String[total];
            for (int i = 0; i < total; i++)
            {
                resourceStrings[i] = eventReader.readString();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Out-of-range indexes give "ERROR"; before loadStrings the array is empty, so every index
     * does.
     */
    public static String getString(int index)
    {
        if ((index < 0) || (index >= resourceStrings.length))
        {
            return "ERROR";
        }
        return resourceStrings[index];
    }
    
    public static GameThread getInstance()
    {
        return instance;
    }
    
    public abstract RenderSurface createSurface(SurfaceHolder surfaceHolder);
    
    protected SoundManager createSoundManager()
    {
        return SoundManager.getInstance();
    }
    
    protected abstract void init();
    
    /**
     * 任务调度
     * 
     * @param key
     */
    public void updateState(int key)
    {
        // 0 maps to startGame, 1 to runLoader, 2 to runLoop, and any other key does nothing. run
        // calls this every frame, so the handler repeats each frame.
        switch (key)
        {
            case 0:
                startGame();
                break;
                
            case 1:
                this.runLoader();
                break;
            case 2:
                this.runLoop();
                break;
        }
    }
    
    @Override
    public void handleMessage(int what, Object[] args)
    {
        super.handleMessage(what, args);
        switch (what)
        {
            case 10001:
                ((Integer)args[0]).intValue();
                break;
            // args[0] must be an Integer; for example what 10002 with {2} makes the next frame
            // call runLoop.
            case 10002:
                setState(((Integer)args[0]).intValue());
                break;
        }
    }
    
    public final SoundManager getSoundManager()
    {
        return soundManager;
    }
    
    /**
     * 设置所处的状态。
     * 
     * @param key
     */
    public final void setState(int key)
    {
        // The old key is kept in previousState before being replaced.
        previousState = state;
        state = key;
    }
    
    /**
     * 处理缓存的触屏事件。
     */
    public final void processTouchEvents()
    {
        // 转移事件缓存队列
        synchronized (incomingEvents)
        {
            // Vector's own methods lock on the vector, so holding its monitor here keeps an add
            // from the UI thread from landing between size and clear and being lost.
            int len = incomingEvents.size();
            for (int i = 0; i < len; i++)
            {
                processingEvents.add((TouchEvent)incomingEvents.elementAt(i));
            }
            incomingEvents.clear();
        }
        
        int count;
        // Events are handled in arrival order, and the list is cleared at the end so none is
        // handled twice.
        for (TouchEvent event : (Vector<TouchEvent>)processingEvents)
        {
            MotionEvent me = event.getEvent();
            atScreenEdge = false;
            count = 0;
            while (count < me.getPointerCount())
            {
                // Flags events where any pointer sits exactly on the bottom-right pixel, width-1
                // by height-1; such move events produce no drag.
                if ((me.getX(count) == instance.renderSurface.beginFrame().getWidth() - 1)
                        && (me.getY(count) == instance.renderSurface.beginFrame().getHeight() - 1))
                {
                    atScreenEdge = true;
                }
                count += 1;
            }
            
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    singleTouch = true;
                    isTap = true;
                    // Down time and position are kept for the tap and swipe tests on the matching
                    // up event.
                    touchDownTime = System.currentTimeMillis();
                    downX = event.getX();
                    downY = event.getY();
                    dispatcher.dispatchTouchDown(event);
                    break;
                case MotionEvent.ACTION_UP:
                    // With tapTime 200, an up event within 200 ms of its down counts as a
                    // tap.
                    isTap = System.currentTimeMillis() - touchDownTime < tapTime;
                    if (isTap)
                    {
                        upX = event.getX();
                        upY = event.getY();
                        // 移动距离超过50时按滑动处理
                        if ((tapStage == 0) && ((Math.abs(downX - upX) + Math.abs(downY - upY)) > 50))
                        {
                            SceneRegistry.getInstance().release(primaryScene);
                            event.setOffset((int)(upX - downX), (int)(upY - downY));
                            dispatcher.dispatchSwipe(event);
                        }
                        else
                        {
                            // From 0 the stage becomes 1, a tap is sent and it resets; from 1 it
                            // becomes 2, both scenes are released, cancel is sent and it resets.
                            tapStage += 1;
                            switch (tapStage)
                            {
                                case 1:
                                    SceneRegistry.getInstance().release(primaryScene);
                                    dispatcher.dispatchTap(event);
                                    tapStage = 0;
                                    break;
                                case 2:
                                    SceneRegistry.getInstance().release(primaryScene);
                                    SceneRegistry.getInstance().release(secondaryScene);
                                    dispatcher.dispatchCancel(event);
                                    tapStage = 0;
                            }
                        }
                    }
                    else
                    {
                        // Reached for presses lasting at least tapTime: a single touch sends
                        // release, and a gesture that had a second pointer sends fling.
                        if (singleTouch)
                        {
                            if (isTap)
                            {
                                dispatcher.dispatchTap(event);
                            }
                            else
                            {
                                dispatcher.dispatchRelease(event);
                            }
                        }
                        else
                        {
                            dispatcher.dispatchFling(event);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 检查是否是单击事件
                    isTap = System.currentTimeMillis() - touchDownTime < tapTime;
                    // Drags start only once tapTime has passed since the down and no pointer is on
                    // the edge pixel; a multi-touch gesture takes priority over single.
                    if (!(isTap || atScreenEdge))
                    {
                        if (multiTouch)
                        {
                            dispatcher.dispatchMultiDrag(event);
                        }
                        else if (singleTouch)
                        {
                            dispatcher.dispatchDrag(event);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    dispatcher.dispatchFling(event);
                    break;
                // Only pointer indices 0 and 1 are handled.
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_2_DOWN:
                    // singleTouch stays false until the next ACTION_DOWN, while multiTouch clears
                    // on the next pointer-up.
                    singleTouch = false;
                    multiTouch = true;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_POINTER_2_UP:
                    multiTouch = false;
            }
        }
        processingEvents.clear();
    }
    
    public abstract void loadResources();
    
    /**
     * 显示启动界面
     */
    protected void showSplash()
    {
        // The logo must already be in assetCache under GameConfig.logoFile; it is drawn at the
        // screen centre.
        EncodedBitmap logoBitmap = (EncodedBitmap)assetCache.get(GameConfig.logoFile);
        painter.fillBackground(0x00FFFFFF);
        painter.drawImage(logoBitmap, painter.getWidth() / 2, painter.getHeight() / 2, 3);
        renderSurface.endFrame();
        // Sound is set up only once, the first time the splash is shown.
        if (!instance.soundManager.isInitialized())
        {
            instance.soundManager.initSound();
        }
    }
    
    protected void runLoader()
    {
        // prepare, execute and finish run in this order on each frame that state 1 is active.
        FrameTask loader = new FrameTask();
        loader.prepare();
        loader.execute(renderSurface);
        loader.finish();
    }
    
    protected abstract void runLoop();
    
    protected abstract void startGame();
    
    public abstract void onLoadingDone();
    
    /**
     * 处理暂停游戏。
     */
    public void pauseGame()
    {
        // The current music and sound flags are saved before both are switched off, so resumeGame
        // can restore them.
        musicWasOn = SoundManager.isMusicOn();
        instance.soundManager.setMusicOn(false);
        soundWasOn = SoundManager.isSoundOn();
        SoundManager.setSoundEnabled(false);
        renderSurface.endFrame();
        gamePaused = true;
    }
    
    /**
     * 恢复游戏。
     */
    public void resumeGame()
    {
        // Only restores after a pause, so a second resume in a row changes no sound settings.
        if (gamePaused)
        {
            SoundManager.setSoundEnabled(soundWasOn);
            instance.soundManager.setMusicOn(musicWasOn);
            renderSurface.endFrame();
        }
        
        gamePaused = false;
    }
    
    /**
     * 游戏线程运行。
     */
    @Override
    public void run()
    {
        // Lowers this thread's priority below the UI thread's.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        
        // 显示启动界面
        if (GameConfig.splashEnabled)
        {
            showSplash();
        }
        
        loadResources();
        
        if (GameConfig.introEnabled)
        {
            IntroTask loader = new IntroTask();
            loader.prepare();
            loader.execute(renderSurface);
            loader.finish();
        }
        
        // State 0 maps to startGame in updateState.
        setState(0);
        while (running)
        {
            // Each frame lasts at least GameConfig.frameTime ms. With 40, that is at most 25
            // frames per second; a slower update gets no wait.
            long now = System.currentTimeMillis() + GameConfig.frameTime;
            updateState(state);
            // Yields in a loop until the deadline passes, keeping the thread busy instead of
            // sleeping.
            while (now > System.currentTimeMillis())
            {
                Thread.yield();
            }
            frameCount += 1;
        }
    }
    
}
