/*
 * Base node of a scene tree. render() draws a visible node and then its children depth first, and
 * skips the whole subtree when the node is hidden. update() applies queued removals and then
 * queued additions, updates the children from last to first, runs the running animation tasks and
 * finally calls onUpdate(). handleMessage maps numeric codes to the activity, the sound manager or
 * a list of click actions.
 */
package cn.brironor.android.client.engine;

import cn.zx.android.client.engine.task.Task;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class SceneNode {
	public  String label;
	public  Listener listener;
	public SceneNode parent;
	public String className;
	/**
	 * When set on this node, update() stops visiting the remaining children after the current one
	 * and clears the flag.
	 */
	public boolean abortRequested;	
	//脚本动作
	public Vector animations;	
	//表示节点是否可见
	private boolean visible;
	public Vector children;
	//待移除节点队列
	public Vector removeQueue;
	//待添加节点队列
	public Vector addQueue;
	/**
	 * Checked between click actions under code 3; setting it during one action skips the rest.
	 */
	protected boolean interrupted = false;
	private Hashtable attributes = null;
	private ArrayList messages = null;
	public SceneNode()
	{
		this.listener = null;
		this.className = getClass().getSimpleName();
		this.abortRequested = false;
		this.animations = new Vector();
		this.visible = true;
		this.children = new Vector();
		this.removeQueue = new Vector();
		this.addQueue    = new Vector();
	}
	
	/**
	 * Codes: 8 confirm exit, 7 exit, 3 click list, 5 sound, 6 music, 4 drop the oldest message.
	 * Code 4 needs getMessages() to have been called first, since messages is created lazily.
	 */
	public void handleMessage(int what, Object[] data) {
		EngineUtil.logVerbose("onCallBack : " + what);
        switch (what) {
            case 8: //'\b'
            	GActivity.getInstance().confirmExit();
            	break;
            case 7: // '\007'
                GActivity.getInstance().exitGame();
                break;
            case 3: // '\003'
                interrupted = false;
                if (data != null) {
                    // Each element must be a ClickAction. Its target receives the action's own
                    // code and arguments, which can lead back into this method.
                    for (int i = 0; i < data.length && !interrupted; i++) {
                        ClickAction action = (ClickAction) data[i];
                        action.getTarget().handleMessage(action.getWhat(), action.getArgs());                        
                    }
                }
                break;
                
            case 5: // '\005'
                // data[0] must be an Integer index; for code 6, data[1] must be a Boolean force
                // flag.
                GameThread.getInstance().getSoundManager().playSound(((Integer)data[0]).intValue());
                break;
            case 6: // '\006'
                GameThread.getInstance().getSoundManager().playBgm(((Integer)data[0]).intValue(), ((Boolean)data[1]).booleanValue());
                break;
            case 4: // '\004'
                messages.remove(0);
                break;
        }
    }
    
    public void onDraw(CanvasPainter cp)
    {
        return;
    }
    
    public final void setVisible(boolean visible) {
    	this.visible = visible;
    }
    
    /**
     * Uses the same duplicate check as addChild. The index must lie between 0 and the current
     * size.
     */
    public boolean insertChild(SceneNode child, int index)
    {
        if(children.contains(child))
            return false;
        child.parent = this;
        children.insertElementAt(child, index);
        return true;
    }
    
    public void render(CanvasPainter cp)
    {
        if(visible)
        {
            onDraw(cp);
            for(int i = 0; i < children.size(); i++)
                ((SceneNode)children.get(i)).render(cp);
        }
    }
    
    public boolean addChild(SceneNode child)
    {
        if(children.contains(child))
            return false;
        child.parent = this;
        return children.add(child);
    }
    
    public void onUpdate()
    {
    }
    
    public void update()
    {
    	// Removals run before additions, so a node queued in both during one tick ends up
    	// attached.
    	for(SceneNode node : (Vector<SceneNode>)removeQueue) {
            if(children.contains(node))
            {
                node.parent = null;
                children.remove(node);
            }
        }

        removeQueue.clear();
        for(SceneNode node : (Vector<SceneNode>)addQueue) {
            addChild(node);
        }

        addQueue.clear();
        // Children are copied first so that a child's update can change the children list without
        // disturbing this loop.
        SceneNode temp[] = new SceneNode[children.size()];
        children.toArray(temp);
        for (int i = temp.length - 1; i >= 0; i--) {
        	SceneNode node = temp[i];
            if (node != null) {
                node.update();
            }
            if (abortRequested) {
                abortRequested = false;
                break;
            }
        }
        // Tasks run after the children and before onUpdate, and only while isRunning() is true.
        for (Task t : (Vector<Task>)animations) {
            if (t.isRunning()) {
                t.run();
            }
        }
        onUpdate();    	
    }
    
    public final boolean isVisible() {
        return visible;
    }

    public final Hashtable getAttributes() {
        if (attributes == null) {
            attributes = new Hashtable();
        }
        return attributes;
    }
      
    public final ArrayList getMessages() {
        if (messages == null) {
            messages = new ArrayList();
        }
        return messages;
    }
}
