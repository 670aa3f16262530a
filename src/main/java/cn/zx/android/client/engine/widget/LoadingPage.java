/*
 * A loading screen that advances a counter on every update and swaps its label for the data entry
 * keyed by the new count. It reports the count to the game thread as message 10001, and at 100 it
 * finishes through message 10010.
 */
package cn.zx.android.client.engine.widget;

import cn.brironor.android.client.engine.GameThread;
import cn.brironor.android.client.engine.SceneNode;
import cn.zx.android.client.engine.geom.Layout;
import cn.zx.android.client.engine.scene.MessageTarget;

import java.util.Hashtable;

public final class LoadingPage extends Screen {
	private int tick = 0;
	private Hashtable values = null;
	private String loadingText = "数据加载中";

	public LoadingPage(int _width) {
		layout = Layout.of(_width, 120);
	}

	@Override
	public final void handleMessage(int _msg, Object[] params) {
		super.handleMessage(_msg, params);
		switch(_msg) {
		case 10010:
			SceneNode _parent = parent;
            // Finds the nearest MessageTarget ancestor. If there is none, only onLoadingDone runs.
            while(_parent != null && !(_parent instanceof MessageTarget)) 
            {
            	_parent = _parent.parent;
            }
            if(_parent != null) {
            	((MessageTarget)_parent).handleMessage(10002, null);
            }
            GameThread.getInstance().onLoadingDone();
            break;
		}
	}

	public final void setData(Hashtable data) {
		values = data;
	}

	@Override
	public final void onUpdate() {
		// setData must be called before the first update. The key is the autoboxed tick, so the
		// table needs Integer keys. A missing key keeps the previous label.
		String label = (String) values.get(tick);
		if(label != null) {
			loadingText = label;
		}
		// Incremented before sending, so the first report carries 1 and the hundredth update
		// carries 100.
		tick++;
		
		GameThread.getInstance().handleMessage(
				10001, new Object[]{tick}
			);

		// At 100 the page ends the loading through message 10010.
		if(tick >= 100) {
			handleMessage(10010, null);
		}
	}

	public final int getProgress() {
		return tick;
	}

	public final String getText() {
		return loadingText;
	}
}
