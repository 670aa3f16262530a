/*
 * Shows one gauge panel over the whole display. initResources builds a click action with code
 * 10002 aimed at this page. initNodes hands that action to a new Gauge and sets a GaugeRenderer on
 * it as painter. layoutNodes then sizes the panel to the display bounds.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.ClickAction;
import cn.zx.android.client.engine.widget.Panel;
import cn.zx.project.plane.PlaneGameView;
import cn.zx.project.plane.delay.Gauge;
import cn.zx.project.plane.delay.GaugeRenderer;

/**
 * Full-screen page showing a single gauge panel.
 */
public final class BackgroundPage extends GamePage {

    /** Event handed to the gauge panel */
    ClickAction initEvent;
    /** Full-screen gauge panel */
    Panel backgroundNode = null;

    @Override
    public final void initResources() {
        initEvent = ClickAction.create(this, 10002, null);
    }

    @Override
    public final void initNodes() {
        // initResources must run before this; otherwise the gauge is built with a null action.
        backgroundNode = new Gauge(initEvent);
        backgroundNode.painter = new GaugeRenderer(backgroundNode);
    }

    @Override
    public final void releaseNodes() {
        initEvent = null;
        // After release, layoutNodes would pass a null panel, so initNodes has to run again first.
        backgroundNode = null;
    }

    @Override
    public final void layoutNodes() {
        layoutChild(backgroundNode, 0, 0, PlaneGameView.getInstance().displayBounds.width,
                PlaneGameView.getInstance().displayBounds.height);
    }
}
