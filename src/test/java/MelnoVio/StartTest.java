package MelnoVio;

import static org.junit.Assert.*;

import org.junit.Test;

/** The splash (logo, filling bar, main picture) runs to the menu. */
public class StartTest
{
    @Test
    public void splashFillsItsBarShowsTheMainPictureThenTheMenu() throws Exception
    {
        Phone.start(false);
        // Waits for the splash first, so the later pixel checks read it.
        Phone.waitFor(() -> Phone.current() instanceof SplashCanvas, 10000);
        // logo (placeholder colour 200,30,30) above the middle, then the loading bar fills red
        Phone.waitFor(() -> Phone.pixel(180, 250) == 0xc81e1e, 5000);
        // Point (225, 562) lies inside the bar and turns red only once the fill reaches it.
        Phone.waitFor(() -> Phone.pixel(180 - 50 + 95, 640 - 80 + 2) == 0xff0000, 10000);
        // then the main picture (30,120,200) fills the screen
        Phone.waitFor(() -> Phone.pixel(10, 10) == 0x1e78c8, 10000);
        Phone.waitFor(() -> Phone.current() instanceof GameScreen, 10000);
        assertEquals("the menu is GameScreen's options state", 2, GameScreen.currentState);
    }
}
