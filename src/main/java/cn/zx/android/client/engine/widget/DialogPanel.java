package cn.zx.android.client.engine.widget;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.ClickAction;
import cn.zx.android.client.engine.geom.Layout;

public final class DialogPanel extends Widget
{
	// default components
	Panel background = null;
	
	// A click on this closes the dialog.
	Container confirmButton = null;
	
	// A click on this closes the dialog.
	Container cancelButton = null;
	
	/**
	 * 400x200 dialog. Both buttons share one action sending 10006, which makes the dialog queue
	 * itself for removal from its parent.
	 */
	public DialogPanel()
	{
		layout = Layout.of(400, 200);
		
		background = new Panel(400, 200);
		background.painter = null;
		
		placeChild(background, 0, 0);
		
		/* buttons, both send message 10006 to the dialog */
		{
			final ClickAction action = ClickAction.create(this, 10006, null);
			
			// confirm button
			{
				confirmButton = new Container();
				confirmButton.painter = new ImageButton(confirmButton);
				confirmButton.getAttributes().put("CLICK", action);
				
				// Centred horizontally at two thirds of the height. A 100x40 button lands at (150,
				// 113).
				placeChild(confirmButton, 
						layout.size.x / 2 - confirmButton.layout.size.x / 2, 
						layout.size.y * 2 / 3 - confirmButton.layout.size.y / 2);
			}
			
			// cancel button
			{
				cancelButton = new Container();
				cancelButton.painter = null;
				cancelButton.getAttributes().put("CLICK", action);
				
				placeChild(cancelButton, 
						layout.size.x - cancelButton.layout.size.x, 
						0);
			}
		}
	}


	/**
	 * Draws nothing itself. Children are still rendered by Widget.render.
	 */
	@Override
	public final void onDraw(CanvasPainter g)
	{
	}

}
