package MelnoVio;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.AdController;

/** With no ad server: the local banner and URL stand in; the full-screen ad keeps one ad and one in reserve. */
public class AdFallbackTest
{
    /**
     * Builds an ad the way AdLoader hands one over: the image first, then the click URL.
     */
    private static Vector ad(Image image, String url)
    {
        Vector ad = new Vector();
        ad.addElement(image);
        ad.addElement(url);
        return ad;
    }

    @Test
    public void localBannerStandsInWhenTheServerIsDown() throws Exception
    {
        GameScreen screen = Phone.startGame(false);
        Phone.waitFor(() -> "http://www.games.example/".equals(AdBanner.bottomAdUrl), 10000);
        Phone.waitFor(() -> Phone.pixel(100, 620) == 0xff8c00, 2000); // add.png
        // Down selects the banner and fire opens its URL.
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> Phone.opened.contains("http://www.games.example/"), 2000);

        // the full-screen ad: the first ad shows, the second waits, a third is dropped
        AdController ads = (AdController) Phone.field(screen, "adController");
        Image a = Image.createImage(10, 10), b = Image.createImage(10, 10), c = Image.createImage(10, 10);
        ads.adsReceived(ad(a, "http://a/"));
        ads.adsReceived(ad(b, "http://b/"));
        // The third ad arrives while one shows and one waits, so it is dropped.
        ads.adsReceived(ad(c, "http://c/"));
        assertSame(a, AdController.adImage);
        ads.handleKey(Phone.DOWN);
        // Down selects close and fire closes the ad.
        ads.handleKey(Phone.FIRE); // close
        assertNull(AdController.adImage);
        // After the close nothing shows until another ad arrives, and then the waiting ad shows
        // before the new one.
        ads.adsReceived(ad(Image.createImage(10, 10), "http://d/"));
        assertSame("the waiting ad comes next", b, AdController.adImage);
        ads.handleKey(Phone.UP);
        ads.handleKey(Phone.FIRE); // click
        Phone.waitFor(() -> Phone.opened.contains("http://b/"), 2000);
    }
}
