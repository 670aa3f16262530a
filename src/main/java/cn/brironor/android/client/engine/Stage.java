/*
 * Abstract game screen built on Element that holds its sprites, a pending list of sprites to add
 * and a sorted draw list. Each enabled update() reads input and runs step(true), which scrolls,
 * spawns and moves locked sprites. flushSprites() then drops finished sprites, admits pending ones
 * and rebuilds the draw list. render() draws the background, then layers 0 to 3 from that list,
 * then the overlay.
 */
package cn.brironor.android.client.engine;

import cn.zx.android.client.engine.scene.Element;
import cn.zx.android.client.engine.touch.TouchDispatcher;

import java.util.Iterator;
import java.util.Vector;

public abstract class Stage extends Element {

	public Stage(int priority) {
        order = 0;
        active = true;
        enabled = true;
        updateCount = 0;
        phase = 0;
        this.priority = priority;
        // initData runs before the sprite vectors are created, so it must not touch sprites,
        // drawList or pending; the later hooks can.
        initData();
        sprites = new Vector();
        drawList = new Vector();
        pending = new Vector();
        order = 0;
        initLayout();
        initResources();
        initListeners();
        TouchDispatcher.getInstance().addDelegate(this);
        setTouchEnabled(true);
    }
	
	protected abstract void initData();
	
	/**
	 * Pending sprites join sprites only at the next flushSprites(), so adding one never changes
	 * the list that step() is iterating. Duplicates are ignored.
	 */
	public final void addPending(Sprite sprite)
    {
        if(pending.contains(sprite))
        {
            return;
        } else
        {
            pending.add(sprite);
            return;
        }
    }
	
	protected abstract void initLayout();
	
	protected abstract void initResources();
	
	@Override
	public final void render(CanvasPainter cp){
		if(isVisible()){
			drawBackground(cp);
            // Four layers, 0..3. The break relies on drawList being sorted by layer, and sprites
            // outside 0..3 are never drawn.
            for(int i = 0; i < 4; i++)
            {
                for(Sprite sprite : (Vector<Sprite>)drawList)
                {
                    if(sprite.layer < i)
                        continue;
                    if(sprite.layer > i)
                        break;
                    if(sprite.layer == i)
                        sprite.render(cp);
                }                
            }
            drawOverlay(cp);
        }
    }
	
	public abstract void drawOverlay(CanvasPainter canvaspainter);
	
	protected abstract void initListeners();
	
	protected abstract void drawBackground(CanvasPainter canvaspainter);
	
	/**
	 * Both branches end in flushSprites(). Only locked sprites are advanced; when active they also
	 * get beforeMove, move and afterMove, in that order.
	 */
	public final void step(boolean active)
    {
        if(!active)
        {
            for(Sprite sprite : (Vector<Sprite>)sprites)
            {
                if(sprite.locked)
                    sprite.advanceFrame();
            }

        } else
        {
            scrollBackground();
            spawnSprites();
            for(Sprite sprite : (Vector<Sprite>)sprites){
                if(!sprite.locked)
                    continue;
                sprite.advanceFrame();
                sprite.beforeMove();
                sprite.move();
                sprite.afterMove();
            }
        }
        flushSprites();
    }
    
     protected abstract void processInput();
    
     protected abstract void spawnSprites();
    
     protected abstract void scrollBackground();
     
     /**
      * Each enabled tick calls processInput(), runs the active step and counts the tick.
      */
     @Override
     public void update()
     {
         if(enabled)
         {
             processInput();
             step(true);
             updateCount++;
         }
     }
    
    protected abstract void removeSprite(Sprite sprite);
    
    /**
     * Walks backwards so that removing an entry does not shift the entries still to be checked,
     * and calls removeSprite before dropping each one. Only sprites that are active, locked and
     * visible enter drawList, and count tracks how many.
     */
    public final void flushSprites()
    {        
        for(int index = sprites.size() - 1; index >= 0; index--)
            if(((Sprite)sprites.get(index)).finished)
            {
                removeSprite((Sprite)sprites.get(index));
                sprites.remove(index);
            }

        Sprite sp;
        for(Iterator iterator = pending.iterator(); iterator.hasNext(); sprites.add(sp))
            sp = (Sprite)iterator.next();

        pending.clear();
        count = 0;
        drawList.clear();
        for(Iterator iterator = sprites.iterator(); iterator.hasNext();){
            Sprite sprite = (Sprite)iterator.next() ;
            if(sprite.active && sprite.locked && sprite.isVisible())
            {
                drawList.add(sprite);
                count++;
            }
        }
                
        Vector vector = drawList;
        int size = vector.size();
        // Exchange sort by layer, then posY ascending, so lower posY draws first within a
        // layer.
        for(int index = 0; index < size; index++)
        {
            Sprite spt = (Sprite)vector.get(index);
            for(int subIndex = index + 1; subIndex < size; subIndex++)
            {
                Sprite subSpt = (Sprite)vector.get(subIndex);
                // For example, layer 1 at posY 50 followed by layer 1 at posY 20 are swapped,
                // while a layer 2 sprite always moves after every layer 1 sprite.
                if(spt.layer > subSpt.layer || spt.layer == subSpt.layer && spt.posY > subSpt.posY)
                {
                    vector.set(index, subSpt);
                    vector.set(subIndex, spt);
                    // Re-read after a swap so that later comparisons use the sprite now at index.
                    spt = (Sprite)vector.get(index);
                }
            }
        }        
    }
    
    int order = 0;
    public Vector sprites;
    protected int priority = 0;
    public Vector drawList;
    public Vector pending;
    public boolean active = true;
    public boolean enabled = true;
    public int updateCount = 0;
    public int phase = 0;
    int count = 0;
}
