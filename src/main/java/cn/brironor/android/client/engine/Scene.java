package cn.brironor.android.client.engine;

/**
 * A gesture waiting on the touch timers (a tap that may still become a double tap). SceneRegistry
 * releases it when the gesture is settled.
 */
public class Scene
{
    
    public boolean released = false;
}
