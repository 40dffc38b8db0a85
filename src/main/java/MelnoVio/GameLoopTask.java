package MelnoVio;

import java.util.TimerTask;

/**
 * Game loop: repaints the game screen on every tick.
 */
final class GameLoopTask extends TimerTask
{
    private GameScreen screen;

    public GameLoopTask(GameScreen screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        screen.refresh();
    }
}
