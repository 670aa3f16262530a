/*
 * Makes a player plane with three fire streams, all run from afterMove: bursts of single bullets,
 * shots from two WingmanLeft turrets while in PS_SPECIAL, and a WaveShot pair every 15 active
 * ticks. The class declares its own bulletPool, a TurretBulletPool used only for wave shots, which
 * hides the inherited field. super.bulletPool is a plain BulletPool that createShot draws from.
 * The turrets are only advanced, drawn and moved in PS_SPECIAL.
 */
package cn.zx.project.plane.boss2;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.data.BoardState;
import cn.zx.project.plane.data.PlaneData;
import cn.zx.project.plane.pattern.WaveShot;
import cn.zx.project.plane.sprite.BulletPool;
import cn.zx.project.plane.sprite.PlayerPlane;
import cn.zx.project.plane.sprite.PlaneState;
import cn.zx.project.plane.sprite.TimedEmitter;

/**
 *带两个炮塔
 *
 */
public final class TwinTurretBoss extends PlayerPlane {
	
	WingmanLeft leftTurret = null, rightTurret = null;
	
	/**
	 * shotsLeft is the number of shots left in the current burst. One shot goes out every
	 * shotInterval frames.
	 */
	int shotsLeft = 0, shotInterval = 1, shotCounter = 0;
	
	public TurretBulletPool bulletPool = null;
	
	private int waveTimer = 0;
	
	public TwinTurretBoss(PlaneScene p, BoardState boards, PlaneData planeData) {
		super(p, boards, planeData);
		
		// Bursts stay one shot long until onAwake sets shotsPerVolley to 2 + power; the
		// constructor does not call it.
		this.shotsPerVolley = 1;
		
		this.leftTurret = new WingmanLeft(p, -100);
		this.leftTurret.data = planeData;
		this.rightTurret = new WingmanLeft(p, 100);
		this.rightTurret.data = planeData;
		this.bulletPool = new TurretBulletPool(this);
		super.bulletPool = new BulletPool(this, 30);
	}
	
	@Override
	protected final TimedEmitter createShot() {
		// One bullet starting at posX, with posY offset by hitBox[1]. Its fifth entry is the
		// negated costTable value for this stage and power.
		float[][] aBullets = new float[][] { { 1.0F, this.posX, this.posY + this.hitBox[1], 0.0F, -PlaneData.costTable[this.data.stage][0][this.power], 0.0F } };
		return super.bulletPool.obtainShot(PlaneGameView.getSprite(PlaneData.frameIdsC[this.type]), aBullets, data.levelMultiplier);
	}
	
	@Override
	public final void advanceFrame() {
		super.advanceFrame();
		if (this.getState() == PlaneState.PS_SPECIAL) {
			this.leftTurret.advanceFrame();
			this.rightTurret.advanceFrame();
		}
	}
	
	@Override
	public final void onDraw(CanvasPainter g) {
		if (this.getState() == PlaneState.PS_SPECIAL) {
			// The turrets are drawn first so the plane is painted over them.
			this.leftTurret.onDraw(g);
			this.rightTurret.onDraw(g);
		}
		
		super.onDraw(g);
	}
	
	@Override
	public final void move() {
		super.move();
		if (this.getState() == PlaneState.PS_SPECIAL) {
			this.leftTurret.pushPosition(this.posX, this.posY);
			this.rightTurret.pushPosition(this.posX, this.posY);
		}
	}
	
	@Override
	public final void afterMove() {
		if (this.isActive()) {
			this.shotTimer++;
			if (this.shotTimer >= this.getFireDelay()) {
				// Each fire-delay tick starts a burst. Example with power 1 and shotInterval 1:
				// shotsLeft becomes 3, and the block below sends one bullet on this tick and one
				// on each of the next two.
				this.shotsLeft = this.shotsPerVolley;
				this.shotCounter = 0;
				
				if (this.getState() == PlaneState.PS_SPECIAL) {
					PlaneGameView.getInstance().currentPage.addPending(this.leftTurret.createShot());
					PlaneGameView.getInstance().currentPage.addPending(this.rightTurret.createShot());
				}
				
				this.shotTimer = 0;
			}
			
			if (this.shotsLeft > 0) {
				this.shotCounter++;
				if (this.shotCounter >= this.shotInterval) {
					this.shotsLeft--;
					
					PlaneGameView.getInstance().currentPage.addPending(this.createShot());
					
					this.shotCounter = 0;
				}
			}
			
			this.waveTimer++;
			// The wave timer runs apart from getFireDelay: a pair goes out on every 15th active
			// tick.
			if (this.waveTimer >= 15) {
				PlaneScene scene = PlaneGameView.getInstance().currentPage;
				float[][] aBullets = new float[2][];
				for (int i = 0; i <= 0; i++) {
					aBullets[0] = new float[] { 1.0F, this.posX, this.posY + this.hitBox[1], 0.0F, -10, 0.0F };
					aBullets[1] = new float[] { 1.0F, this.posX, this.posY + this.hitBox[1], 0.0F, -10, 0.0F };
				}
				// 发射子弹
				WaveShot shot = (WaveShot) this.bulletPool.obtain();
				shot.initialize(PlaneGameView.getSprite(PlaneData.frameIdsC[this.type]), aBullets, data.levelMultiplier);
				scene.addPending(shot);
				
				this.waveTimer = 0;
			}
		}
	}
	
	@Override
	public final void onAwake() {
		this.shotsPerVolley = 2 + this.power;
	}

}
