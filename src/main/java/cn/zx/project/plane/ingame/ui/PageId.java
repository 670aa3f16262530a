package cn.zx.project.plane.ingame.ui;

//页面枚举
public enum PageId {
	/**
	 * Every constant is mapped to a page class in GamePage.createPage, so a new constant needs a
	 * case there too.
	 */
	PAGE_MAIN,
	PAGE_ABOUT,
	PAGE_SETTING,
	PAGE_SCENE,
	PAGE_HELP, // 帮助
	PAGE_MAIN_UI_BG, // 主界面UI
	PAGE_GLASS, // 主界面模糊背景
	PAGE_SHOP,
	PAGE_PLANESTRENGTHEN, // 飞机强化页面
	PAGE_PLANEUPGRADEPAGE, // 飞机升级页面
	PAGE_PLANESHOWPROP, // 飞机属性显示页面
	PAGE_PLANECHOOSE, // 选择飞机
	PAGE_GAMEBAR, // 游戏状态条
	PAGE_GAMEINTERRUPT, // 游戏暂停
	PAGE_CONFIRMTEXT, // 文字确认
	PAGE_LOSE_GAME, // 没有生命了
	PAGE_WIN_GAME, // 通关完毕
	PAGE_TRANSLUCENCE, // 透明的页面
	PAGE_CONFIRMIMG,//图片确认
	PAGE_CONFIRMREBORN, PAGE_MSGIMG, // 图片消息
	PAGE_MSGTEXT, // 文字消息
	PAGE_CARTOON, PAGE_SHOWDIALOG, PAGE_HURTEFFECT, PAGE_GUIDE_OPERA, PAGE_GUIDE_CLICKBOMB, PAGE_FLASHWHITE
}
