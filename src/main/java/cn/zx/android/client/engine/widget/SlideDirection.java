package cn.zx.android.client.engine.widget;

/**
 * Chooses which axis SlideContainer and SlideRenderer apply offset to.
 */
public enum SlideDirection {
	SLIP_V,	//垂直
	SLIP_H,	//水平
}
