/*
 * Holds the music file names as one shared, ordered string array.
 */
package cn.zx.project.plane;

public interface PlaneMusicResources {
	public static String[] musicFiles = { "daBOSSzhan.ogg","fengmian.ogg","guanka1.ogg","guanka3.ogg","guanka5.ogg","xiaoBOSSzhan.ogg","zhunbeijiemian.ogg"};
}
