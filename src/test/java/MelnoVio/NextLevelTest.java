package MelnoVio;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Level1;
import unnamed.Level2;
import unnamed.Level3;
import unnamed.Level4;
import unnamed.Level5;
import unnamed.Level6;

/** The map's end shows Next Level, and the next fire starts the next map. */
public class NextLevelTest
{
    /**
     * Index i holds the map of level i + 1, and levels past 6 use the last map.
     */
    private static final int[][][] MAPS = {Level1.map, Level2.map, Level3.map, Level4.map, Level5.map, Level6.map};
    private static GameScreen screen;

    @BeforeClass
    public static void startGame() throws Exception
    {
        screen = Phone.startGame(false);
    }

    @Test
    public void mapEndLeadsToTheNextMap() throws Exception
    {
        Phone.key(Phone.RIGHT_SOFT);
        Phone.key(Phone.FIRE);
        Phone.key(Phone.FIRE);
        // 225 puts the scroll near the map's end, so the level ends within seconds.
        Phone.setField(screen.gameWorld, "columnOffset", 225); // near the end of the map
        Phone.waitFor(() -> GameScreen.nextLevelShown, 3000);
        Phone.waitFor(() -> Phone.pixel(180, 280) == 0x00dc00, 2000); // the Next Level overlay
        double score = GameScreen.score;

        Phone.key(Phone.FIRE);
        assertEquals(2, GameScreen.levelNumber);
        assertSame(Level2.map, Phone.field(screen.gameWorld, "levelMap"));
        assertFalse(GameScreen.nextLevelShown);
        // A rising score shows that the next map is running.
        Phone.waitFor(() -> GameScreen.score > score + 2, 5000);
    }

    /** How many 10 px scroll steps the level makes in the given time */
    private static int scrollSteps(long ms) throws Exception
    {
        // Forces the running flag so the level scrolls without any key press.
        GameScreen.gameRunning = true;
        int steps = 0;
        Object x = Phone.field(screen.gameWorld, "startX");
        // Polls startX every 5 ms and counts each change as one step.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(5))
        {
            Object now = Phone.field(screen.gameWorld, "startX");
            steps += now.equals(x) ? 0 : 1;
            x = now;
        }
        return steps;
    }

    @Test
    public void levelPicksTheMapAndLaterLevelsRunFaster() throws Exception
    {
        int firstSteps = 0;
        for (int level = 1; level <= 7; level++)
        {
            GameScreen.levelNumber = level;
            screen.gameWorld.start();
            assertSame(MAPS[Math.min(level, 6) - 1], Phone.field(screen.gameWorld, "levelMap"));
            // Level 7 and later tick every 17 ms instead of 20.
            assertEquals(level < 7 ? 20 : 17, Phone.field(screen.gameWorld, "tickInterval"));
            firstSteps = level == 1 ? scrollSteps(3000) : firstSteps;
        }
        int fastSteps = scrollSteps(3000); // 17 ms a tick against 20 ms
        // 17 ms ticks should give about 20 / 17 ≈ 1.18 times the steps, and 1.08 leaves room for
        // timer jitter.
        assertTrue(firstSteps + " then " + fastSteps, fastSteps > firstSteps * 1.08);
        // every map starts on ground, and each gap is one a jump can clear; later maps have more gaps
        int gapsBefore = 0;
        for (int[][] map : MAPS)
        {
            // Row 3 is the ground row, where a 0 cell is a gap.
            int[] ground = map[3];
            assertTrue(ground[0] != 0 && ground[1] != 0);
            int gaps = 0, width = 0;
            for (int cell : ground)
            {
                // width counts the current run of gap cells, and a run reaching 1 marks a new gap.
                width = cell == 0 ? width + 1 : 0;
                assertTrue("gap wider than a jump", width <= 4);
                gaps += width == 1 ? 1 : 0;
            }
            // Each map must have strictly more gaps than the map before it.
            assertTrue(gaps > gapsBefore);
            gapsBefore = gaps;
        }
    }
}
