/*
 * While the game runs, each timer tick moves the enemy sprite to its next frame and then calls
 * advanceFrame.
 */
package unnamed;

import java.util.TimerTask;

import MelnoVio.GameScreen;

final class SpriteFrameTask extends TimerTask {
	private Enemy enemy;

	public SpriteFrameTask(final Enemy enemy) {
		this.enemy = enemy;
	}
	
	public final void run() {
		if (GameScreen.gameRunning) {
			Enemy.sprite.nextFrame();
			enemy.advanceFrame();
		}
	}
}
