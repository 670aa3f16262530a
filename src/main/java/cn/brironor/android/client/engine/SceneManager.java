package cn.brironor.android.client.engine;

import cn.brisarex.android.util.resource.ResourceCache;

/**
 * The game's resource cache: animations (".abin") load as AnimationData, every other name as an
 * image.
 */
public final class SceneManager extends ResourceCache
{
    
    @Override
    protected Object load(String name)
    {
        if (name.endsWith(".abin"))
        {
            return new AnimationData(name);
        }
        return new EncodedBitmap(name, (byte)0);
    }
}
