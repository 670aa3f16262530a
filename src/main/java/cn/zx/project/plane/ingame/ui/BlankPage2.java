/*
 * A page with no resources and a single click panel, which layoutNodes places at the origin;
 * initNodes must run first so that panel exists.
 */
package cn.zx.project.plane.ingame.ui;

import cn.zx.android.client.engine.widget.ClickPanel;

public final class BlankPage2 extends GamePage {

    ClickPanel backgroundPanel = null;

    @Override
    public final void initResources() {

    }

    @Override
    public final void initNodes() {
        backgroundPanel = new ClickPanel();
    }

    @Override
    public final void releaseNodes() {
        backgroundPanel = null;
    }

    @Override
    public final void layoutNodes() {
        placeChild(backgroundPanel, 0, 0);
    }

}
