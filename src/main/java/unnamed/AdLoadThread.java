package unnamed;

/**
 * Thread used to load ads
 */
final class AdLoadThread extends Thread {
	private final AdLoader adLoader;

	/**
	 * Constructor - sets the reference to the AdLoader
	 *
	 * @param adLoader The AdLoader to load ads from
	 */
	AdLoadThread(final AdLoader adLoader) {
		this.adLoader = adLoader;
	}

	/**
	 * Calls the AdLoader's load() method within a new java thread
	 */
	public final void run() {
		try {
			AdLoader.load(adLoader);
		} catch (Exception ex) {
		}
	}
}
