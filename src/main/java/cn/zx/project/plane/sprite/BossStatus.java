/*
 * States stepped through by BossBase; its updateStatus handles ENTER, NORMAL and FIRE.
 */
package cn.zx.project.plane.sprite;

public enum BossStatus {
	BOSS_STATUS_ENTER, BOSS_STATUS_NORMAL, BOSS_STATUS_FIRE, BOSS_STATUS_DEAD
}
