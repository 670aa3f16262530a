package cn.zx.project.plane.sprite;

/**
 * Order of phases driven by DragonBoss.beforeMove.
 */
public enum DragonState {
	DS_ENTER, DS_DRAGONALPHA, DS_NORMAL, DS_EXIT
}
