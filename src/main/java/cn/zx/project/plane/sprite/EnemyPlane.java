/*
 * Enemy plane: spawnAt picks a random image, resets flags and turns a flight mode and speed into
 * velocities and orbit parameters, which move applies each step before super.move and
 * cullOffscreen. The orbit fields, centre and turning latch mean different things per mode, so
 * spawnAt must run before the first move. On the first drop of hp to zero or below, takeDamage
 * plays a sound, spawns an effect, marks the plane finished, may drop a Spinner, adds a point and
 * by chance fires bullets. With tracking set, beforeMove reacts once when the player comes close;
 * drawHook draws the explosion animation and the hp bar.
 */
package cn.zx.project.plane.sprite;

import cn.brironor.android.client.engine.Sprite;
import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.brironor.android.client.engine.EngineUtil;
import cn.zx.project.plane.PlaneEngine;
import cn.zx.project.plane.PlaneGame;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.PlaneScene;
import cn.zx.project.plane.sprite.item.Spinner;
import cn.zx.project.plane.shield.GuardBase;
import cn.zx.project.plane.shield.OrbitShield;

public class EnemyPlane extends PlaneSprite
{
    /**
     * Hit box as left, top, right and bottom offsets from the plane's position, a 64 by 64 square
     * centred on it; drawHpBar uses its bottom value 32 to place the bar 48 below the centre.
     */
    protected static final int[] hitBounds =
        new int[] { -32, -32, 32, 32 };

    /**
     * Collision box of 400 by 400 around the plane, assigned by spawnAt; beforeMove takes its
     * shorter side as this plane's share of the contact range. Both arrays are static, so every
     * enemy holds the same arrays and a change to one changes all.
     */
    protected static final int[] cullBounds =
        new int[] { -200, -200, 200, 200 };

    /**
     * spawnAt sets both to the same value; takeDamage only lowers hp, and drawHpBar scales the bar
     * by hp / maxHp.
     */
    protected int maxHp, hp;

    /**
     * When set, beforeMove tests each step whether the player has come within contact range;
     * spawnAt clears it.
     */
    public boolean tracking = false;

    /**
     * When set, a death in takeDamage adds a Spinner at the plane's position; spawnAt clears it.
     */
    public boolean bombEnabled = false;

    /**
     * Non-looping explosion animation drawn over the plane by drawHook while exploding is set;
     * startExplosion rewinds it, and drawHook clears the flag once the animation reports its end.
     */
    Sprite explosion = null;

    boolean exploding = false;

    /**
     * Orbit state read by move: angle and speed are in degrees, and the radius is a swing
     * amplitude in mode 2, a wave height in mode 6 and a circle radius in modes 5 and 8.
     */
    protected float orbitRadius = 0, orbitAngle = 90, orbitSpeed = 5;

    /**
     * Vertical centre of the mode 6 wave, taken from the y passed to spawnAt.
     */
    protected float baseY = 0;

    /**
     * Chosen by spawnAt; setMode changes it later without recomputing the velocities or orbit
     * values that spawnAt derived for the old mode.
     */
    protected int flightMode;

    /**
     * Circle centre for modes 5 and 8.
     */
    private float centerX, centerY;

    /**
     * One-shot latch so that modes 4, 7 and 8 compute their turn only once; spawnAt clears it.
     */
    private boolean turning;

    /**
     * Prepares the explosion animation once per instance as a single non-looping run of sequence
     * 0, so startExplosion only has to rewind it.
     */
    public EnemyPlane()
    {
        layer = 1;
        markShown();
        explosion = new Sprite(PlaneGame.animationFiles[33]);
        explosion.locked = true;
        explosion.looping = false;
        explosion.setSequence(0, true);
        explosion.animEnded = false;
    }

    /**
     * Adds a one-off effect at the current position to the current page; it is separate from the
     * explosion sprite that drawHook plays.
     */
    protected void spawnExplosion()
    {
        PlaneGameView.getInstance().currentPage.createEffect(1, (int)posX, (int)posY, 0);
    }

    public final int getMaxHp()
    {
        return maxHp;
    }

    public final int getHp()
    {
        return hp;
    }

    public final void startExplosion()
    {
        exploding = true;
        explosion.animEnded = false;
        explosion.setSequence(0, true);
    }

    protected void playDeathSound()
    {
        PlaneEngine.getSoundManager().playSound(31);
    }
    
    protected void addScore()
    {
        PlaneGameView.getInstance().gameState.score++;
    }
    
    protected void dropBomb()
    {
        if (bombEnabled)
        {
            Spinner spinner = new Spinner(posX, posY);
            PlaneGameView.getInstance().currentPage.addPending(spinner);
        }
    }

    /**
     * Player recorded by beforeMove on first contact; once it is set, beforeMove stops checking,
     * so the contact reaction happens only once per spawn.
     */
    PlaneSprite target = null;

    /**
     * The mode argument picks the flight mode, not an image; the image is drawn at random from
     * PlaneGame.enemyIds. Call this before move, because move reads the fields set here.
     */
    public final void spawnAt(float x, float y, int mode,
        int speed, int hp)
    {
        int screenWidth = PlaneGameView.getInstance().displayBounds.width;
        int screenHeight = PlaneGameView.getInstance().displayBounds.height;
        // Index drawn by EngineUtil.randomInRange over 0 to the last position of
        // PlaneGame.enemyIds, then mapped to an animation file.
        loadSprite(PlaneGame.animationFiles[PlaneGame.enemyIds[EngineUtil.randomInRange(0, PlaneGame.enemyIds.length -1)]]);
        setSequence(0, true);
        collisionBox = cullBounds;
        hitBox = hitBounds;
        // Clears the latches that beforeMove and move set, so a new spawn does not start with a
        // target or a finished turn.
        tracking = false;
        turning = false;
        target = null;
        bombEnabled = false;
        setPosition(x, y);
        flightMode = mode;
        switch (flightMode)
        {
            case 1:
            {
                // Sets velX so the plane reaches the opposite side edge after dropping one screen
                // height. Example: width 480, height 800, x 120, velY 4 gives velX 4 * 360 / 800 =
                // 1.8.
                velY = PlaneScene.speedFactor * speed;
                if (x < screenWidth / 2)
                {
                    velX = velY * (screenWidth - x) / screenHeight;
                }
                else
                {
                    // Right half: aims at x 0 instead; x 360, velY 4, height 800 gives 4 * -360 /
                    // 800 = -1.8.
                    velX = velY * (-x) / screenHeight;
                }
                break;
            }
            case 2:
            {
                velY = PlaneScene.speedFactor * speed;
                velX = 0;
                // Signed offset from the screen centre. move sets posX = orbitRadius * sin(angle)
                // + width / 2, and the start angle 90 gives sin 1, so the first position equals x.
                orbitRadius = x - screenWidth/2;
                orbitAngle = 90;
                // Degrees per step, so the plane makes one full swing per screen height. Example:
                // velY 4, height 800 gives 1.8, truncated to 1. If velY * 360 is below the height,
                // the result is 0 and the plane does not swing.
                orbitSpeed = (int)(velY * 360/ screenHeight );
                break;
            }
            
            case 3:
            case 8:
            {
                // Modes 3 and 8 enter horizontally toward the centre; mode 8 later turns onto a
                // circle in move.
                velY = 0;
                if (x < screenWidth / 2)
                {
                    velX = PlaneScene.speedFactor * speed;
                }
                else
                {
                    velX = -PlaneScene.speedFactor * speed;
                }
                break;
            }
            case 5:
            {
                // The circle centre lies two thirds of the width across from the plane, so at the
                // start angle the cosine term in move puts posX back at x. Example: width 480, x 0
                // gives radius 320, centerX 320 and angle 180; the angle falls by 1 each step
                // toward 90, where the plane reaches (320, 640).
                if (x < screenWidth / 2)
                {
                    centerX = (screenWidth * 2)/3+ x;
                    orbitSpeed = -1;
                    orbitAngle = 180;
                }
                else
                {
                    centerX =  x - (screenWidth * 2 /3);
                    orbitSpeed = 1;
                    orbitAngle = 0;
                }
                // With centerY 0, move computes posY from 0 rather than from y, so the path begins
                // near the top edge.
                centerY = 0;
                orbitRadius = screenWidth * 2/3;
                break;
            }
            case 6:
            {
                if (x < screenWidth /2)
                {
                    velX = PlaneScene.speedFactor * (speed);
                }
                else
                {
                    velX = -PlaneScene.speedFactor * (speed);
                }
                velY = 0;
                orbitRadius = 100;
                orbitAngle = 0;
                // Degrees per step for one full wave per screen width of travel. Example: velX 4,
                // width 480 gives 3, so 120 steps cover 480 pixels and 360 degrees. Truncation
                // gives 0, and no wave, when 360 * |velX| is below the width.
                orbitSpeed = (int)(360 * Math.abs(velX) / screenWidth);
                baseY = y;
                break;
            }

            // Straight down; modes 4 and 7 start this way and turn later in move.
            default:
            {
                velX = 0;
                velY = PlaneScene.speedFactor * speed;
                break;
            }
        }
        locked = true;
        // hp starts equal to maxHp, so the hp bar starts full.
        maxHp = hp;
        this.hp = maxHp;
    }
    
    @Override
    public void drawHook(CanvasPainter painter, float centerX, float centerY)
    {
        // The explosion advances one frame per draw, so its length is counted in drawn frames.
        if (exploding)
        {
            explosion.drawSprite(painter, (int)centerX, (int)centerY);
            explosion.advanceFrame();
            if (explosion.animEnded)
            {
                exploding = false;
            }
        }
        // The bar is placed from posX and posY, not from the centre arguments the explosion uses.
        drawHpBar(painter, posX, posY);
    }

    public final void setMode(int flightMode)
    {
        this.flightMode = flightMode;
    }

    protected void drawHpBar(CanvasPainter painter, float centerX, float centerY)
    {
        if (hp > 0)
        {
            EncodedBitmap base = PlaneGameView.getBitmap(60);
            EncodedBitmap hpBar = PlaneGameView.getBitmap(59);
            // Moves the bar below the plane by one and a half times the hit box bottom, which is
            // 48 with hitBounds.
            centerY += hitBox[3]*3/2;
            painter.drawImage(base, (int)centerX, (int)centerY, 3);
            // Integer width scaled by the hp fraction: width 60, hp 3, maxHp 8 gives 180 / 8 = 22.
            // The bar is drawn only while hp > 0, so a spawn with hp 0 or less draws no bar.
            int len = hpBar.getWidth() * hp / maxHp;
            CanvasPainter.drawBitmapRegion(painter.getCanvas(),
                hpBar, 0, len, hpBar.getHeight(), 0,
                (int)centerX - hpBar.getWidth()/2, (int)centerY, 6);
        }
    }

    public void takeDamage(int damage)
    {
        // Once finished, later hits are ignored, so the death sequence and the point are applied
        // only once.
        if (finished )
        {
            return;
        }
        hp -= damage;
        if (hp <= 0)
        {
            playDeathSound();
            spawnExplosion();
            finished = true;
            // drop bomb
            dropBomb();
            addScore();
            if (PlaneGameView.soundEnabled)
            {
                // Aimed bullet when EngineUtil.randomBelow(99) falls under extraIds[12], checked
                // only while PlaneGameView.soundEnabled is set; larger values fire more often.
                if (EngineUtil.randomBelow(99) < PlaneGameView.getInstance().extraIds[12])
                {
                    fireAimed();
                }
            }
            if (PlaneGameView.musicEnabled)
            {
                // A second draw against extraIds[13], checked only while
                // PlaneGameView.musicEnabled is set; a third draw below 50 then picks the ring,
                // otherwise the homing shot, both at speed extraIds[10].
                if (EngineUtil.randomBelow(99) < PlaneGameView.getInstance().extraIds[13])
                {
                    if (EngineUtil.randomBelow(99) <  50)
                    {
                        fireRing(PlaneGameView.getInstance().extraIds[10]);
                    }
                    else
                    {
                        fireHoming(PlaneGameView.getInstance().extraIds[10]);
                    }
                }
            }
        }
    }

    public final void fireHoming(int speed)
    {
        PlayerPlane p = PlaneGameView.getInstance().currentPage.player;
        AnimationData sprite = PlaneGameView.getSprite(1);
        // angleBetween gives degrees, converted to radians here; speed 5 at 90 degrees gives dx
        // about 0 and dy 5. The shield also receives the player's position at the moment of
        // firing.
        int dir = PlaneSprite.angleBetween(this, p);
        float dx =speed* (float)Math.cos(dir * Math.PI/180);
        float dy = speed * (float)Math.sin(dir * Math.PI/180);
        OrbitShield base = new OrbitShield(sprite, new float[][]{
            {1, posX, posY, dx, dy, 0}}, p.posX, p.posY);
        PlaneGameView.getInstance().currentPage.addPending(base);
    }

    
    public final void fireRing(int speed)
    {
        // 18 bullets spaced 360 / 18 = 20 degrees apart, all starting at the plane and moving
        // outward at the same speed within one bullet group.
        final int MAX_COUNT = 18;
        AnimationData sprite = PlaneGameView.getSprite(35);
        float[][] data = new float[MAX_COUNT][];
        for (int index = 0; index < data.length; index++)
        {
            int dir = (360/MAX_COUNT) * index;
            float dx =speed * (float)Math.cos(dir * Math.PI/180);
            float dy = speed * (float)Math.sin(dir * Math.PI/180);
            // Row layout of SpriteGroup.sprites: alive, x, y, dx, dy, change of dy per step.
            float[] entry = new float[] { 1, posX, posY, dx, dy, 0, };
            data[index] = entry;
        }
        PlaneGameView.getInstance().currentPage.addPending(
                PlaneGameView.getInstance().currentPage.createBullet(sprite, data));
    }

    private void fireAimed()
    {
        PlayerPlane p = PlaneGameView.getInstance().currentPage.player;

        final GuardBase base;
        // Random bullet image from PlaneGame.enemyBulletAnimIds; the speed comes from extraIds[14]
        // and the direction points at the player.
        AnimationData sprite = PlaneGameView.getSprite(PlaneGame.enemyBulletAnimIds[
                 EngineUtil.randomBelow(PlaneGame.enemyBulletAnimIds.length - 1)]);
        int maxSpeed =
            PlaneGameView.getInstance().extraIds[14];
        int dir = PlaneSprite.angleBetween(this,  p);
        float dx = maxSpeed * (float)Math.cos(dir * Math.PI/180);
        float dy = maxSpeed * (float)Math.sin(dir * Math.PI/180);
        base = PlaneGameView.getInstance().currentPage.createBullet(sprite, new float[][] {
            { 1, posX, posY, dx, dy, 0, }, } );
        PlaneGameView.getInstance().currentPage.addPending(base);
    }

    @Override
    public void move()
    {
        switch(flightMode)
        {
            case 2:
            {
                orbitAngle += orbitSpeed;
                orbitAngle %= 360;
                // Only posX is set here, swinging about the screen centre; this branch leaves posY
                // alone.
                posX = (float)(orbitRadius * Math.sin(orbitAngle * Math.PI/ 180))
                    +  PlaneGameView.getInstance().displayBounds.width/2;
                break;
            }
            case 5:
            {
                orbitAngle += orbitSpeed;
                // Adding 360 before the remainder keeps the angle within 0 to 360 when orbitSpeed
                // is negative, because Java's % keeps the sign of the dividend.
                orbitAngle += 360;
                orbitAngle %= 360;
                posX = (float)(orbitRadius * Math.cos(orbitAngle * Math.PI/ 180)) + centerX;
                // The vertical radius is twice the horizontal one, so the path is an upright
                // ellipse.
                posY = (float)(orbitRadius * 2 * Math.sin(orbitAngle * Math.PI/ 180)) + centerY;
                break;
            }
            case 6:
            {
                orbitAngle += orbitSpeed;
                orbitAngle %= 360;
                // Only posY is set here: a wave of height 100 around baseY.
                posY = (float)(orbitRadius * Math.sin(orbitAngle * Math.PI/ 180)) + baseY;
                break;
            }
            case 4:
            {
                // past the upper third: speed up and head for the left edge at the bottom
                if (posY > PlaneGameView.getInstance().displayBounds.height/3 && !turning)
                {
                    turning = true;
                    velY *= 2;
                    // The steps left until the bottom are (height - posY) / velY, so this velX
                    // reaches x 0 there. Example: height 800, posY 300, posX 240, velY 8 after
                    // doubling gives -240 * 8 / 500 = -3.84.
                    velX = -posX * velY / (PlaneGameView.getInstance().displayBounds.height - posY);
                }
                break;
            }
            case 7:
            {
                PlayerPlane p = PlaneGameView.getInstance().currentPage.player;
                if (!turning && posY > PlaneGameView.getInstance().displayBounds.height/3)
                {
                    turning = true;
                    // velY grows by half, then velX aims at the player's x at the bottom edge.
                    // Example: player x 400, posX 100, posY 300, height 800, velY 6 gives 300 * 6
                    // / 500 = 3.6.
                    velY *= 3;
                    velY /= 2;
                    velX = (p.posX - posX) * velY / (PlaneGameView.getInstance().displayBounds.height - posY);
                }
                break;
            }
            case 8:
            {
                PlayerPlane p = PlaneGameView.getInstance().currentPage.player;
                // Turns once the plane has passed a quarter of the width while moving right, or is
                // left of three quarters while moving left.
                if (!turning && (velX > 0 && posX > PlaneGameView.getInstance().displayBounds.width / 4
                    || velX < 0 && posX < PlaneGameView.getInstance().displayBounds.width * 3/ 4))
                {
                    turning = true;
                    // Skipped when the player is level with the plane, where the centre formula
                    // below would divide by zero.
                    if (p.posY != posY)
                    {
                        centerX = posX;
                        float middleY = (p.posY + posY)/2;
                        // Centre on the vertical line through the plane, equally far from the
                        // plane and the player. Example: plane (120, 100), player (240, 700) gives
                        // 400 + 14400 / 1200 = 412 and radius 312; the player is sqrt(120 * 120 +
                        // 288 * 288) = 312 from the centre.
                        middleY += EngineUtil.square(posX - p.posX) / (2*(p.posY - posY));
                        centerY = middleY;
                        if (velX > 0)
                        {
                            orbitSpeed = 10;
                        }
                        else
                        {
                            orbitSpeed = -10;
                        }
                        // At 270 degrees cos is 0 and sin is -1, so the circle starts exactly at
                        // the current position and then turns 10 degrees per step.
                        orbitAngle = 270;
                        orbitRadius = centerY - posY;
                    }
                }
                else if (turning)
                {
                    orbitAngle += orbitSpeed;
                    orbitAngle += 360;
                    orbitAngle %= 360;
                    posX = (float)(orbitRadius * Math.cos(orbitAngle * Math.PI / 180)) + centerX;
                    posY = (float)(orbitRadius * Math.sin(orbitAngle * Math.PI / 180)) + centerY;
                }
                break;
            }
            default:
            {
                break;
            }
        }
        // cullOffscreen runs after super.move, so it tests the position after this step.
        super.move();
        cullOffscreen();
    }

    @Override
    public final void afterMove()
    {
    }

    @Override
    public void beforeMove()
    {
        boolean collide = true;
        if (tracking)
        {
            if (target == null)
            {
                PlaneSprite p = PlaneGameView.getInstance().currentPage.player;
                // Squared contact range: the shorter side of this plane's box plus the shorter
                // side of the player's box, squared so it compares with a squared distance without
                // a root. Example: 400 and 64 give 464 * 464 = 215296; a player 300 across and 200
                // down gives 130000, which is inside the range.
                float maxRange = EngineUtil.square(Math.min(collisionBox[2] - collisionBox[0], collisionBox[3] - collisionBox[1]) + 
                    Math.min(p.collisionBox[2] - p.collisionBox[0], p.collisionBox[3] - p.collisionBox[1]));
                float range = EngineUtil.square(posX - p.posX);
                range += EngineUtil.square(posY - p.posY);
                collide = maxRange > range;
                if (collide)
                {
                    // Reaction on contact: the explosion animation and one aimed bullet, with
                    // target set so neither repeats.
                    startExplosion();
                    fireAimed();
                    target = p;
                }
            }
        }
    }

    public void die()
    {
        // Kills without score, bomb or chance bullets, and plays the sound directly, so an
        // override of playDeathSound is not used here.
        hp = 0;
        PlaneEngine.getSoundManager().playSound(31);
        spawnExplosion();
        finished = true;
    }
}
