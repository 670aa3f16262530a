package cn.zx.android.client.engine.touch;

/**
 * A delegate in the TouchDispatcher's list. It maps the dispatcher's gestures onto the delegate's
 * hooks: touchDown is a press, drag and multiDrag a drag step, release the release, tap a tap,
 * swipe a swipe; cancel and fling abandon the gesture. A delegate whose touch is off gets nothing.
 */
final class DelegateEntry
{
	private final TouchDelegate delegate;

	DelegateEntry(TouchDelegate delegate)
	{
		this.delegate = delegate;
	}

	TouchDelegate getDelegate()
	{
		return delegate;
	}

	int getPriority()
	{
		return delegate.getPriority();
	}

	boolean touchDown(TouchEvent event)
	{
		return delegate.isTouchEnabled() && delegate.onPress(event);
	}

	boolean drag(TouchEvent event)
	{
		return delegate.isTouchEnabled() && delegate.onDrag(event);
	}

	boolean multiDrag(TouchEvent event)
	{
		return delegate.isTouchEnabled() && delegate.onDrag(event);
	}

	boolean release(TouchEvent event)
	{
		return delegate.isTouchEnabled() && delegate.onRelease(event);
	}

	boolean tap(TouchEvent event)
	{
		return delegate.isTouchEnabled() && delegate.onTap(event);
	}

	boolean swipe(TouchEvent event)
	{
		return delegate.isTouchEnabled() && delegate.onSwipe(event);
	}

	boolean cancel(TouchEvent event)
	{
		return delegate.isTouchEnabled() && delegate.onCancel(event);
	}

	boolean fling(TouchEvent event)
	{
		return delegate.isTouchEnabled() && delegate.onCancel(event);
	}
}
