/*
 * A painter that wraps its text to the target's width minus padding on both sides and draws the
 * lines from a point set by the anchor bits and padding. The style picks plain, shadowed or
 * outlined text, with colours taken from args. The wrapped lines are cached until the constructor
 * or setTopPadding clears them.
 */
package cn.zx.android.client.engine.widget;

import cn.brironor.android.client.engine.CanvasPainter;

public final class TextLabel extends DebugPainter {
	String text = "this is a desc message !!!", lines[] = null;
	int anchor = 20, style = 0, textColor = 0, textSize = 16;
	protected int xPadding, yPadding;
	Object[] args = new Object[0];

	public TextLabel(Widget _target, String _text, int _anchor, int _style, int _textSize, Object[] _args) {
		super(_target);
		this.text = _text;
		lines = null;
		this.anchor = _anchor;
		this.style = _style;
		this.textColor = 0xFFFFFF;
		this.textSize = _textSize;
		this.args = _args;
	}

	public final void setTopPadding(int value) {
		// Also forces anchor 20, which has none of the bits 1, 2, 8 and 0x20 that draw checks, and
		// sets a side padding of 10.
		lines = null;
		anchor = 20;
		this.xPadding = 10;
		this.yPadding = value;
	}
	
	int wrapCount = 0;
	
	@Override
	public final void draw(CanvasPainter g, Widget _target) {
		int _x = _target.originX + _target.hitOffsetX + _target.layout.position.x;
		int _y = _target.originY + _target.hitOffsetY + _target.layout.position.y;
		// Bit 1 moves the point to the horizontal middle, otherwise bit 8 moves it to the right
		// edge. Bit 2 moves it down half a text size, otherwise 0x20 moves it down a whole one.
		if ((anchor & 1) != 0) {
			_x += _target.layout.size.x / 2;
		} else if ((anchor & 8) != 0) {
			_x += _target.layout.size.x;
		}

		if ((anchor & 2) != 0) {
			_y += textSize / 2;
		} else if ((anchor & 0x20) != 0) {
			_y += textSize;
		}

		_x += xPadding;
		_y += yPadding;

		g.setColor(this.textColor);
		g.setTextSize(textSize);
		if(lines == null) {
			lines = g.wrapText(this.text, _target.layout.size.x - xPadding * 2);
		}
		// Line i is drawn i * textSize * 3 / 2 below the start, which is 24 pixels per line at
		// size 16.
		for(int i = 0; i < lines.length; i++) {
			switch(style) {
			// Styles 1 and 2 need an Integer in args[0]; style 3 needs Integers in args[0] and
			// args[1].
			case 1:
				g.drawTextWithShadow(
						lines[i], 
						_x,
	                    _y + ((textSize * 3 / 2) * i), 
	                    anchor,
	                    textColor, 
	                    ((Integer) args[0]).intValue()
	                );
				break;
			case 2:
				g.drawTextOutlined(
						lines[i], 
						_x,
	                    _y + ((textSize * 3 / 2) * i), 
	                    anchor,
	                    textColor, 
	                    ((Integer) args[0]).intValue(),
	                    false
	                );
				break;
			case 3:
				// alternates between the first two colours every two lines drawn
				g.drawTextWithShadow(
						lines[i], 
						_x,
	                    _y + ((textSize * 3 / 2) * i), 
	                    anchor,
	                    textColor, 
	                    ((Integer) args[(wrapCount % 4) / 2]).intValue()
	                );
				// wrapCount is not reset between draws, so the colour pattern carries over from
				// the previous draw.
				wrapCount++;
				break;
			default:
				g.drawTextAligned(lines[i], _x, _y + ((textSize * 3 / 2) * i), anchor, false);
			}
		}
	}
}
