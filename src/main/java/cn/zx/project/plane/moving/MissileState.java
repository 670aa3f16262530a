package cn.zx.project.plane.moving;

/**
 * Only moves forward: MS_WARN, then MS_LASTWARN, then MS_MISSILE, which it never leaves.
 */
public enum MissileState {
	MS_WARN,// 1.警告，$ID=56$
	MS_LASTWARN,// 2.最后警告
	MS_MISSILE// 3.导弹，$ID=39$
}
