/*
 * Holds process-wide game state in mutable static fields and fixed resource id tables. By
 * implementing the asset interfaces, it makes their constants reachable through this one
 * GameConfig subclass. The final arrays give their values by position, so their order matters.
 */
package cn.zx.project.plane;

import cn.brironor.android.client.engine.GameConfig;

/**
 * 这个类的作用就是将所有配置资源链接到一起
 * 
 */
public final class PlaneGame extends GameConfig implements AnimationAssets,
		PlaneImageResources, PlaneMusicResources, PlaneSoundResources {
	// ////////////////////////////////////////////////////////////
	// 系统标记信息
	// ////////////////////////////////////////////////////////////
	// 判断游戏是否暂停
	public static boolean paused = false;

	public static boolean skipAnimation = false;

	public static boolean vibrate = false;

	// 试玩版：第5关起不能进入
	public static boolean trialMode = true;

	// ////////////////////////////////////////////////////////////
	// 游戏配置信息
	// ////////////////////////////////////////////////////////////
	public static int[][] framesByType = new int[0][0];

	/**
	 * Like framesByType, this starts as an empty array rather than null, so its length reads 0
	 * until it is reassigned.
	 */
	public static String[] labels = new String[0];

	public static boolean initialized = false;

	// 刷怪列表是否分段计数
	public static boolean useSegments = false;

	// 精灵池是否预先创建并复用精灵
	public static boolean poolEnabled = true;

	// 背景卷动一周的高度（地图图片高度）
	public static int cycle = 800;

	// ////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////

	public static final int[] enemyIds = new int[] { 22, 23, 25, 26, 27, 28,
			29, 30, 31, 32, 24 };

	/**
	 * Index 0 holds -1 instead of an id, so a lookup there yields a negative value.
	 */
	public static final int[] itemIds = new int[] { -1, 78, 18, 64, 11, 57 };

	public static final int[] mapNameIds = { 212, 152, 108, 16 };

	public static final int[] mapIds = { 64, 65, 66, 67 };

	/**
	 * Id 3 appears at both index 0 and index 8, so those two positions give the same animation.
	 */
	public static final int[] effectAnimIds = { 3, 17, 2, 20, 13, 66, 75, 50, 3,
			44, 19, 9, 10 };

	public static final int[][] effectImageIds = { { 43 }, { 293 } };

	public static final int[] hazardAnimIds = { 100, 101, 99, 56 };

	/**
	 * shopIconIds, shopIconAltIds and shopTextIds each hold 8 entries.
	 */
	public static final int[] shopIconIds = { 173, 181, 171, 179, 177, 183, 175, 169 };

	/**
	 * Each entry is the shopIconIds entry at the same index plus one, for example 173 and 174. Keep both
	 * arrays in the same order.
	 */
	public static final int[] shopIconAltIds = { 174, 182, 172, 180, 178, 184, 176, 170 };

	/**
	 * Eight entries, the same count as shopIconIds; 45 comes first, ahead of the run 37 to 43.
	 */
	public static final int[] shopTextIds = { 45, 37, 38, 39, 40, 41, 42, 43 };

	public static final int[] starSounds = new int[] { 27, 28, 29 };
	public static final int[] backgroundIds = { 148, 149, 150, 151 };
	public static final int[] planeImageIds = { 308, 309, 310, 311, 312, 313 };
	public static final int[] enemyBulletAnimIds = { 34, 35 };
	public static final int[] smallBossAnimIds = { 85, 86, 87, 88 };
	public static final int[] bossAnimIds = { 5, 6, 7, 8 };
	public static final int[] levelMusic = { 2, 3, 4 };
	/**
	 * Thirteen entries, not in numeric order: 68, then 73 to 80, then 69 to 72, so a position
	 * cannot be worked out from an id.
	 */
	public static final int[] dialogueIds = { 68, 73, 74, 75, 76, 77, 78, 79, 80,
			69, 70, 71, 72 };

	/**
	 * Ten consecutive ids from 6 to 15, so index i holds 6 + i.
	 */
	public static final int[] countdownSounds = { 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 };

	/**
	 * Six entries, the same count as planeImageIds.
	 */
	public static final int[] planeNameIds = { 131, 167, 185, 84, 11, 270 };

}
