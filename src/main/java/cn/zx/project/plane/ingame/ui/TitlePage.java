/*
 * A full-screen page whose only node is a panel at the origin, sized to the display bounds and
 * painted by TiledSprite; it loads no resources.
 */
package cn.zx.project.plane.ingame.ui;

import cn.zx.android.client.engine.widget.Panel;
import cn.zx.project.plane.PlaneGameView;

public final class TitlePage extends GamePage {
	
	Panel panel = null;
	
	 @Override
    public final void update() {
        super.update();
    }

    @Override
	public final void initResources() {
	}
    
	@Override
	public final void initNodes() {
		int width = PlaneGameView.getInstance().displayBounds.width;
		int height = PlaneGameView.getInstance().displayBounds.height;
		panel = new Panel();
		panel.painter = new TiledSprite(this, panel, PlaneGameView.getBitmap(14), width, height);
	}
	
	@Override
	public final void releaseNodes() {
		this.panel = null;
	}

	@Override
	public final void layoutNodes() {
		placeChild(panel, 0,0);
	}
}
