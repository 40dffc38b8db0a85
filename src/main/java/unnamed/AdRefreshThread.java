package unnamed;

/**
 * Thread used to refresh ads
 */
final class AdRefreshThread extends Thread {
	private final AdLoader adLoader;

	/**
	 * Constructor - sets the reference to the AdLoader
	 *
	 * @param adLoader The AdLoader to refresh
	 */
	AdRefreshThread(final AdLoader adLoader) {
		this.adLoader = adLoader;
	}

	/**
	 * Calls the AdLoader's refresh() method within a new java thread
	 */
	public final void run() {
		try {
			AdLoader.refresh(adLoader);
		} catch (Exception ex) {
		}
	}
}
