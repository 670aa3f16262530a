package cn.zx.android.client.engine.widget;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.ClickAction;
import cn.brironor.android.client.engine.GameConfig;
import cn.brironor.android.client.engine.GameThread;
import cn.brironor.android.client.engine.SceneNode;
import cn.zx.android.client.engine.geom.Layout;
import cn.zx.android.client.engine.geom.Point;
import cn.zx.android.client.engine.scene.MessageTarget;
import cn.zx.android.client.engine.touch.TouchEvent;

/**
 * Base GUI widget.
 * <br/><br/>States:<br/>
 * <b>0</b>: normal, the state shown up at the beginning.<br/>
 * <b>1</b>: active, set when the widget or one of its children gets hit.<br/>
 * <b>2</b>: captured, hit tests no longer pick a child or the widget itself.<br/>
 * <br/>
 * Hit test: the topmost (last added) child items are tested first.
 * The item that was hit is kept in {@code hitChild}, and the {@code onClick}
 * event is passed along the {@code hitChild} links.
 */
public class Widget extends SceneNode
{
	// child or self
	public Widget hitChild = null;
	public Widget parent2 = null;
	
	// to keep their positions in sync with the parents'
	public int originX, originY;
	
	// bounds of the widget, also used for hit testing
	public Layout layout = null;
	
	// offset applied to the bounds when drawing and hit testing
	public int hitOffsetX = 0, hitOffsetY = 0;
	
	// temporary variables
	private int lastTouchX;
	private int lastTouchY;
	
	// widget effects
	private Widget anchor = null;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private int alpha = 0;
	private int state = 0;

	private int soundId = GameConfig.clickSound;
	int zIndex = 0;

	/* --------------- RenderStates ---------------- */
	public void activate()
	{
		// Walks down the hitChild chain. Only normal (0) widgets become active, and captured ones
		// stay captured.
		if (hitChild != null && hitChild != this)
			hitChild.activate();

		if (state == 0)
			state = 1;
	}
	
	// when false, message 10004 activates the sender instead of dragging
	boolean enabled = false;

	public void onDrag(TouchEvent event)
	{
		layout.position.x += event.getDeltaX();

		layout.position.y += event.getDeltaY();
	}
	
	/* --------------- RenderStates ---------------- */
	public void deactivate()
	{
		// Only direct children are reset, and only from active to normal.
		for (int i = 0; i < children.size(); i++)
		{
			Widget child = (Widget) children.get(i);

			if (child.state == 1)
				child.state = 0;
		}

		if (state == 1)
			state = 0;
	}

	public final void setCaptured()
	{
		state = 2;
	}

	
	public final void clearSoundId()
	{
		soundId = -1;
	}

	public void onClick(int clickX, int clickY)
	{
		// Coordinates become local to each child by subtracting this widget's position. The last
		// widget in the chain plays its sound, then posts its CLICK action.
		if (hitChild != null && hitChild != this)
		{
			hitChild.onClick(clickX - layout.position.x, clickY
					- layout.position.y);
		}
		else
		{
			ClickAction action = (ClickAction) getAttributes().get(
					"CLICK");

			if (action != null)
			{
				GameThread.getInstance().getSoundManager().playSound(this.soundId);
				action.getTarget().handleMessage(
						action.getWhat(),
						action.getArgs());
			}
		}
	}

	public final void setClickListener(ClickAction action)
	{
		getAttributes().put("CLICK", action);
	}
	
	public final void setScale(float scaleX, float scaleY)
	{
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public final void placeChild(Widget child, int x, int y)
	{
		addChild(child);
		
		// The child needs a layout before this call. Its position is replaced with a new point,
		// and its origin is this widget's origin plus this widget's position, as in setOrigin.
		child.layout.position = Point.of(x, y);
		child.originX = originX + layout.position.x;
		child.originY = originY + layout.position.y;
	}

	public final int getState()
	{
		return this.state;
	}
	

	public final float getScaleX()
	{
		return this.scaleX;
	}
	
	public final float getScaleY()
	{
		return this.scaleY;
	}

	public final int getAlpha()
	{
		return alpha;
	}
	
	

	public final int getTouchX()
	{
		return this.lastTouchX;
	}

	public final int getTouchY()
	{
		return this.lastTouchY;
	}

	public final void setTouchPoint(int x, int y)
	{
		lastTouchX = x;
		lastTouchY = y;
	}
	
	public DebugPainter painter = null;
	
	public Widget()
	{
		if (GameConfig.debugMode)
			painter = new DebugPainter(this);
	}

	@Override
	public void onDraw(CanvasPainter g)
	{
		if (painter != null)
			painter.render(g);
	}

	@Override
	public final void render(CanvasPainter g)
	{
		if (!isVisible())
			return;
		
		// Draws itself first, then children in list order, so later children paint over earlier
		// ones. hitTest checks them in reverse to match.
		onDraw(g);

		if (GameConfig.debugOverlay)
		{
			g.setColor(0xFF0000);
			g.strokeRect(layout.position.x, layout.position.y, layout.size.x, layout.size.y);
		}
		
		for (int i = 0; i < children.size(); i++)
			((SceneNode) children.get(i)).render(g);
	}
	

	
	public boolean hitTest(int x, int y)
	{
		// reset hitChild before testing
		this.hitChild = null;

		for (int i = children.size() - 1; i >= 0; --i)
		{
			Widget child = (Widget) children.get(i);

			if (child.hitTest(x - this.layout.position.x, y - this.layout.position.y))
			{
				switch (this.state)
				{
					// Other states ignore the hit and go on testing the remaining children.
					default:
						break;
					case 1:
					case 0:
						this.hitChild = child;
						return true;

					case 2:
						// A captured widget swallows the hit without recording a child.
						return true;
				}

			}

		}
		
		boolean contained = false;
		
		// hitChild == this marks a hit on the widget itself
		if (this.state != 2)
		{
			// Bounds are tested with the hit offset removed from the point.
			if (this.layout.contains(x - hitOffsetX, y - hitOffsetY))
			{
				this.hitChild = this;
				contained = true;
			}
		}
		
		return contained;
	}
	
	@Override
	public final boolean addChild(SceneNode child)
	{
		// Checked only with assertions on. A non-Widget child would break the casts in the child
		// loops.
		assert (child instanceof Widget) : "can't add a non-component child";

		return super.addChild(child);
	}
	
	/**
	 * Changes the group origin recursively.
	 * @param originX the new x location.
	 * @param originY the new y location.
	 */
	public final void setOrigin(int originX, int originY)
	{
		this.originX = originX;
		this.originY = originY;
		
		// update child ui components with animation too
		for (int i = 0; i < children.size(); ++i)
		{
			Widget childUi = (Widget)children.get(i);
			childUi.setOrigin(this.originX + layout.position.x, this.originY + layout.position.y);
		}
	}
	
	public final boolean isEnabled()
	{
		return enabled;
	}

	@Override
	public void handleMessage(int message, Object[] params)
	{
		super.handleMessage(message, params);
		
		switch (message)
		{
			default:
				break;

			case 10001:
				activate();
				break;

			case 10002:
				onClick(((Integer)params[0]).intValue(), ((Integer)params[1]).intValue());
				deactivate();
				break;

			case 10003:
				onDrag((TouchEvent)params[0]);
				break;

			case 10004:
				TouchEvent touch = (TouchEvent)params[0];
				MessageTarget sender = (MessageTarget)params[1];
				
				if (!enabled)
				{
					// Sent to the target from params[1], not to this widget.
					sender.handleMessage(10001, null);
					break;
				}

				onDrag(touch);
				break;

			case 10006:
				// The widget is queued rather than removed at once. With no parent the message
				// does nothing.
				if (parent != null)
					parent.removeQueue.add(this);
				break;
							
			case 10007:
			{
				int moving = 1;
				int index = 0;
				// params hold the step and the target x. With x 0, step 30 and target 100, x goes
				// 30, 60, then 90 snaps to 100 and message 4 is sent. A zero step or one pointing
				// away from the target never finishes.
				int delta = ((Integer)params[0]).intValue();
				int target = ((Integer)params[1]).intValue();

				// apply changed to the object
				layout.position.x += delta;
				
				// test completion of animation
				if (Math.abs(layout.position.x - target) < Math.abs(delta))
				{
					// place on target exactly
					layout.position.x = target;
					
					// animation finished
					moving = 0;
				}
				else
					moving = 1;
				
				// update child ui components with animation too
				for (index = 0; index < children.size(); ++index)
				{
					Widget childUi = (Widget)children.get(index);
					childUi.setOrigin(originX + layout.position.x, originY + layout.position.y);
				}

				if (moving == 0)
					handleMessage(4, null);
				break;
			}
			
			case 10008:
			{
				// Needs a parent. Removes this widget and every later sibling, working from the
				// end so indices stay valid.
				int index = this.parent.children.indexOf(this);
				
				if (index != -1)
				{
					for (int i = this.parent.children.size() - 1; 
							i >= index; i--)
						this.parent.children.remove(i);
				}
				
				break;
			}

		}
	}
	
	@Override
	public void onUpdate()
	{
		// Only the first queued message is handled per update.
		if (getMessages().size() != 0)
		{
			ClickAction action = (ClickAction)getMessages().get(0);
			handleMessage(action.getWhat(), action.getArgs());
		}
	}
}
