package unnamed;

import java.util.TimerTask;

import MelnoVio.GameScreen;

final class SpriteFrameTask extends TimerTask {
	private Enemy sprite;

	public SpriteFrameTask(final Enemy sprite) {
		this.sprite = sprite;
	}
	
	public final void run() {
		if (GameScreen.adShown) {
			Enemy.sprite.nextFrame();
			sprite.advanceFrame();
		}
	}
}
