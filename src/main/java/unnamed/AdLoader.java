package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Ad client: asks the ad server for an ad image of a given size and its click URL,
 * and hands them to an {@link AdListener}. The server's address is the MIDlet
 * attribute "Ad-Server-URL". Its reply is a JSON array: the click URL, then the
 * image's bytes as a string (one char per byte).
 */
public final class AdLoader {
	/** Time between two loads of the same ad slot, in ms */
	private static final int REFRESH_PERIOD = 30000;

	private final MIDlet midlet;
	private final String adId;
	private final int width;
	private final int height;
	private final AdListener listener;
	private final String category;
	private final String flag;
	private boolean refreshing = false;

	/**
	 * Constructor
	 *
	 * @param midlet   The MIDlet whose attributes name the ad server
	 * @param adId     The ad id sent with each request
	 * @param width    Wanted ad width (0 lets the server choose)
	 * @param height   Wanted ad height (0 lets the server choose)
	 * @param listener Receives the ads or the errors
	 * @param category Ad category sent with each request
	 * @param flag     Flag sent with each request
	 */
	public AdLoader(final MIDlet midlet, final String adId, final int width, final int height,
			final AdListener listener, final String category, final String flag) {
		this.midlet = midlet;
		this.adId = adId;
		this.width = width;
		this.height = height;
		this.listener = listener;
		this.category = category;
		this.flag = flag;
	}

	/**
	 * Load an ad in the background; the first call also starts the refreshing
	 */
	public final void fetch() {
		// Each fetch starts one load thread, but only the first starts the refresh thread, so
		// repeated fetches never add more refresh loops.
		new AdLoadThread(this).start();
		if (!refreshing) {
			refreshing = true;
			new AdRefreshThread(this).start();
		}
	}

	/**
	 * Make one request to the ad server and hand the result to the listener
	 *
	 * @param a The loader to load for
	 */
	static void load(final AdLoader a) {
		HttpConnection c = null;
		try {
			// The request carries id, size, category and flag as query values, e.g. w=360 for a
			// 360-wide screen.
			c = (HttpConnection) Connector.open(a.midlet.getAppProperty("Ad-Server-URL")
					+ "?id=" + a.adId + "&w=" + a.width + "&h=" + a.height
					+ "&category=" + a.category + "&flag=" + a.flag);
			// Any status other than 200 goes to the listener as that code, and the body is not
			// read.
			if (c.getResponseCode() != HttpConnection.HTTP_OK) {
				a.listener.adsReceivedError(c.getResponseCode());
				return;
			}
			InputStream in = c.openInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// The loop ends when read returns -1 at the end of the stream, and also if it ever
			// returns 0.
			for (int n; (n = in.read(buffer)) > 0;) {
				reply.write(buffer, 0, n);
			}
			in.close();

			// The tokener takes the '[' with nextClean, then the first string, then the ',' with
			// nextClean, then the second string.
			JsonTokener x = new JsonTokener(new String(reply.toByteArray()));
			x.nextClean();
			String clickUrl = (String) x.nextValue();
			x.nextClean();
			String image = (String) x.nextValue();
			byte[] data = new byte[image.length()];
			// Each char keeps only its low 8 bits, so the server must send one char from 0 to 255
			// per image byte.
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) image.charAt(i);
			}
			// Element 0 is the Image and element 1 the click URL, the order listeners read them
			// in.
			Vector ads = new Vector();
			ads.addElement(Image.createImage(data, 0, data.length));
			ads.addElement(clickUrl);
			a.listener.adsReceived(ads);
		} catch (Exception e) {
			// Every failure is reported as -1, including a reply of the wrong shape, such as a
			// value that is not a string.
			a.listener.adsReceivedError(-1);
		} finally {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Load again after a while, for as long as the MIDlet runs, so the ad changes
	 *
	 * @param a The loader to refresh
	 * @throws InterruptedException If the wait is broken off
	 */
	static void refresh(final AdLoader a) throws InterruptedException {
		while (true) {
			// It sleeps before loading because fetch has already made the first load, so the first
			// refresh comes 30 s later.
			Thread.sleep(REFRESH_PERIOD);
			load(a);
		}
	}
}
