/*
 * Paints a four-frame animation from sprite 60 at the centre of the parent widget, clearing the
 * background on every call. It moves to the next frame once every 30 draw calls. When the sequence
 * ends, it releases its CartoonPage and hands the view over to the battle. Only draw changes ticks
 * and curFrame.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.AnimationData;
import cn.brironor.android.client.engine.CanvasPainter;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.Widget;
import cn.zx.project.plane.PlaneGameView;

//动画效果
public final class CartoonEffect extends DebugPainter {

	final CartoonPage page;

	public CartoonEffect(CartoonPage cartoonPage, Widget widget) {
			super(widget);
			page = cartoonPage;
			ticks = 0;
			curFrame = -1;
	}

	public final void draw(CanvasPainter g, Widget parent) {
			g.fillBackground(0);

			// This is the parent's top-left corner in screen space. The half sizes added below
			// pass the parent's centre to drawAt.
			int drawX = parent.originX + parent.hitOffsetX + parent.layout.position.x;
			int drawY = parent.originY + parent.hitOffsetY + parent.layout.position.y;

			if (curFrame >= 0) {
				animation
						.drawAt(g.getCanvas(), drawX
								+ parent.layout.size.x / 2, drawY
								+ parent.layout.size.y / 2, false, false, curFrame, 0, 0);
			}
			
			// 每30帧切换一帧动画
			ticks ++;
			// Worked timing: curFrame starts at -1, so the first 30 calls show only the cleared
			// background. Frames 0 to 3 then show for 30 calls each, and the ending branch runs on
			// call 150.
			if (ticks >= 30) {
				curFrame ++;
				ticks = 0;
				
				// Ending resets scene and game state, empties the view's children and fills all four
				// slots with 19 before showing the game bar.
				if (curFrame >= 4) {
					// 动画播放完毕，释放当前页面
					page.release();
					PlaneGameView.getInstance().levelData.onEvent();
					PlaneGameView.getInstance().gameState.onEvent();
					PlaneGameView.getInstance().children
							.clear();
					PlaneGameView.getInstance().gameState.currentSteps = new int[] { 19, 19, 19, 19 };
					PlaneGameView.startBattle();
				}
			}
	}

	private int ticks;

	private int curFrame;

	AnimationData animation = PlaneGameView.getSprite(60);

}
