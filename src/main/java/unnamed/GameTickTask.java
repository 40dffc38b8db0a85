package unnamed;

import java.util.TimerTask;

/**
 * Scrolls the level one step on every tick.
 */
final class GameTickTask extends TimerTask {
	private GameState scroller;

	public GameTickTask(final GameState scroller) {
		this.scroller = scroller;
	}

	public final void run() {
		// Unlike BounceTask, this scrolls on every tick, with no gameRunning check here.
		scroller.scrollStep();
	}
}
