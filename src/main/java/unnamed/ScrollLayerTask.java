/*
 * Timer callback that moves a ScrollLayer forward by one scroll step on each run.
 */
package unnamed;

import java.util.TimerTask;

final class ScrollLayerTask extends TimerTask {
	private ScrollLayer layer;

	public ScrollLayerTask(final ScrollLayer layer) {
		this.layer = layer;
	}

	public final void run() {
		layer.scroll();
	}
}
