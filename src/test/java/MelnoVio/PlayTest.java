package MelnoVio;

import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.BallBouncer;
import unnamed.Enemy;

/** Ready, then fire runs the game and jumps (higher again in the air); Down pauses and comes back. */
public class PlayTest
{
    /** The highest point (least y) the ship reaches before it rests on the ground again */
    private static int jumpTop(int restY) throws Exception
    {
        int top = restY;
        long end = System.currentTimeMillis() + 10000;
        do
        {
            // y grows downward, so the least y is the highest point.
            top = Math.min(top, BallBouncer.ballY);
            Thread.sleep(5);
        }
        while (BallBouncer.ballY != restY && System.currentTimeMillis() < end);
        return top;
    }

    @Test
    public void readyThenRunJumpAndPause() throws Exception
    {
        GameScreen screen = Phone.startGame(false);
        Phone.waitFor(() -> Phone.pixel(180, 280) == 0x00c8c8, 5000); // the Ready overlay
        int restY = BallBouncer.ballY;
        Object farLayer = Phone.field(screen, "farLayer"), nearLayer = Phone.field(screen, "nearLayer");
        int farX = ((int[]) Phone.field(farLayer, "xPositions"))[0], nearX = ((int[]) Phone.field(nearLayer, "xPositions"))[0];
        // The enemy's y before the run, which must change once the game runs.
        int dragonY = Enemy.y;

        Phone.key(Phone.FIRE);
        assertFalse(GameScreen.showReady);
        Phone.waitFor(() -> BallBouncer.ballY < restY, 2000);
        int single = restY - jumpTop(restY);
        assertTrue("the ship jumps and lands", single > 50 && BallBouncer.ballY == restY);

        Phone.key(Phone.FIRE);
        // A second fire while still rising, at least 60 px up, must give a higher jump.
        Phone.waitFor(() -> BallBouncer.ballY <= restY - 60, 3000); // still rising
        Phone.key(Phone.FIRE);
        assertTrue("the ship jumps higher", restY - jumpTop(restY) > single);

        assertTrue("the score counts scrolled columns", GameScreen.score > 3);
        Phone.waitFor(() -> Enemy.y != dragonY, 1000);
        // Both background layers must have moved left.
        assertTrue(((int[]) Phone.field(farLayer, "xPositions"))[0] < farX);
        assertTrue(((int[]) Phone.field(nearLayer, "xPositions"))[0] < nearX);

        // Down selects the banner and pauses; Down again comes back; fire resumes
        Phone.key(Phone.DOWN);
        Phone.waitFor(() -> Phone.pixel(180, 280) == 0xe6e600, 2000); // the Pause overlay
        double paused = GameScreen.score;
        Thread.sleep(1000);
        // While paused the score stays the same for a whole second.
        assertEquals(paused, GameScreen.score, 0);
        Phone.key(Phone.DOWN);
        assertEquals(1, screen.selection);
        Phone.key(Phone.FIRE);
        Phone.waitFor(() -> GameScreen.score > paused, 3000);
    }
}
