package cn.zx.android.client.engine.touch;

/**
 * Receives the touch gestures of the TouchDispatcher. Each hook returns true when it consumed the
 * event, which ends that dispatch.
 */
public interface TouchDelegate
{
	int getPriority();

	boolean isTouchEnabled();

	boolean onPress(TouchEvent event);

	boolean onDrag(TouchEvent event);

	boolean onRelease(TouchEvent event);

	boolean onTap(TouchEvent event);

	boolean onSwipe(TouchEvent event);

	boolean onCancel(TouchEvent event);
}
