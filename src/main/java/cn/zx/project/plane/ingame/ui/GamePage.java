/*
 * The base class for the game's UI pages, each a MessageTarget added to PlaneGameView. Static
 * helpers map a PageId to a concrete page, shift the current and previous page markers, and add
 * the page to the view. create() fixes the setup order for subclasses: resources, the two scale
 * effects, initExtra, the root and background containers, then nodes and layout. handleMessage
 * covers shared commands for releasing, opening or inserting pages, starting an attached effect,
 * and the click panel placed when longScale starts. onUpdate runs each page animation every frame.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.android.client.engine.task.Task;
import cn.zx.android.client.engine.scene.MessageTarget;
import cn.zx.android.client.engine.widget.ClickPanel;
import cn.zx.android.client.engine.widget.Container;
import cn.zx.android.client.engine.widget.ImageButton;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.android.client.engine.widget.custom.effect.AttachedEffect;
import cn.zx.android.client.engine.widget.custom.effect.StepScaleEffect;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.stage.dragon.DragonEntryStage;
import cn.zx.project.plane.stage.dragon.DragonSummonStage;
import cn.zx.project.plane.stage.dragon.PlainTransitionStage;

import java.util.Iterator;
import java.util.Vector;

// 页面基类
public abstract class GamePage extends MessageTarget {

	// 每帧更新的动画
	public Vector pageAnimations = new Vector();
	ClickAction overlay = null;
	ClickAction backdrop = null;
	/**
	 * This defaults to PAGE_MAIN. createPage overwrites it with the requested id, and showPage
	 * copies it into currentPage.
	 */
	private PageId pageId = PageId.PAGE_MAIN;
	// 短动画
	StepScaleEffect shortScale = null;
	// 长动画
	StepScaleEffect longScale = null;
	// 主容器
	Container rootNode = null;
	// 背景容器
	Container bgNode = null;

	// 前后页面标记
	public static PageId currentPage = PageId.PAGE_MAIN;
	/**
	 * These static markers are shared by all pages. showPage and command 10007 move currentPage
	 * into previousPage before setting the new id.
	 */
	public static PageId previousPage = PageId.PAGE_MAIN;

	// 创建页面
	public static GamePage createPage(PageId pageId, Object[] params) {
		// Callers in this class put the page id itself at params[0], so page-specific arguments
		// start at index 1. For example, 10006 passes its whole args array.
		GamePage page = null;
		switch (pageId) {

		case PAGE_MAIN:
			page = new MainMenuPage();
			break;

		case PAGE_ABOUT:
			page = new SplashPage();
			break;

		case PAGE_SETTING:
			page = new OptionsPage((PageId) params[1]);
			break;

		case PAGE_SCENE:
			page = new PlaneSelectPage();
			break;

		case PAGE_HELP:
			page = new ChapterPage((PageId) params[1]);
			break;

		case PAGE_MAIN_UI_BG:
			page = new TitlePage();
			break;

		case PAGE_GLASS:
			page = new BlankPage2();
			break;

		case PAGE_SHOP:
			page = new LevelSelectPage((PageId) params[1]);
			break;
			
		case PAGE_PLANESTRENGTHEN:
			page = new PlaneInfoPage();
			break;
			
		case PAGE_PLANEUPGRADEPAGE:
			page = new PlaneListPage();
			break;
			
		case PAGE_PLANESHOWPROP:
			page = new MainMenuPage2();
			break;
			
		case PAGE_PLANECHOOSE:
			page = new UpgradeScene();
			break;

		case PAGE_GAMEBAR:
			page = new BattlePage();
			break;

		case PAGE_GAMEINTERRUPT:
			page = new GameMenuPage();
			break;

		case PAGE_CONFIRMTEXT:
			page = new ChoosePage((ClickAction) params[1],
					(ClickAction) params[2], (String) params[3]);
			// An optional fifth element overrides the dialog's font size and must be an Integer
			// for the cast.
			if (params.length == 5) {
				((ChoosePage) page).fontSize = (Integer) params[4];
			}
			break;

		case PAGE_LOSE_GAME:
			page = new StartMenuPage();
			break;

		case PAGE_WIN_GAME:
			page = new MenuPage();
			break;

		case PAGE_TRANSLUCENCE:
			page = new BlankPage();
			break;

		case PAGE_CONFIRMIMG:
			page = new ConfirmImagePage((ClickAction) params[1],
					(ClickAction) params[2], (EncodedBitmap) params[3]);
			break;

		case PAGE_CONFIRMREBORN:
			page = new LifeCountPage((ClickAction) params[1],
					(ClickAction) params[2], (EncodedBitmap) params[3]);
			break;

		case PAGE_MSGIMG:
			page = new CenteredImagePage((EncodedBitmap) params[1]);
			break;

		case PAGE_MSGTEXT:
			// 普通文字消息窗口
			page = new TextDialogPage((String) params[1],
					(Integer) params[2]);
			break;

		case PAGE_CARTOON:
			page = new CartoonPage();
			break;

		case PAGE_SHOWDIALOG:
			page = new DragonSummonStage((ClickAction) params[1],
					(Integer) params[2]);
			break;

		case PAGE_HURTEFFECT:
			page = new AnimatedFrame();
			break;

		case PAGE_GUIDE_OPERA:
			page = new PlainTransitionStage((ClickAction) params[1],
					(int[]) params[2]);
			break;

		case PAGE_GUIDE_CLICKBOMB:
			page = new DragonEntryStage((ClickAction) params[1],
					(int[]) params[2]);
			break;

		case PAGE_FLASHWHITE:
			page = new BackgroundPage();
			break;

		}
		// The requested id is stored even when the class name differs from the enum name; for
		// example, PAGE_ABOUT yields a SplashPage.
		page.pageId = pageId;
		return page;
	}

	// //////////////////////////////////////////////////////////////
	public static GamePage showMessage(String s, int fontSize) {
		// The params follow createPage's layout: the id at 0, the text at 1 and the font size at 2
		// for TextDialogPage.
		GamePage page = createPage(PageId.PAGE_MSGTEXT, new Object[] { PageId.PAGE_MSGTEXT,
				s, fontSize });
		showPage(page);
		return page;
	}

	public static void showPage(GamePage page) {
		// For example, opening PAGE_SHOP while on PAGE_MAIN leaves previousPage PAGE_MAIN and
		// currentPage PAGE_SHOP.
		previousPage = currentPage;
		currentPage = page.pageId;
		if (page != null) {
			page.setPageId(page.pageId);
			PlaneGameView.getInstance().addTargets(new MessageTarget[] { page });
		} else {
			EngineUtil.logErrorMessage("Page is not created !");
		}
	}

	// 弹出文本
	public static void showDialog(String s) {
		// This uses the same 24 default as ConfirmTextPage's fontSize.
		showMessage(s, 24);
	}

	// 打开页面
	public static void openPage(PageId pageId, Object[] params) {
		showPage(createPage(pageId, params));
	}

	// ////////////////////////////////////////////////////////
	public void create() {
		super.create();
		// 初始化资源
		initResources();

		// The list is emptied before the two effects are added, so it holds shortScale and
		// longScale first, ahead of anything initExtra adds.
		pageAnimations.clear();

		// 创建动画效果
		shortScale = new StepScaleEffect(new float[] { 0.1F, 0.3F, 0.6F, 1.0F,
				1.1F, 1.0F }, 7);

		// shortScale grows from 0.1 past 1.1 back to 1.0, while longScale swells to 1.1 then
		// shrinks to 0. Subclasses attach widgets to both in layoutNodes, so the effects must
		// exist before it runs.
		longScale = new StepScaleEffect(new float[] { 1.0F, 1.1F, 1.0F, 0.9F,
				0.7F, 0.4F, 0.1F, 0.05F, 0.0F }, 12);

		// Every start of longScale sends 10009 to this page, which places a new ClickPanel with
		// flags 9.
		longScale.setStartAction(ClickAction.create(this, 10009, null));

		pageAnimations.add(shortScale);
		pageAnimations.add(longScale);

		// 初始化至其他信息
		initExtra();

		// 模式背景
		rootNode = new Container();
		// rootNode gets its painter here, but only layoutRootNode lays it out.
		rootNode.painter = ImageButton.create(rootNode, 3,
				 PlaneGame.imageNames[223]);

		bgNode = new Container();

		// initNodes needs the actions from initResources, and layoutNodes needs both the nodes and
		// the effects, so this order must hold.
		initNodes();
		layoutNodes();

		EngineUtil.logVerboseTagged("WorldLayer", "World Layers : "
				+ PlaneGameView.getInstance().children.size());
	}

	public void handleMessage(int command, Object[] args) {
		super.handleMessage(command, args);
		switch (command) {
		case 10005:
			release();
			// 释放当前页面后继续打开新页面

		case 10006:
			// args also serves as createPage's params, with the PageId at index 0.
			openPage((PageId) args[0], args);
			break;

		// Inserts the new page at the scene's position in the view's children instead of
		// queuing it. The page markers change even when the scene is not found and nothing is
		// scheduled.
		case 10007:
			PageId pageId = (PageId) args[0];

			GamePage page = createPage(pageId, args);

			previousPage = currentPage;
			currentPage = pageId;
			if (page != null) {
				page.setPageId(pageId);
				int index = PlaneGameView.getInstance().children
						.indexOf(PlaneGameView.getInstance().currentPage);
				if (index >= 0) {
					PlaneGameView.getInstance().insertTarget(page, index);
				}
			} else {
				EngineUtil.logErrorMessage("Page is not created !");
			}
			break;

		// If args holds only the effect, it restarts on its existing widgets. Otherwise every
		// extra arg must be a Widget, and together they replace the previous attachments.
		case 10008:
			AttachedEffect effect = (AttachedEffect) args[0];
			if (args.length > 1) {
				effect.detachAll();
				for (int i = 1; i < args.length; i++) {
					effect.attachTo(new Widget[] { (Widget) args[i] });
				}
			}
			effect.start();
			break;

		case 10009:
			ClickPanel dummy = new ClickPanel();
			dummy.setFlags(9);
			placeChild(dummy, 0, 0);
			break;
		}
	}

	// 添加点击事件
	public final void setRootClickListener(ClickAction clickListener) {
		// A null listener leaves the current one in place, and rootNode exists only after create.
		if (clickListener != null) {
			rootNode.setClickListener(clickListener);
		}
	}

	// 设置当前页面ID
	public final void setPageId(PageId id) {
		EngineUtil.logVerbose("setPageID : " + id.toString());
		if (pageId != id) {

			pageId = id;
		}
	}

	// 释放
	public final void release() {
		// The subclass's nodes are dropped before MessageTarget's own release runs.
		releaseNodes();
		// 调用父类的善后方法
		super.release();
	}

	// ////////////////////////////////////////////////////////
	// 初始化资源
	public abstract void initResources();

	// 初始化结点
	public abstract void initNodes();

	// 释放结点
	public abstract void releaseNodes();

	// 布局
	public abstract void layoutNodes();

	// 初始化其他信息
	protected void initExtra() {
	}

	/**
	 * Runs every Task in pageAnimations once per frame and skips null entries. Adding to
	 * pageAnimations from inside update would break the Vector iteration.
	 */
	public final void onUpdate() {
		super.onUpdate();
		Iterator it = pageAnimations.iterator();
		while (it.hasNext()) {
			Task task = (Task) it.next();
			if (task != null) {
				task.run();
			}
		}
	}
	
	/**
	 * This places rootNode in a fixed 80 by 80 box at (10, 10).
	 */
	public final void layoutRootNode() {
		 layoutChild(rootNode, 10, 10, 80, 80);
	}
}
