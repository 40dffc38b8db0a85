package MelnoVio;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Test helper: runs the game's MIDlet on the MicroEmulator host (headless, 360x640),
 * with its ad client pointed at a stand-in ad server on this machine, and presses its keys.
 */
final class Phone
{
    /** Raw key codes of the emulated phone */
    static final int UP = -1, DOWN = -2, FIRE = -5, RIGHT_SOFT = -7;

    /** URLs the MIDlet asked the phone to open (platformRequest) */
    static final List<String> opened = new ArrayList<>();
    static int adPort;

    /** Start the stand-in ad server from stubs/ on a free port, or none when serve is false */
    static void start(boolean serve) throws Exception
    {
        // Port 0 lets the system pick a free port, and the socket is closed so the ad server can
        // bind to it.
        try (ServerSocket socket = new ServerSocket(0))
        {
            adPort = socket.getLocalPort();
        }
        if (serve)
        {
            Process adServer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/AdServer.java", "" + adPort)
                    .redirectErrorStream(true).redirectOutput(new File("target/adserver-" + adPort + ".log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(adServer::destroy));
            // The server's first log output is the sign that it is up.
            waitFor(() -> new File("target/adserver-" + adPort + ".log").length() > 0, 30000);
        }
        File jad = File.createTempFile("melnovio", ".jad");
        try (FileWriter w = new FileWriter(jad))
        {
            w.write("MIDlet-1: MelnoVio,,MelnoVio.ApplicationMidlet\nMIDlet-Name: MelnoVio\n"
                    + "MIDlet-Vendor: MelnoVio\nMIDlet-Version: 1.0\nAd-Server-URL: http://127.0.0.1:" + adPort + "/\n");
        }
        // Opened URLs are taken from the emulator's message text, where the URL follows the only
        // ": ".
        Message.addListener((level, title, text, error) -> {
            if (text != null && text.startsWith("MIDlet requests that the device handle the following URL: "))
            {
                opened.add(text.substring(text.indexOf(": ") + 2));
            }
        });
        // 360x640 is the supported size, and resizableDevice lets resize() turn the screen later.
        Headless.main(new String[]{"--usesystemclassloader", "--resizableDevice", "360", "640",
                "--propertiesjad", jad.getPath(), "MelnoVio.ApplicationMidlet"});
    }

    static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current()
    {
        return display().getCurrent();
    }

    static void key(int keyCode) throws InterruptedException
    {
        display().keyPressed(keyCode);
        settle();
    }

    static void tap(int x, int y) throws InterruptedException
    {
        display().pointerPressed(x, y);
        settle();
    }

    /** Wait until the phone has handled the events sent so far */
    private static void settle() throws InterruptedException
    {
        CountDownLatch handled = new CountDownLatch(1);
        // callSerially runs after the events already queued, so its countdown marks them handled,
        // and after 5 s the wait goes on anyway.
        display().getDisplay().callSerially(handled::countDown);
        handled.await(5, TimeUnit.SECONDS);
    }

    /** The colour (0xRRGGBB) of a pixel on the phone's screen */
    static int pixel(int x, int y)
    {
        J2SEMutableImage screen = (J2SEMutableImage) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
        // The mask drops the alpha byte to leave 0xRRGGBB.
        return ((BufferedImage) screen.getImage()).getRGB(x, y) & 0xffffff;
    }

    /** Give the phone's screen another size, as turning the phone does */
    static void resize(int width, int height)
    {
        ((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
        // The MIDlet is told of the new size, as it would be on a real turn.
        display().sizeChanged();
    }

    /** Read or write a private field, for state that the game keeps to itself */
    static Object field(Object owner, String name) throws Exception
    {
        return access(owner, name).get(owner);
    }

    static void setField(Object owner, String name, Object value) throws Exception
    {
        access(owner, name).set(owner, value);
    }

    private static Field access(Object owner, String name) throws Exception
    {
        // Only fields declared on the owner's own class are found, not inherited ones.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Start the MIDlet, wait for the menu and start a game from it */
    static GameScreen startGame(boolean serve) throws Exception
    {
        start(serve);
        // The splash comes first, then the game screen with its menu.
        waitFor(() -> current() instanceof GameScreen, 30000);
        // Fire acts on the menu's first item, which starts a game.
        key(FIRE);
        return (GameScreen) current();
    }

    /** Wait until the condition holds; fail after timeoutMs */
    static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException
    {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            Thread.sleep(20);
        }
    }
}
