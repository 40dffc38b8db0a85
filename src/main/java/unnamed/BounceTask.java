package unnamed;

import java.util.TimerTask;

import MelnoVio.GameScreen;

/**
 * While the game runs, makes the ship fall and moves it through its jump.
 */
final class BounceTask extends TimerTask {
	private BallBouncer bouncer;

	public BounceTask(final BallBouncer bouncer) {
		this.bouncer = bouncer;
	}

	public final void run() {
		// Ticks do nothing while gameRunning is false, so the ship stays where it is.
		if (GameScreen.gameRunning) {
			bouncer.advanceFall();
			bouncer.updateBounce();
		}
	}
}
