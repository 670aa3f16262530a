/*
 * Counts update ticks and, once the count reaches delayTicks, delivers the ClickAction's message
 * straight to its target; a null callback only counts.
 */
package cn.zx.project.plane.delay;

import cn.brironor.android.client.engine.ClickAction;
import cn.zx.android.client.engine.widget.Panel;

public class DelayAction extends Panel {
	
	int ticks = 0; 
	ClickAction callback = null;
	int delayTicks = 0;

	public DelayAction(int delay, ClickAction action) {
		this.delayTicks = delay;
		this.ticks = 0;
		this.callback = action;
	}

	@Override
    public final void onUpdate() {
		super.onUpdate();
        if (this.ticks < this.delayTicks) {
            this.ticks++;
        } else if (this.ticks == this.delayTicks) {
        	if (callback!=null) {
        		callback.getTarget().handleMessage(callback.getWhat(), callback.getArgs());
        	}
            // Moves past delayTicks so neither branch runs again. A delay of 0 fires on the first
            // update.
            this.ticks = this.delayTicks + 1;
        }
    }
}
