package cn.zx.android.client.engine.task;

/**
 * The intro GameThread runs before its state loop when GameConfig.musicEnabled is set.
 */
public class IntroTask extends FrameTask {
}
