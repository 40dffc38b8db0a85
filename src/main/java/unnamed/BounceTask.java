package unnamed;

import java.util.TimerTask;

import MelnoVio.GameScreen;

/**
 * While the game runs, makes the ship fall and moves it through its jump.
 */
final class BounceTask extends TimerTask {
	private BallBouncer faller;
	private BallBouncer bouncer;

	public BounceTask(final BallBouncer faller, final BallBouncer bouncer) {
		this.faller = faller;
		this.bouncer = bouncer;
	}

	public final void run() {
		if (GameScreen.adShown) {
			faller.advanceFall();
			bouncer.updateBounce();
		}
	}
}
