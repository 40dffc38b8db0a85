package MelnoVio;

import javax.microedition.lcdui.Graphics;

/**
 * The menu (GameScreen's menu state): start a game or exit.
 */
final class MenuScreen
{
    private GameScreen screen;
    private ApplicationMidlet midlet;
    /** Menu items: 0 starts a game, 1 exits */
    private String[] items = {"Start Game", "Exit"};
    /** Currently selected item */
    private int selected = 0;
    /** Pixel height of one item */
    private int itemHeight = 40;
    /** Top of the first item */
    private int top = ScreenConfig.height / 2 - itemHeight;

    public MenuScreen(GameScreen screen, ApplicationMidlet midlet)
    {
        this.screen = screen;
        this.midlet = midlet;
    }

    public final void draw(Graphics g)
    {
        for (int i = 0; i < items.length; i++)
        {
            int y = top + i * itemHeight;
            if (i == selected)
            {
                g.setColor(246, 234, 46);
                g.fillRect(0, y, ScreenConfig.width, itemHeight);
                g.setColor(0, 0, 0);
            }
            else
            {
                g.setColor(255, 255, 255);
            }
            // The text sits a quarter item below the item's top, which is 10 px with 40 px items.
            g.drawString(items[i], ScreenConfig.width / 2, y + itemHeight / 4, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * Up/Down (-1/-2) move the selection, fire (-5) acts on it.
     */
    public final void handleKey(int keyCode)
    {
        if (keyCode == -1 || keyCode == -2)
        {
            // Up and Down both toggle between the two items, which holds only while items has
            // exactly two entries.
            selected = 1 - selected;
        }
        else if (keyCode == -5)
        {
            select(selected);
        }
    }

    /**
     * A tap on an item acts on it.
     */
    public final void handlePointer(int x, int y)
    {
        if (y >= top && y < top + items.length * itemHeight)
        {
            // A tap at y 300 with top 280 gives (300 - 280) / 40 = 0, the first item.
            select((y - top) / itemHeight);
        }
    }

    private void select(int item)
    {
        selected = item;
        // Any item but 0 ends the MIDlet.
        if (item == 0)
        {
            screen.startGame();
        }
        else
        {
            midlet.notifyDestroyed();
        }
    }
}
