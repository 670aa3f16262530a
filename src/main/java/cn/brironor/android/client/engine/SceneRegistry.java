package cn.brironor.android.client.engine;

/**
 * Releases the pending gesture scenes of the touch handling. A null scene means none is pending.
 */
public final class SceneRegistry
{
    
    private static final SceneRegistry instance = new SceneRegistry();
    
    public static SceneRegistry getInstance()
    {
        return instance;
    }
    
    public void release(Scene scene)
    {
        if (scene != null)
        {
            scene.released = true;
        }
    }
}
