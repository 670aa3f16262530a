/*
 * Final empty overrides make activate and deactivate do nothing for every screen, including
 * subclasses.
 */
package cn.zx.android.client.engine.widget;

/**
 * 本类与Widget没有什么差别,只是屏蔽了activate和deactivate.<br>
 * @see Widget
 */
public class Screen extends Widget {
	@Override
	public final void activate() {}
	@Override
	public final void deactivate() {}
}
