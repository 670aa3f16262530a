/*
 * Builds a page holding a single ClickPanel with a dimmed shadow, placed at the origin. initNodes
 * creates it, layoutNodes places it and releaseNodes drops the reference.
 */
package cn.zx.project.plane.ingame.ui;

import cn.zx.android.client.engine.widget.ClickPanel;

public final class BlankPage extends GamePage
{
    ClickPanel panel = null;

    public BlankPage()
    {
    }

    @Override
    public final void initResources()
    {
    }

    @Override
    public final void initNodes()
    {
        panel = new ClickPanel();
        panel.dimShadow();
        panel.setFlags(10);
    }

    @Override
    public final void releaseNodes()
    {
        panel = null;
    }

    @Override
    public final void layoutNodes()
    {
        placeChild(panel, 0, 0);
    }
}
