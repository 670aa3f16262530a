/*
 * Acts as the game's main engine thread: it configures the engine, loads string and data tables,
 * restores progress from a main save with a backup fallback, shows the splash, then runs a
 * fixed-budget loop of touch handling, update and render. Progress lives partly in static fields
 * and partly in instance fields, and writeState and readState share one binary layout, so their
 * field order must match. Scene children are added, inserted and released through handleMessage
 * codes. One pending purchase is tracked by id and callback until a completion message or resume
 * settles it.
 */
package cn.zx.project.plane;

import android.content.res.Configuration;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.widget.Toast;

import cn.brisarex.android.util.resource.ResourceLoader;
import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.brironor.android.client.engine.GameConfig;
import cn.brironor.android.client.engine.GameThread;
import cn.brironor.android.client.engine.RenderSurface;
import cn.brironor.android.client.engine.SoundManager;
import cn.zx.android.client.engine.scene.MessageTarget;
import cn.zx.android.client.engine.io.ReadEvent;
import cn.zx.android.client.engine.io.WriteEvent;
import cn.zx.project.plane.channel.GameActivity;
import cn.zx.project.plane.data2.AnimTable;
import cn.zx.project.plane.data2.BulletTable;
import cn.zx.project.plane.data2.FrameTable;
import cn.zx.project.plane.data2.ItemTable;
import cn.zx.project.plane.data2.PathTable;
import cn.zx.project.plane.effect.EffectManager;
import cn.zx.project.plane.data.BoardState;
import cn.zx.project.plane.data.PlaneData;
import cn.zx.project.plane.ingame.ui.BattlePage;
import cn.zx.project.plane.ingame.ui.BlankPage;
import cn.zx.project.plane.ingame.ui.PausePage;
import cn.zx.project.plane.ingame.ui.ShopPage;
import cn.zx.project.plane.ingame.ui.GamePage;
import cn.zx.project.plane.ingame.ui.MainMenuPage;
import cn.zx.project.plane.ingame.ui.PageId;
import cn.zx.project.plane.ingame.ui.TitlePage;
import cn.zx.project.plane.billing.BillingPurchase;
import cn.zx.project.plane.billing.PurchaseItem;
import cn.zx.project.plane.billing.StepListener;
import cn.zx.project.plane.sprite.BossBase;

import java.io.IOException;
import java.lang.reflect.Array;

public final class PlaneGameView extends GameThread
{
  /**
   * firstLaunch, dailyClaimed, lastClaimDate and tutorialStars are saved by writeState, restored
   * by readState and set back to these defaults by resetGame.
   */
  public static boolean dailyClaimed = false;
  /**
   * startGame splits this on hyphens with parseDate and reads three parts, so any stored value
   * needs at least three numeric parts.
   */
  public static String lastClaimDate = "1970-1-1";
  public static int dayCount = 0;
  public static int tutorialStars = 0;
  public static boolean firstLaunch = true;
  public static boolean unusedFlag = false;
  public static boolean musicEnabled = false;
  public static boolean soundEnabled = false;
  public static final PageId[] EMPTY_PAGES = new PageId[0];
  /**
   * Created lazily by getSaveManager and shared across instances because it is static.
   */
  private static PurchaseItem saveManager = null;
  /**
   * Set by pauseGame and cleared by resumeGame; runLoop sleeps in one-second steps while it is
   * true.
   */
  boolean paused = false;
  /**
   * Absolute time in milliseconds at which the current frame's budget ends.
   */
  long frameDeadline = 0L;
  /**
   * The battle scene set by startBattle; interruptBattle checks its status.
   */
  public PlaneScene currentPage = null;
  /**
   * Built once by showTranslucentPage and dropped by hideTranslucentPage.
   */
  public BlankPage translucentPage = null;

  /**
   * Filled at the end of readData from the data file.
   */
  public int[] extraIds = null;
  public int points = 0;
  public int level = 1;
  public int[] unlockedLevels = new int[0];
  public PlaneData gameState = new PlaneData();
  public BoardState levelData = new BoardState();
  /**
   * Together with pendingId and pendingCallback this holds one purchase in flight;
   * setPendingAction sets all three, and message 10007, message 10008 or onRestore clears them.
   */
  public boolean hasPendingAction = false;
  public int pendingId = -1;
  public StepListener pendingCallback = null;

  /**
   * With scaling on, each factor is display size over design size, so a 720 by 1280 display
   * against a 480 by 800 design gives 1.5 and 1.6. A display that matches the design exactly turns
   * scaling off and forces both factors to 1, whatever was requested.
   */
  public PlaneGameView(SurfaceHolder holder)
  {
    super(holder);
    if (PlaneGame.scaleToDesign)
    {
      PlaneGame.uiScaleX = (float) displayBounds.width / PlaneGame.designWidth;
      PlaneGame.uiScaleY = (float) displayBounds.height / PlaneGame.designHeight;
    }
    if (PlaneGame.designWidth == displayBounds.width && PlaneGame.designHeight == displayBounds.height)
    {
      PlaneGame.scaleToDesign = false;
      PlaneGame.uiScaleX = 1.0F;
      PlaneGame.uiScaleY = 1.0F;
    }
  }

  public static PurchaseItem getSaveManager()
  {
    if (saveManager == null)
    {
      saveManager = new BillingPurchase();
    }
    return (saveManager);
  }

  // Groups frame indices by type, then trims each row to its count.
  private static void buildIndexTable()
  {
    // Starts with 54 rows, each as long as the whole frame table because one type could own every
    // frame; typeAt must return a value in 0..53 or the indexing throws.
    int[] dimensions = { 54, FrameTable.count };
    PlaneGame.framesByType = (int[][])Array.newInstance(Integer.TYPE, dimensions);
    int[] counts = new int[54];
    for (int i = 0; i < FrameTable.count; i++)
    {
      int type = FrameTable.typeAt(i);
      // counts[type] is both the next free slot and, after the loop, the row's length: frames 0
      // and 2 of type 5 give row 5 = {0, 2} and counts[5] = 2.
      PlaneGame.framesByType[type][counts[type]++] = i;
    }
    for (int i = 0; i < counts.length; i++)
    {
      int[] trimmed = new int[counts[i]];
      System.arraycopy(PlaneGame.framesByType[i], 0, trimmed, 0, trimmed.length);
      PlaneGame.framesByType[i] = trimmed;
    }
  }

  /**
   * Puts progress back to a new-game state; points and level are not touched here, so they keep
   * whatever values the instance already holds.
   */
  private void resetGame()
  {
    this.gameState.onEvent();
    this.levelData.onEvent();
    firstLaunch = true;
    dailyClaimed = false;
    lastClaimDate = "1970-1-1";
    tutorialStars = 0;
  }

  /**
   * Reads from the same data stream after the table readers, in this order: the label count and
   * strings, the tables of PlaneData and BossBase, then the extra id array.
   */
  private void readData(ReadEvent reader)
    throws IOException
  {
    PlaneGame.labels = new String[reader.readInt()];
    for (int i = 0; i < PlaneGame.labels.length; i++)
    {
      PlaneGame.labels[i] = reader.readString();
    }
    PlaneData.loadTables(reader);
    BossBase.loadTables(reader);
    this.extraIds = reader.readIntArray();
  }

  /**
   * The field order here is the save format; readState reads the same fields in the same order, so
   * a change must be made in both.
   */
  private void writeState(WriteEvent writer)
    throws IOException
  {
    this.gameState.onOutput(writer);
    this.levelData.onOutput(writer);
    writer.writeBoolean(firstLaunch);
    writer.writeInt(this.points);
    writer.writeInt(this.level);
    writer.writeInt(tutorialStars);
    writer.writeBoolean(dailyClaimed);
    writer.writeString(lastClaimDate);
    getSaveManager().write(writer);
  }

  /**
   * Returns false when any read throws IOException; values read before the failure keep their new
   * values.
   */
  private boolean readState(ReadEvent reader)
  {
    boolean result;
    try
    {
      this.gameState.onInput(reader);
      this.levelData.onInput(reader);
      firstLaunch = reader.readBoolean();
      this.points = reader.readInt();
      this.level = reader.readInt();
      tutorialStars = reader.readInt();
      dailyClaimed = reader.readBoolean();
      lastClaimDate = reader.readString();
      getSaveManager().read(reader);
      result = true;
    }
    catch (IOException exception)
    {
      exception.printStackTrace();
      result = false;
    }
    return (result);
  }

  /**
   * Splits on hyphens and parses each part, so the default "1970-1-1" gives {1970, 1, 1}; a
   * non-numeric part throws NumberFormatException.
   */
  private static int[] parseDate(String text)
  {
    String[] parts = text.split("-");
    int[] values = new int[parts.length];
    for (int i = 0; i < parts.length; i++)
    {
      values[i] = Integer.valueOf(parts[i]);
    }
    return values;
  }

  private boolean loadSave(String fileName)
  {
    ReadEvent reader = new ReadEvent(ResourceLoader.open(fileName, 2));
    boolean result;
    // With no stored data this counts as a failed load, so a missing main file falls back to the
    // backup.
    if (reader.getData() == null)
    {
      result = false;
    }
    else
      result = this.readState(reader);
    return (result);
  }

  public static EncodedBitmap getBitmap(int index)
  {
    // The index is looked up through PlaneGame.imageNames before reaching the current thread's
    // bitmap table.
    return (EncodedBitmap)GameThread.getInstance().assetCache.get(PlaneGame.imageNames[index]);
  }

  /**
   * Uses the same two-step lookup as getBitmap, going through PlaneGame.animationFiles.
   */
  public static AnimationData getSprite(int index)
  {
    return (AnimationData)GameThread.getInstance().assetCache.get(PlaneGame.animationFiles[index]);
  }

  /**
   * Steps through the order 0, 1, 3, 5, 6; any other value, 6 included, wraps to 0, so 2 and 4 are
   * never returned.
   */
  public static int nextPlane(int plane)
  {
    int result;
    switch (plane)
    {
    case 0:
      result = 1;
      break;
    case 1:
      result = 3;
      break;
    case 3:
      result = 5;
      break;
    case 5:
      result = 6;
      break;
    default:
      result = 0;
      break;
    }
    return (result);
  }

  /**
   * The cast holds only while the engine's running thread is this class.
   */
  public static PlaneGameView getInstance()
  {
    return (PlaneGameView)GameThread.getInstance();
  }

  public static void startBattle()
  {
    PlaneScene gamePage;
    if (firstLaunch)
    {
      gamePage = new PlaneScene(0);
    }
    else
    {
      // A first launch starts the scene with 0. Otherwise it uses the level number derived from
      // levelData.
      gamePage = new PlaneScene(((PlaneGameView)GameThread.getInstance()).computeSaveSize());
    }
    // Registers the scene as a child, stores it as currentPage, then builds the game bar, hides
    // its sparks and shows it.
    GameThread.getInstance().addChild(gamePage);
    ((PlaneGameView)GameThread.getInstance()).currentPage = gamePage;
    ((PlaneGameView)GameThread.getInstance()).currentPage.gameBar = (BattlePage)GamePage.createPage(PageId.PAGE_GAMEBAR,
        new Object[] { PageId.PAGE_GAMEBAR });
    ((PlaneGameView)GameThread.getInstance()).currentPage.gameBar.hideSparks();
    GamePage.showPage(((PlaneGameView)GameThread.getInstance()).currentPage.gameBar);
  }

  public static void initFlags()
  {
    boolean launchFlag = firstLaunch;
  }

  // Opens the level select page and returns to the menu state.
  public static void openLevelMenu()
  {
    GamePage.openPage(PageId.PAGE_SCENE, new Object[] { PageId.PAGE_SCENE });
    GameThread.getInstance().setState(2);
  }

  /**
   * Only a scene in the SS_PLAY status is interrupted and gets the interrupt page; pauseGame calls
   * this.
   */
  public final void interruptBattle()
  {
    if (this.currentPage != null && this.currentPage.getSceneStatus() == SceneStatus.SS_PLAY)
    {
      this.currentPage.interruptScene();
      GamePage.openPage(PageId.PAGE_GAMEINTERRUPT, new Object[] { PageId.PAGE_GAMEINTERRUPT });
    }
  }

  /**
   * Adds 10000 points and sets unlocked flags 1 through 5, since i - 3 + 1 runs from 1 at i = 3 to
   * 5 at i = 7, then saves.
   */
  public final void claimDailyBonus()
  {
    dailyClaimed = true;
    // Stored in the same format startGame compares against, so a claim made today does not count
    // as a new day on the next start.
    lastClaimDate = EngineUtil.formatDate(System.currentTimeMillis());
    this.points += 10000;
    for (int i = 3; i <= 7; i++)
    {
      this.gameState.unlocked[i - 3 + 1] = true;
    }
    saveGame();
  }

  @Override
  public final RenderSurface createSurface(SurfaceHolder holder)
  {
    return (new RenderSurface(holder));
  }

  @Override
  protected final SoundManager createSoundManager()
  {
    return (PlaneEngine.getSoundManager());
  }

  @Override
  public final void updateState(int command)
  {
    super.updateState(command);
  }

  /**
   * Records the id and callback before starting the purchase, because messages 10007 and 10008
   * read them when the result arrives.
   */
  public final void setPendingAction(int id, StepListener callback)
  {
    this.hasPendingAction = true;
    this.pendingId = id;
    this.pendingCallback = callback;
    getSaveManager().purchase(id);
  }

  /**
   * The engine's handling runs first, then the codes below; index is shared by two loops, but each
   * sits in its own case, so it starts at 0 either way.
   */
  @Override
  public final void handleMessage(int message, Object[] args)
  {
    int index = 0;
    super.handleMessage(message, args);
    switch (message)
    {
    // Adds each MessageTarget argument as a child and calls onAdded; other arguments are skipped.
    case 10004:
      {
        int length = args.length;
        for (; index < length; index++)
        {
          Object arg = args[index];
          if (arg instanceof MessageTarget)
          {
            MessageTarget target = (MessageTarget)arg;
            addChild(target);
            target.onAdded();
          }
        }
        break;
      }
    // Releases each MessageTarget argument.
    case 10005:
      {
        int length = args.length;
        for (; index < length; index++)
        {
          Object arg = args[index];
          if (arg instanceof MessageTarget)
          {
            ((MessageTarget)arg).release();
          }
        }
        break;
      }
    // Expects args[0] to be a MessageTarget and args[1] an Integer position, as insertTarget
    // builds them.
    case 10006:
      {
        MessageTarget target = (MessageTarget)args[0];
        insertChild(target, ((Integer)args[1]).intValue());
        target.onAdded();
        break;
      }
    // Purchase success: counts and activates the item, tells the callback, saves and shows a
    // toast; pendingId keeps its value here.
    case 10007:
      {
        this.hasPendingAction = false;
        getSaveManager().incrementCount(this.pendingId);
        // Needs the callback stored by setPendingAction.
        this.pendingCallback.onProgress(this.pendingId);
        getSaveManager().activate(this.pendingId);
        ((PlaneGameView)GameThread.getInstance()).saveGame();
        Toast.makeText(GameActivity.getInstance(), "功能开启成功", 0).show();
        this.pendingCallback = null;
        break;
      }
    // Reports onResult instead of onProgress and activates nothing.
    case 10008:
      this.hasPendingAction = false;
      this.pendingCallback.onResult(this.pendingId);
      this.pendingCallback = null;
      break;
    default:
      break;
    }
  }

  public final void insertTarget(MessageTarget target, int position)
  {
    // Goes through handleMessage, so inserts follow the same path as message 10006.
    handleMessage(10006, new Object[] { target, Integer.valueOf(position) });
  }

  public final void addTargets(MessageTarget... targets)
  {
    // The varargs array becomes args directly.
    handleMessage(10004, targets);
  }

  @Override
  protected final void init()
  {
    // Fixes a 480 by 800 portrait design and turns music and sound on before loading starts.
    GameConfig.designWidth = 480;
    GameConfig.designHeight = 800;
    GameConfig.debugMode = false;
    GameConfig.splashEnabled = true;
    GameConfig.introEnabled = false;
    GameConfig.scaleToDesign = true;
    GameConfig.frameTime = 40;
    GameConfig.musicFiles = PlaneMusicResources.musicFiles;
    GameConfig.soundFiles = PlaneSoundResources.soundFiles;
    GameConfig.debugOverlay = false;
    GameConfig.clickSound = 17;
    GameConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
    GameConfig.centerLetterbox = false;
    tapTime = 0;
    PlaneGame.paused = false;
    PlaneGame.skipAnimation = false;
    PlaneGame.vibrate = false;
    GameConfig.customFont = true;
    SoundManager.getInstance().setMusicOn(true);
    SoundManager.getInstance();
    SoundManager.setSoundEnabled(true);
  }

  @Override
  public final void loadResources()
  {
    loadStrings("str_cn.bin");
    ReadEvent reader;
    // With PlaneGame.paused set, data.bin is read from a plane folder on external storage instead
    // of the bundled file; init clears that flag first.
    if (PlaneGame.paused)
    {
      String path = Environment.getExternalStorageDirectory().getPath();
      reader = new ReadEvent(1, new StringBuilder(String.valueOf(path)).append("/plane/").append("data.bin").toString());
    }
    else
    {
      reader = new ReadEvent("data.bin");
    }
    try
    {
      // The table readers share one stream, so they must keep this order.
      BulletTable.read(reader);
      PathTable.read(reader);
      FrameTable.read(reader);
      ItemTable.read(reader);
      AnimTable.read(reader);
      this.readData(reader);
      reader.close();
      // Runs after FrameTable.read because it needs the frame count and types.
      buildIndexTable();
    }
    catch (Exception exception)
    {
      // A failure anywhere in the data load is only logged; save loading still goes ahead.
      exception.printStackTrace();
    }
    // The main save is tried first, then the backup. If both fail to read, the game falls back to
    // default state and writes it to both save files.
    if (!loadSave("plane.gamesave") && !loadSave("plane_bake.gamesave"))
    {
      resetGame();
      saveGame();
    }
  }

  @Override
  protected final void showSplash()
  {
    EncodedBitmap logo = getBitmap(34);
    int width = GameThread.getInstance().displayBounds.width;
    // Fade the logo in, hold it, then fade it out.
    for (int i = 0; i < 60; i++)
    {
      painter.fillBackground(-1);
      // Alpha climbs from 0 to 242 over frames 0 to 19 and stays 255 through frame 40, then falls:
      // frame 41 gives 18 * 255 / 20 = 229 and frame 59 gives 0.
      painter.setAlpha(i < 20 ? i * 255 / 20 : i > 40 ? (60 - i - 1) * 255 / 20 : 255);
      painter.drawImage(logo, GameThread.getInstance().displayBounds.width / 2,
          GameThread.getInstance().displayBounds.height / 2, 3);
      renderSurface.endFrame();
    }
    // Restores full opacity for later drawing.
    painter.setAlpha(255);
    // The hold is counted from here, so sound setup time is part of the three seconds.
    long endTime = 3000L + System.currentTimeMillis();
    EncodedBitmap mainImage = getBitmap(313);
    EncodedBitmap cornerImage = getBitmap(268);
    EncodedBitmap lowerImage = getBitmap(267);
    EncodedBitmap bottomImage = getBitmap(269);
    painter.fillBackground(0x323232);
    painter.drawImage(mainImage, painter.getWidth() / 2, painter.getHeight() * 2 / 5, 3);
    painter.drawImage(cornerImage, painter.getWidth() / 4, painter.getHeight() * 3 / 10, 3);
    painter.drawImage(lowerImage, painter.getWidth() / 2, painter.getHeight() * 7 / 10, 3);
    painter.drawImage(bottomImage, painter.getWidth() / 2, painter.getHeight() * 4 / 5, 3);
    renderSurface.endFrame();
    if (!getSoundManager().isInitialized())
    {
      getSoundManager().initSound();
    }
    if (!GameThread.getInstance().getSoundManager().isPlaying())
    {
      GameThread.getInstance().getSoundManager().resumeBgm();
    }
    // Keep the second screen up for at least three seconds.
    while (System.currentTimeMillis() < endTime)
    {
      Thread.yield();
    }
  }

  /**
   * Settles a purchase still pending on resume: if the manager reports it paid, it is activated,
   * the callback told and the game saved; otherwise onResult is called. The pending state is
   * cleared either way.
   */
  public final void onRestore()
  {
    if (this.hasPendingAction)
    {
      if (getSaveManager().isPaid(this.pendingId))
      {
        getSaveManager().activate(this.pendingId);
        this.pendingCallback.onProgress(this.pendingId);
        ((PlaneGameView)GameThread.getInstance()).saveGame();
      }
      else
      {
        this.pendingCallback.onResult(this.pendingId);
      }
      this.pendingId = -1;
      this.hasPendingAction = false;
    }
  }

  @Override
  protected final void runLoader()
  {
    super.runLoader();
    // Enters state 2 and restores the 40 ms frame time after the engine's loader finishes.
    setState(2);
    GameConfig.frameTime = 40;
  }

  @Override
  protected final void runLoop()
  {
    EngineUtil.logVerbose("running...");
    this.running = true;
    while (this.running)
    {
      // The frame budget is read from GameConfig.frameTime in milliseconds, so the value 40
      // set in init and runLoader gives about 25 frames per second.
      this.frameDeadline = System.currentTimeMillis() + GameConfig.frameTime;
      // Each frame handles input, updates, renders and presents in that order.
      processTouchEvents();
      update();
      render(renderSurface.graphics);
      renderSurface.present();
      // Wait out the rest of the frame, then idle while paused.
      while (this.frameDeadline > System.currentTimeMillis())
      {
        Thread.yield();
      }
      // Checked after the frame wait, so a pause takes effect at the end of a frame and the loop
      // goes on within about a second of resumeGame clearing the flag.
      while (this.paused)
      {
        try
        {
          Thread.sleep(1000L);
        }
        catch (InterruptedException exception)
        {
          exception.printStackTrace();
        }
      }
    }
  }

  @Override
  protected final void startGame()
  {
    if (!GameThread.getInstance().getSoundManager().isPlaying())
    {
      GameThread.getInstance().getSoundManager().resumeBgm();
    }
    // The title page, effects layer and main menu are added in this order before the daily check.
    this.addTargets(new MessageTarget[] { new TitlePage() });
    this.setupEffects();
    this.addTargets(new MessageTarget[] { new MainMenuPage() });
    String today = EngineUtil.formatDate(System.currentTimeMillis());
    int[] lastDate = parseDate(lastClaimDate);
    int[] currentDate = parseDate(today);
    // Compares year, month and day to detect a new calendar day.
    int newDay;
    // The year is compared first, then the month, then the day; {5, 12, 31} against {6, 1, 1} is a
    // new day through the year check alone, and an equal date gives 0.
    if (currentDate[0] > lastDate[0])
    {
      newDay = 1;
    }
    else if (currentDate[0] == lastDate[0])
    {
      if (currentDate[1] > lastDate[1])
      {
        newDay = 1;
      }
      else if (currentDate[1] == lastDate[1] && currentDate[2] > lastDate[2])
      {
        newDay = 1;
      }
      else
      {
        newDay = 0;
      }
    }
    else
    {
      newDay = 0;
    }
    // On a new day the shop page shows if the bonus was claimed, otherwise the pause page;
    // dailyClaimed is not cleared here.
    if (newDay != 0)
    {
      if (dailyClaimed)
      {
        GamePage.showPage(new ShopPage());
      }
      else
      {
        GamePage.showPage(new PausePage());
      }
    }
    setState(2);
  }

  @Override
  public final void onLoadingDone()
  {
  }

  @Override
  public final void pauseGame()
  {
    // Marks the loop paused, then interrupts a battle in play.
    super.pauseGame();
    this.paused = true;
    this.interruptBattle();
  }

  @Override
  public final void resumeGame()
  {
    // Clears the pause, then settles any purchase left pending.
    super.resumeGame();
    this.paused = false;
    this.onRestore();
  }

  public final void setupEffects()
  {
    // Adds an effect manager, set up with null, as a scene child.
    EffectManager effectManager = new EffectManager(0);
    effectManager.setup(null);
    this.addChild(effectManager);
  }

  public final void showTranslucentPage()
  {
    if (this.translucentPage == null)
    {
      this.translucentPage = (BlankPage)GamePage.createPage(PageId.PAGE_TRANSLUCENCE, new Object[] { PageId.PAGE_TRANSLUCENCE });
      // Created as a translucence page but given the glass page id.
      this.translucentPage.setPageId(PageId.PAGE_GLASS);
    }
    // Added only when it is not already a child, so repeated calls do not stack it.
    if (children.indexOf(this.translucentPage) == -1)
    {
      this.addTargets(new MessageTarget[] { this.translucentPage });
    }
  }

  public final void hideTranslucentPage()
  {
    if (this.translucentPage != null)
    {
      // Releasing it and dropping the reference lets the next show build a fresh page.
      this.translucentPage.release();
      this.translucentPage = null;
    }
  }

  /**
   * Sums the lengths of grid rows before currentRow, then adds currentCol and 1 to give a 1-based
   * position across all rows; startBattle passes the result to PlaneScene.
   */
  public final int computeSaveSize()
  {
    int total = 0;
    // Group lengths 3 and 4 with currentCol 2 give 3 + 4 + 2 + 1 = 10.
    for (int i = 0; i < this.levelData.currentRow; i++)
    {
      total += this.levelData.grid[i].length;
    }
    return this.levelData.currentCol + total + 1;
  }

  /**
   * Writes the same state to the main file, then the backup, so loadResources can fall back to the
   * backup if the main file cannot be read; IOExceptions are only logged.
   */
  public final void saveGame()
  {
    try
    {
      WriteEvent writer = new WriteEvent(ResourceLoader.openOutput("plane.gamesave"));
      try
      {
        this.writeState(writer);
      }
      finally
      {
        writer.close();
      }
      WriteEvent backupWriter = new WriteEvent(ResourceLoader.openOutput("plane_bake.gamesave"));
      this.writeState(backupWriter);
      backupWriter.close();
    }
    catch (IOException exception)
    {
      exception.printStackTrace();
    }
  }
}
