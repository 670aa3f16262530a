/*
 * Pairs each row of the inherited sprites table with a hit-point counter at the same index of
 * hitPoints. damageSprite ignores rows still wholly above the screen, and marks a row dead when
 * its points reach zero or below.
 */
package cn.zx.project.plane.sprite;

public abstract class DurableSpriteGroup extends SpriteGroup
{
    public int[] hitPoints = null;
    
    public DurableSpriteGroup()
    {
        hitPoints = new int[1];
        sprites = new float[1][];
    }
    
    public void damageSprite(int damage, int index)
    {
        final float spriteY = sprites[index][2];
        // still above the screen: cannot be hit yet
        if (spriteY + hitBox[3] < 0)
        {
            return;
        }
        hitPoints[index] -= damage;
        if (hitPoints[index] <= 0)
        {
            sprites[index][0] = 0;
        }
    }
    
    public boolean isDestroyable()
    {
        return false;
    }
}
