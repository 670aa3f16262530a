/*
 * A panel widget that claims every hit unless flag 0x20 is set and can draw a translucent or
 * opaque fill. On a click it either forwards to a hit child or delivers its CLICK action's message
 * to that action's target. setFlags retargets and fires the same action that onClick later reads.
 */
package cn.zx.android.client.engine.widget;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.ClickAction;
import cn.zx.android.client.engine.geom.Layout;
import cn.zx.android.client.engine.geom.Point;
import cn.zx.android.client.engine.geom.Size;

public class ClickPanel extends Widget {
	private int shadowColor = 0, shadowAlpha = 159, flags = 9;
	private boolean pressed = false;

	{
		// The action is created here, so setFlags and onClick can always find a CLICK action to
		// cast. The layout starts at the origin with zero size.
		getAttributes().put("CLICK", ClickAction.create(this, 0, null));
		layout = Layout.of(Point.of(0, 0), Size.of(0, 0));
	}

	public final void setFlags(int _flags) {
		this.flags = _flags;
		ClickAction act = (ClickAction) getAttributes().get("CLICK");
		// Bits 8, 0x10 and 0x40 are checked in that order, and only the first one set fires. With
		// none of them set, the action is left unchanged.
		if((flags & 8) != 0) {
			act.setTarget(this);
			act.setMessage(0);
			act.fire();
		} else if((flags & 0x10) != 0) {
			act.setTarget(this);
			act.setMessage(10008);
			act.fire();
		} else if((flags & 0x40) != 0) {
			assert(parent != null) : "未曾加入任何一个页面中。。。";
			act.setTarget(parent);
			act.setMessage(10002);
			act.fire();
		}
	}

	public final void dimShadow() {
		shadowAlpha = 95;
	}

	@Override
	public final void onDraw(CanvasPainter g) {
		int oldColor = g.getColor();
		int oldAlpha = g.getAlpha();
		
		// Bit 2 fills at shadowAlpha (159, or 95 after dimShadow). Bit 4 fills opaque, and both may
		// run.
		if((flags & 2) != 0) {
			g.setAlpha(shadowAlpha);
			g.fillBackground(shadowColor);
		}

		if((flags & 4) != 0) {
			g.setAlpha(255);
			g.fillBackground(shadowColor);
		}

		g.setColor(oldColor);
		g.setAlpha(oldAlpha);
	}

	@Override
	public final boolean hitTest(int ox, int oy) {
		if((flags & 0x20) != 0) {
			return false;
		}

		// Recording itself as the hit child makes onClick take the action branch rather than
		// forwarding.
		hitChild = this;
		return true;
	}

	@Override
	public final void onClick(int ox, int oy) {
		if(hitChild != null && hitChild != this) {
			// Shifts the point by this panel's position, so the child gets coordinates local to
			// the panel.
			hitChild.onClick(ox - layout.position.x, oy - layout.position.y);
		} else {
			ClickAction action = (ClickAction) getAttributes().get("CLICK");
			if(action != null) {
				// With no child hit, sends the CLICK action's message to its target.
				action.getTarget().handleMessage(action.getWhat(), action.getArgs());
			}
		}
	}
}
