/*
 * Timer task that calls scroll on its ScrollLayerFast at each tick.
 */
package unnamed;

import java.util.TimerTask;

final class ScrollLayerFastTask extends TimerTask {
	private ScrollLayerFast layer;

	public ScrollLayerFastTask(final ScrollLayerFast layer) {
		this.layer = layer;
	}

	public final void run() {
		layer.scroll();
	}
}
