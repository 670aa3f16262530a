package cn.zx.android.client.engine.sprite;

import cn.brironor.android.client.engine.Sprite;
import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.SceneNode;
import cn.zx.android.client.engine.geom.Vector2;

/**
 * Base for sprites that wait delayFrames, then move by moveMode until they leave bounds, run out
 * of frames or restart.
 */
public abstract class MovingSprite extends SceneNode
{
	/* ---------------- scene states ---------------- */
	public Object[] startArgs;
	
	public boolean active;

	public boolean moving;
	
	// called on every (re)start
	public abstract void reset();
	
	/**
	 * Every restart path reuses the same args. delayFrames is not reset here, so a delay on each
	 * restart has to be set in reset().
	 */
	public final void start(Object[] args)
	{
		active = true;
		
		moving = false;

		startArgs = args;
		
		reset();
	}
	
	// update
	@Override
	public final void onUpdate()
	{
		if (!moving)
		{
			// With delayFrames = 2, moving switches on at the third update and the first step
			// happens at the fourth.
			delayFrames--;
			
			if (delayFrames < 0)
				moving = true;
		}
		else
		{
			if (moving)
			{
				switch (moveMode)
				{
					case LINE_MOVE:
						posX += speedX;
						posY += speedY;
						break;

					case RINGLUNCH_MOVE:
						radialDistance += radialSpeed;
						// Angle is in degrees. At 60 and distance 10 the sprite sits at origin +
						// (5, 8), truncated.
						posX = originX + (int)(radialDistance * Math.cos(angle * Math.PI / 180));
						posY = originY + (int)(radialDistance * Math.sin(angle * Math.PI / 180));
						break;
						
					case LINEWITHGRAVITYACC_MOVE:
						speedY += gravityAcc;
						posX += speedX;
						posY += speedY;
						break;
				}
			}

			if (moving)
			{
				switch (moveMode)
				{
					case LINE_MOVE:
						// LINE_MOVE requires bounds to be set. Left and top use the hit offsets,
						// right and bottom the draw offsets.
						if (posX + hitLeft < bounds.left || posX + offsetX > bounds.right
								|| posY + hitTop < bounds.top || posY + offsetY > bounds.bottom)
						{
							start(startArgs);
						}
						break;
						
					case RINGLUNCH_MOVE:
						remainingFrames--;

						// Once inactive, update() skips all base update work, so the sprite stays
						// where it stopped.
						if (remainingFrames < 0)
							active = false;
						break;

					case LINEWITHGRAVITYACC_MOVE:
						remainingFrames--;
						if (remainingFrames < 0)
							start(startArgs);
						else
							break;
				}
			}
		}
	}

	// draw
	@Override
	public final void onDraw(CanvasPainter g)
	{
		if (!moving)
			return;
		
		switch (renderMode)
		{
			case IMAGE:
				// anchor 20: top left
				g.drawImage(image, (int)posX + offsetX, (int)posY + offsetY, 20);
				break;

			case ANIM:
				// The animation advances only while the sprite is drawn.
				animation.drawSprite(g, (int)posX, (int)posY);
				animation.advanceFrame();
				break;
				
			case GRAPHICS:
				break;
		}
	}

	@Override
	public final void update()
	{
		if (active)
			super.update();
	}
	
	/* --------------- active states --------------- */
	public float posX = 0, posY = 0;
	
	// the distance from the actor's orgin to the sprite orgin
	public int offsetX = 0, offsetY = 0;

	public int hitLeft = 0, hitTop = 0;

	// ringlunch origin point
	public int originX = 0, originY = 0;
	
	// reuse variables
	protected Vector2 scratchA = new Vector2((byte) 0);
	protected Vector2 scratchB = new Vector2((byte) 0);
	
	/* -------------- static states -------------- */
	// for ringlunch
	public int radialSpeed = 0;
	
	// for line move
	public float speedX = 0, speedY = 0;
		
	// delay time for launch
	public int delayFrames = 0;

	// for gravity parabola move
	public int gravityAcc = 0;
	
	// hit area owner
	public HitBox bounds = null;
	
	// ringlunch move
	public int radialDistance;
	
	// means the angle of radial line
	public int angle;
	
	// means the rest available frames before finished
	public int remainingFrames;
	
	public int burstCount;

	// current move mode
	public MoveMode moveMode = MoveMode.LINE_MOVE;
	
	// render mode
	public RenderMode renderMode = RenderMode.GRAPHICS;
	
	// sprite image
	public EncodedBitmap image = null;

	// sprite animation
	public Sprite animation = null;
}
