package MelnoVio;

import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.AdController;

/** Against the stand-in ad server: the bottom banner and the full-screen ad at a level end. */
public class AdTest
{
    @Test
    public void bannerAndFullScreenAdComeFromTheServer() throws Exception
    {
        Phone.start(true);
        String clicks = "http://127.0.0.1:" + Phone.adPort + "/click/";
        // The banner is the server's image of the asked size, Down selects it, fire or a tap opens it
        Phone.waitFor(() -> AdBanner.bottomAdUrl != null, 30000);
        assertTrue(AdBanner.bottomAdUrl.startsWith(clicks));
        // 360 is the screen width the loader asks for.
        assertEquals(360, AdBanner.bottomAdImage.getWidth());
        assertEquals(GameScreen.bannerHeight, AdBanner.bottomAdImage.getHeight());
        Phone.waitFor(() -> Phone.current() instanceof GameScreen, 30000);
        GameScreen screen = (GameScreen) Phone.current();
        // Fire starts a game, Down selects the banner, fire opens it, and the tap at (100, 620)
        // opens it a second time.
        Phone.key(Phone.FIRE);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.tap(100, 620);
        Phone.waitFor(() -> Phone.opened.size() == 2, 2000);
        assertTrue(Phone.opened.get(0).startsWith(clicks) && Phone.opened.get(1).startsWith(clicks));

        // At the level end a loaded ad shows; -2 selects close and -5 closes it
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> AdController.adImage != null, 15000);
        // Moves the world near its end so the level-end ad comes within seconds.
        Phone.setField(screen.gameWorld, "columnOffset", 225);
        Phone.waitFor(() -> GameScreen.currentState == GameScreen.stateAd, 3000);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        // Closing the ad returns straight to the game state.
        assertEquals(GameScreen.stateGame, GameScreen.currentState);
        assertNull(AdController.adImage);

        // the next ad shows at the same end; -1 selects click and -5 opens the ad's URL
        Phone.waitFor(() -> GameScreen.currentState == GameScreen.stateAd, 15000);
        Phone.key(Phone.UP);
        Phone.key(Phone.FIRE);
        assertEquals(GameScreen.stateGame, GameScreen.currentState);
        Phone.waitFor(() -> Phone.opened.size() == 3, 2000);
        assertTrue(Phone.opened.get(2).startsWith(clicks));

        // taps: the close button (left, above the 240x240 ad's middle), then the click button (right, below)
        Phone.waitFor(() -> GameScreen.currentState == GameScreen.stateAd, 15000);
        // On the 360x640 screen, (25, 220) is left of and above the ad's middle, and (335, 427) is
        // right of and below it.
        Phone.tap(25, 220);
        assertEquals(GameScreen.stateGame, GameScreen.currentState);
        Phone.waitFor(() -> GameScreen.currentState == GameScreen.stateAd, 15000);
        Phone.tap(335, 427);
        assertEquals(GameScreen.stateGame, GameScreen.currentState);
        Phone.waitFor(() -> Phone.opened.size() == 4, 2000);
    }
}
