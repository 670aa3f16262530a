package cn.zx.android.client.engine.touch;

import android.view.MotionEvent;

import cn.brironor.android.client.engine.GameConfig;
import cn.brironor.android.client.engine.RenderSurface;
import cn.zx.android.client.engine.geom.Point;

/**
 * Snapshot of a MotionEvent, with up to two pointers mapped into design coordinates.
 */
public final class TouchEvent
{
	MotionEvent event = null;
	
	/* ---------- touch parameters ---------- */
	private int action = -1;

	// A point used for the orgin offset.
	private Point offsetPoint;

	// The current point which has been
	// corrected by the origin offset.
	private final Point[] points;

	// current touch phase: 2 when a further pointer goes down,
	// unchanged on move, 1 otherwise
	private int phase;

	// The previous touch point which has
	// been corrected by the origin offset.
	private final Point[] previousPoints;

	public TouchEvent(MotionEvent event, Point[] previousPoints, int phase)
	{
		points = new Point[2];
		offsetPoint = Point.of();
		this.previousPoints = new Point[2];

		this.event = event;

		action = event.getAction();

		this.phase = phase;

		// There are only two slots. A third pointer overwrites slot 0, and with one pointer slot 1
		// stays null.
		for (int i = 0; i < event.getPointerCount(); i++)
		{
			int index = i % points.length;
			
			if (GameConfig.scaleToDesign)
			{
				// Removes the letterbox and the scaling. With letterboxX 40, source width 800 and
				// dest width 1600, a raw x of 440 maps to 200.
				points[index] = Point.of(
						(int)((event.getX(i) - RenderSurface.letterboxX) * (RenderSurface.sourceRect.right - RenderSurface.sourceRect.left) / (RenderSurface.destRect.right - RenderSurface.destRect.left)),
						(int)((event.getY(i) - RenderSurface.letterboxY) * (RenderSurface.sourceRect.bottom - RenderSurface.sourceRect.top) / (RenderSurface.destRect.bottom - RenderSurface.destRect.top)));
			}
			else
			{
				points[index] = Point.of((int) event.getX(i), (int) event.getY(i));
			}
		}
		
		// The passed array must hold at least two entries, or arraycopy throws.
		System.arraycopy(previousPoints, 0, this.previousPoints, 0, this.previousPoints.length);

		if (action != MotionEvent.ACTION_MOVE)
		{
			switch (action & MotionEvent.ACTION_MASK)
			{
				case MotionEvent.ACTION_POINTER_DOWN:
				case MotionEvent.ACTION_POINTER_2_DOWN:
					this.phase = 2;
					break;

				default:
					this.phase = 1;
					break;
			}
		}
	}
	
	/* ------------ Built-in methods ------------ */
	public final MotionEvent getEvent()
	{
		return event;
	}

	// Sets the origin offset.
	public final void setOffset(int offsetX, int offsetY)
	{
		offsetPoint.x = offsetX;
		offsetPoint.y = offsetY;
	}

	// see {@link android.view.MotionEvent#getAction()}.
	public final int getAction()
	{
		return action;
	}

	// see {@link android.view.MotionEvent#getX()}.
	public final int getX()
	{
		return points[0].x;
	}

	// see {@link android.view.MotionEvent#getY()}.
	public final int getY()
	{
		return points[0].y;
	}

	public final Point[] getPoints()
	{
		return points;
	}

	// see {@link TouchEvent#phase}.
	public final int getPhase()
	{
		return phase;
	}

	// Gets the difference between the current and the previous events.
	public final int getDeltaX()
	{
		// Both deltas need a non-null previousPoints[0].
		return this.points[0].x - this.previousPoints[0].x;
	}

	// Gets the difference between the current and the previous events.
	public final int getDeltaY()
	{
		return this.points[0].y - this.previousPoints[0].y;
	}

	// Gets the origin offset.
	public final Point getOffset()
	{
		return offsetPoint;
	}
}
