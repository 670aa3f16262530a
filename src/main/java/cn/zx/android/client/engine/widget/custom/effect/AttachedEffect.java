/*
 * Base for tasks that act on a set of widgets: attachTo links this effect into each widget's
 * animations list and into targets, and detachAll undoes both links.
 */
package cn.zx.android.client.engine.widget.custom.effect;

import cn.zx.android.client.engine.task.Task;
import cn.zx.android.client.engine.widget.Widget;

import java.util.Vector;

public abstract class AttachedEffect extends Task {

	public Vector<Widget> targets = new Vector<Widget>();
	
	public final void attachTo(Widget... targets) {
		for (Widget widget: targets) {
			widget.animations.add(this);
			this.targets.add(widget);
		}
	}
	
	public final void detachAll() {
		for (Widget widget: targets) {
			widget.animations.remove(this);
		}
		targets.clear();
	}

}
