package cn.zx.android.client.engine.task;

/**
 * The intro GameThread runs before its state loop when GameConfig.introEnabled is set.
 */
public class IntroTask extends FrameTask {
}
