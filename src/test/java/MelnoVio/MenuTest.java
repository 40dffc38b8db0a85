package MelnoVio;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The menu starts a game or ends the MIDlet, by keys and by pointer; a game returns to it. */
public class MenuTest
{
    @Test
    public void menuStartsGamesAndExits() throws Exception
    {
        GameScreen screen = Phone.startGame(false);
        assertEquals(GameScreen.stateGame, GameScreen.currentState);
        assertTrue("a new game waits on Ready", GameScreen.showReady);

        // the right soft key returns to the menu
        Phone.key(Phone.RIGHT_SOFT);
        // 2 is the menu state.
        assertEquals(2, GameScreen.currentState);
        // a tap on the first item starts a game; the back button returns
        Phone.tap(180, 640 / 2 - 20);
        assertEquals(GameScreen.stateGame, GameScreen.currentState);
        // (355, 635) is in the bottom-right corner, where the back button is.
        Phone.tap(355, 635);
        assertEquals(2, GameScreen.currentState);

        // Down selects Exit, Up the game again, Down and fire end the MIDlet
        Phone.key(Phone.DOWN);
        Phone.key(Phone.UP);
        Phone.key(Phone.DOWN);
        // After Down, Up, Down the selection rests on Exit, so fire ends the MIDlet.
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof ApplicationMidlet), 5000);
    }
}
