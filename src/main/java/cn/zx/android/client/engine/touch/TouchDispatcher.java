/*
 * Keeps one shared, priority-ordered list of touch delegates and passes each kind of touch event
 * down it. Each dispatch method walks the entries in order and stops at the first one whose
 * handler returns true, so earlier entries can consume an event before later ones see it. While
 * enabled is false, nothing is dispatched. addDelegate keeps the order and rejects duplicates, and
 * removeDelegate drops an entry by identity.
 */
package cn.zx.android.client.engine.touch;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class TouchDispatcher
{
	private static TouchDispatcher instance;

	private boolean enabled = true;

	/**
	 * Copy-on-write, so each dispatch iterates a snapshot; delegates added or removed by a handler
	 * take effect from the next event.
	 */
	private final CopyOnWriteArrayList delegates = new CopyOnWriteArrayList();

	protected TouchDispatcher()
	{}

	/**
	 * Creates the single instance lazily under the class lock, so concurrent first calls share one
	 * object.
	 */
	public static TouchDispatcher getInstance()
	{
		synchronized (TouchDispatcher.class)
		{
			if (instance == null)
				instance = new TouchDispatcher();

			return instance;
		}
	}

	/**
	 * A false return moves on to the next entry, and the loop also ends when the list runs out;
	 * the other dispatch methods follow this same pattern.
	 */
	public final void dispatchCancel(TouchEvent event)
	{
		if (enabled)
		{
			Iterator iterator = delegates.iterator();
			do
			{
				if (!iterator.hasNext())
					break;
			} while (!((DelegateEntry) iterator.next()).cancel(event));
		}
	}

	public final void dispatchFling(TouchEvent event)
	{
		if (enabled)
		{
			Iterator iterator = delegates.iterator();
			do
			{
				if (!iterator.hasNext())
					break;
			} while (!((DelegateEntry) iterator.next()).fling(event));
		}
	}

	public final void dispatchTap(TouchEvent event)
	{
		if (enabled)
		{
			Iterator iterator = delegates.iterator();
			do
			{
				if (!iterator.hasNext())
					break;
			} while (!((DelegateEntry) iterator.next()).tap(event));
		}
	}

	public final void dispatchMultiDrag(TouchEvent event)
	{
		if (enabled)
		{
			Iterator iterator = delegates.iterator();
			do
			{
				if (!iterator.hasNext())
					break;
			} while (!((DelegateEntry) iterator.next()).multiDrag(event));
		}
	}

	public final void dispatchSwipe(TouchEvent event)
	{
		if (enabled)
		{
			Iterator iterator = delegates.iterator();
			do
			{
				if (!iterator.hasNext())
					break;
			} while (!((DelegateEntry) iterator.next()).swipe(event));
		}
	}

	public final void dispatchTouchDown(TouchEvent event)
	{
		if (enabled)
		{
			Iterator iterator = delegates.iterator();
			do
			{
				if (!iterator.hasNext())
					break;
			} while (!((DelegateEntry) iterator.next()).touchDown(event));
		}
	}

	public final void dispatchRelease(TouchEvent event)
	{
		if (enabled)
		{
			Iterator iterator = delegates.iterator();
			do
			{
				if (!iterator.hasNext())
					break;
			} while (!((DelegateEntry) iterator.next()).release(event));
		}
	}

	public final void dispatchDrag(TouchEvent event)
	{
		if (enabled)
		{
			Iterator iterator = delegates.iterator();
			do
			{
				if (!iterator.hasNext())
					break;
			} while (!((DelegateEntry) iterator.next()).drag(event));
		}
	}

	/**
	 * The new entry goes in at index j, the count of existing entries with a lower priority, which
	 * puts it before equal ones: priorities 0, 5, 5, 9 plus a new 5 gives j = 1.
	 */
	public final void addDelegate(TouchDelegate delegate)
	{
		DelegateEntry entry = new DelegateEntry(delegate);

		int j = 0;

		Iterator iterator = delegates.iterator();

		DelegateEntry existing;
		
		do
		{
			if (!iterator.hasNext())
			{
				delegates.add(j, entry);

				return;
			}

			existing = (DelegateEntry) iterator
					.next();
			if (existing.getPriority() < entry.getPriority())
				j++;
		} while (existing.getDelegate() != entry.getDelegate());
		// Reached only when the same delegate object is already listed; the list is left
		// unchanged.
		throw new RuntimeException(
				"Delegate already added to touch dispatcher.");
	}

	/**
	 * Null or unlisted delegates are ignored; the entry is matched by identity, not equals.
	 */
	public final void removeDelegate(TouchDelegate delegate)
	{
		if (delegate != null)
		{
			Iterator iterator = delegates.iterator();
			DelegateEntry entry;
			do
			{
				if (!iterator.hasNext())
					return;
				entry = (DelegateEntry) iterator.next();
			} while (entry.getDelegate() != delegate);
			delegates.remove(entry);
		}
	}
}
