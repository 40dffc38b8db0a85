package unnamed;

import java.util.TimerTask;

final class ScrollLayerFastTask extends TimerTask {
	private ScrollLayerFast sl;

	public ScrollLayerFastTask(final ScrollLayerFast sl) {
		this.sl = sl;
	}

	public final void run() {
		sl.scroll();
	}
}
