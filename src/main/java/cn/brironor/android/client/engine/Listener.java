/*
 * Callback base whose output, event and input hooks do nothing; subclasses override the ones they
 * need.
 */
package cn.brironor.android.client.engine;

import cn.zx.android.client.engine.io.ReadEvent;
import cn.zx.android.client.engine.io.WriteEvent;

import java.io.IOException;

public class Listener {

	public Listener() {
		
	}
	
    public void onOutput(WriteEvent writer)
        throws IOException
    {
    }
    
    public void onEvent()
    {
    }
    
    public void onInput(ReadEvent reader)
        throws IOException
    {
    	
    }
}
