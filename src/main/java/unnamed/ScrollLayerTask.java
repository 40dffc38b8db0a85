package unnamed;

import java.util.TimerTask;

final class ScrollLayerTask extends TimerTask {
	private ScrollLayer sl;

	public ScrollLayerTask(final ScrollLayer sl) {
		this.sl = sl;
	}

	public final void run() {
		sl.scroll();
	}
}
