/*
 * Holds the sound effect file names as one shared string array whose positions serve as ids.
 */
package cn.zx.project.plane;

public interface PlaneSoundResources {
	/**
	 * Order matters: PlaneEngine.playSound loops ids 0 and 19, which its own comment ties to the
	 * files at positions 0 and 19 here, so inserting or reordering entries shifts those ids.
	 */
	public static String[] soundFiles = { "BOSSchuxian.ogg", "bossjiguang.ogg",
			"chidaoju.ogg", "chitiantianquan.ogg", "chongci.ogg",
			"daBOSSsiwang.ogg", "daojishi0.ogg", "daojishi1.ogg",
			"daojishi2.ogg", "daojishi3.ogg", "daojishi4.ogg", "daojishi5.ogg",
			"daojishi6.ogg", "daojishi7.ogg", "daojishi8.ogg", "daojishi9.ogg",
			"dazhaobaoqi.ogg", "dianjianniu.ogg", "direnfashezidan.ogg",
			"huolonghaojiao.ogg", "huolongpenhuo.ogg", "mingzhongdiren.ogg",
			"shengjichenggong.ogg", "shengli.ogg", "shibai.ogg",
			"tianshanghuojian.ogg", "tianshanghuojiantishi.ogg",
			"tiexingxign1.ogg", "tiexingxing2.ogg", "tiexingxing3.ogg",
			"wofangbeijizhong.ogg", "xiaobingsiwang.ogg","xiaoBOSSsiwang.ogg" };
}
