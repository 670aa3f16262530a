package cn.zx.project.plane;

import cn.brironor.android.client.engine.SoundManager;

public final class PlaneEngine extends SoundManager {
	// FIELDS OF CLASS

	private static PlaneEngine instance = null;

	// IMPLEMENTED METHODS

	@Override
	public final void playSound(int i) {
		// Cases 0 and 19 are positions in PlaneSoundResources.soundFiles and go to
		// playSoundLoop(i, 5) instead of the base class. Reordering that array silently changes
		// which sounds take this path.
		switch (i) {
		// BOSSchuxian.ogg and huolonghaojiao.ogg
		case 0:
		case 19:
			playSoundLoop(i, 5);
			break;
		default:
			super.playSound(i);
			break;
		}
	}

	// lazily created shared instance
	public static SoundManager getSoundManager() {
		// The shared PlaneEngine is created on first call and reused afterwards.
		if (instance == null)
			instance = new PlaneEngine();
		return instance;
	}
}
