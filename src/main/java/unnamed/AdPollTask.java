package unnamed;

/**
 * Task that regularly asks the AdController for new ads
 */
final class AdPollTask implements Runnable {
	private final AdController controller;

	/**
	 * Constructor - sets reference to the AdController
	 *
	 * @param controller The controller to poll
	 */
	AdPollTask(final AdController controller) {
		this.controller = controller;
	}

	/**
	 * Ask the controller for an ad every 10 seconds
	 */
	public final void run() {
		while (true) {
			try {
				controller.loadAd();
				Thread.sleep(10000);
			} catch (Exception ex) {}
		}
	}
}
