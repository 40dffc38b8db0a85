/*
 * Drives the splash timer: each tick repaints the canvas, and on the 30th tick it jumps the splash
 * to the menu or restarts it, then zeroes the tick count.
 */
package MelnoVio;

import java.util.TimerTask;

final class RepaintTask extends TimerTask
{
    private SplashCanvas canvas;

    public RepaintTask(SplashCanvas canvas)
    {
        this.canvas = canvas;
    }


    public final void run()
    {
        canvas.tickCount++;
        if (canvas.tickCount >= 30)
        {
            if (canvas.fitsScreen)
            {
                canvas.advance();
            }
            else
            {
                canvas.reset();
            }
            canvas.onTimeout();
        }
        canvas.repaint();
        // Waits for the paint to finish, so each tick's paint completes before run returns.
        canvas.serviceRepaints();
    }
}
