/*
 * Mutable record for one particle of DragonBoss, which spawns it, ages its life, scale and alpha
 * in beforeMove, and draws it in drawSprite; the later assignments leave life at 15.
 */
package cn.zx.project.plane.sprite;

import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.project.plane.PlaneGameView;

/**
 * 龙粒子
 * 
 */
public final class DragonParticle {
	// 成员变量
	final DragonBoss owner;
	float scale;
	boolean dead;
	int alpha;
	int life;
	EncodedBitmap sprite;
	int posX;
	int posY;

	/**
	 * 构造方法
	 */
	public DragonParticle(DragonBoss d, int x, int y) {
		owner = d;
		scale = 1.0F;
		dead = false;
		alpha = 255;
		life = 20;

		sprite = PlaneGameView.getBitmap(107);
		dead = false;
		scale = 1.0F;
		posX = x;
		posY = y;
		alpha = 255;
		life = 15;
	}

}
