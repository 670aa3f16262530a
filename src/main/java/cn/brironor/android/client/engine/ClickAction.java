package cn.brironor.android.client.engine;

/**
 * A message to deliver later: the target node, the message code and its arguments. Buttons,
 * dialogs and effects keep one and fire it when they are clicked or finish.
 */
public final class ClickAction
{
    
    private SceneNode target;
    
    private int what;
    
    private final Object[] args;
    
    private ClickAction(SceneNode target, int what, Object[] args)
    {
        this.target = target;
        this.what = what;
        this.args = args;
    }
    
    public static ClickAction create(SceneNode target, int what, Object[] args)
    {
        return new ClickAction(target, what, args);
    }
    
    public SceneNode getTarget()
    {
        return target;
    }
    
    public void setTarget(SceneNode target)
    {
        this.target = target;
    }
    
    public int getWhat()
    {
        return what;
    }
    
    public void setMessage(int what)
    {
        this.what = what;
    }
    
    public Object[] getArgs()
    {
        return args;
    }
    
    /**
     * Delivers the message to the target now.
     */
    public void fire()
    {
        target.handleMessage(what, args);
    }
}
