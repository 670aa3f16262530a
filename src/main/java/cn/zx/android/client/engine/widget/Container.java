/*
 * A Widget subtype adding nothing; DialogPanel uses it for its buttons.
 */
package cn.zx.android.client.engine.widget;

public class Container extends Widget
{
}
