/*
 * Hooks PlaneGameView into the engine's surface view by supplying it as the game thread.
 */
package cn.zx.project.plane;

import android.content.Context;
import android.view.SurfaceHolder;

import cn.brironor.android.client.engine.GameSurfaceView;
import cn.brironor.android.client.engine.GameThread;

public final class PlaneSurfaceView extends GameSurfaceView {
	public PlaneSurfaceView(Context context) {
		super(context);
	}

	@Override
	public final GameThread createGameThread(SurfaceHolder holder) {
		// Each call builds a fresh PlaneGameView bound to the given holder.
		return new PlaneGameView(holder);
	}

}
