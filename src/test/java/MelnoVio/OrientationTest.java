/*
 * Runs the MIDlet, turns the screen to landscape and back, and checks that the splash halts and
 * the game ignores fire and taps while the size differs.
 */
package MelnoVio;

import static org.junit.Assert.*;

import org.junit.Test;

/** Another screen size shows "not supported" on the splash and in the game; the game ignores input. */
public class OrientationTest
{
    /**
     * The colour at pixel (5, 5) that marks the not-supported screen.
     */
    private static final int NOT_SUPPORTED_GREY = 0x191919;

    @Test
    public void turnedScreenIsRefusedUntilTurnedBack() throws Exception
    {
        Phone.start(false);
        Phone.waitFor(() -> Phone.current() instanceof SplashCanvas, 10000);
        Phone.resize(640, 360);
        Phone.waitFor(() -> Phone.pixel(5, 5) == NOT_SUPPORTED_GREY, 5000);
        Thread.sleep(7000);
        assertTrue("the splash does not go on", Phone.current() instanceof SplashCanvas);
        Phone.resize(360, 640);
        Phone.waitFor(() -> Phone.current() instanceof GameScreen, 15000);

        Phone.key(Phone.FIRE);
        assertEquals(GameScreen.stateGame, GameScreen.currentState);
        Phone.resize(640, 360);
        Phone.waitFor(() -> Phone.pixel(5, 5) == NOT_SUPPORTED_GREY, 5000);
        // Fire and a tap in landscape must leave showReady true, so neither starts the run; after
        // turning back, fire clears it.
        Phone.key(Phone.FIRE);
        Phone.tap(180, 300);
        assertTrue("input is ignored", GameScreen.showReady);
        Phone.resize(360, 640);
        Phone.key(Phone.FIRE);
        assertFalse(GameScreen.showReady);
    }
}
