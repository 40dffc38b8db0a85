package MelnoVio;

import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.BallBouncer;

/** A gap under the ship ends the game; the best score is stored when beaten and read back. */
public class GameOverTest
{
    @Test
    public void gapEndsTheGameAndTheBestScoreIsKept() throws Exception
    {
        GameScreen screen = Phone.startGame(false);
        // The resting y before any jump, which the later waits compare against.
        int restY = BallBouncer.ballY;
        Phone.key(Phone.FIRE); // runs, with a first jump
        Phone.waitFor(() -> BallBouncer.ballY < restY, 2000);
        Phone.waitFor(() -> BallBouncer.ballY == restY, 5000);
        // A second on the ground shows that the ship does not sink while it rests.
        Thread.sleep(1000);
        assertEquals("on the ground the ship does not fall", restY, BallBouncer.ballY);

        // Up to 90 s, since the game runs until the ship meets a gap.
        Phone.waitFor(() -> GameScreen.gameOver, 90000);
        assertTrue("the ship fell through a gap", BallBouncer.ballY > restY);
        Phone.waitFor(() -> Phone.pixel(180, 280) == 0xdc0000, 2000); // the Game Over overlay
        double best = GameScreen.score;
        // The best score is stored as the text of a double under "MAXscore", e.g. "12.0".
        assertEquals(String.valueOf(best), ScoreStore.get("MAXscore"));

        // the next game reads it back
        Phone.key(Phone.RIGHT_SOFT);
        Phone.key(Phone.FIRE);
        assertEquals(best, GameScreen.maxScore, 0);

        // a lower score leaves it, a higher one replaces it
        GameScreen.score = best - 1;
        // gameOver replaces the stored score only with a higher one.
        GameScreen.gameOver();
        assertEquals(String.valueOf(best), ScoreStore.get("MAXscore"));
        GameScreen.score = best + 1;
        GameScreen.gameOver();
        assertEquals(String.valueOf(best + 1), ScoreStore.get("MAXscore"));
    }
}
