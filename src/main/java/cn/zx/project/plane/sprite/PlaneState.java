/*
 * Names the states of the player plane's lifecycle state machine.
 */
package cn.zx.project.plane.sprite;

/** 飞机生命周期及状态机 */
public enum PlaneState {
	PS_AUTOENTER, PS_NORMAL, PS_SPECIAL, PS_REBORN, PS_HURT, PS_INVINCIBLE, PS_SPECIAL_HURT,
	PS_DYING, PS_AUTOEXIT, PS_DRAGON;
}
