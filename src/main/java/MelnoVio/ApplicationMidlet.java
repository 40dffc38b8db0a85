package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AdLoader;

/**
 * The MIDlet: shows the splash screen, then the game screen with its menu.
 */
public final class ApplicationMidlet extends MIDlet
{
    private GameScreen gameScreen;

    protected void startApp()
    {
        // startApp runs again after a pause, so the screen and the ad loader are created only on
        // the first start.
        if (gameScreen == null)
        {
            // The splash records the screen size that every other screen reads, so it comes first
            Display.getDisplay(this).setCurrent(new SplashCanvas(this));
            gameScreen = new GameScreen(this);
            // The game screen is the ad listener, and the banner is asked for at full screen
            // width; fetch returns at once and loads in the background.
            new AdLoader(this, ScreenConfig.adId, ScreenConfig.width, GameScreen.bannerHeight, gameScreen, "other", "true").fetch();
        }
    }

    /**
     * Show the game screen with its menu.
     */
    public void showMenu()
    {
        GameScreen.showMenu();
        Display.getDisplay(this).setCurrent(gameScreen);
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
    }
}
