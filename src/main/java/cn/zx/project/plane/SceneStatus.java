/*
 * Scene states; PlaneScene maps each one to a switch label.
 */
package cn.zx.project.plane;

public enum SceneStatus {
	SS_PLAY,
	SS_LOSEGAME,
	SS_WINGAME,
	SS_GAMEOVER,
	SS_RESTART,
	SS_PAUSE,
	SS_INTERRUPT,
	SS_SCENEOVER,
	SS_GUIDE,
	SS_ENTERDRAGON,
	SS_BEFOREENTERDRAGON,
	SS_CHANGEPLANE
}
