/*
 * Drives the running game from JUnit through menu selections, direct frame calls with chosen keys,
 * and HUD drawing into blank images in each orientation. Tests that call frame hold the canvas's
 * lock, so the game thread's synchronized frame cannot run between them. Best splits and records
 * are static, so the record test uses cup 3, whose stage 9 no other test finishes.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.*;

// The game as GameMidlet joins it, started once in MicroEmulator's headless host.
public class GameTest
{
    private static Display display;
    private static MenuManager menu;
    private static Graphics screen;

    @BeforeClass
    public static void start() throws Exception
    {
        // The system class loader option puts the game in this test's class loader, so the statics
        // used here are the game's own.
        Headless.main(new String[] { "--usesystemclassloader", "GameMidlet" });
        display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
        menu = (MenuManager) waitFor(MenuManager.class);
        screen = GameCanvas.graphics;
    }

    @After
    public void restoreScreen()
    {
        GameCanvas.graphics = screen;
        GameCanvas.orientation = 0;
    }

    // waits for the host to show a screen of that type
    private static Displayable waitFor(Class type) throws InterruptedException
    {
        // 200 polls of 20 ms give the host about four seconds.
        for(int i = 0; i < 200; i++)
        {
            Displayable current = display.getCurrent();
            // getCurrent can name a screen the host has not yet put up.
            if(type.isInstance(current) && current.isShown())
                return current;
            Thread.sleep(20);
        }
        throw new AssertionError("not shown: " + type.getName());
    }

    private static GameCanvas chooseCup(int cup) throws InterruptedException
    {
        menu.setSelectedIndex(cup, true);
        // SELECT_COMMAND is not the exit command, so MenuManager starts the chosen cup and shows
        // the canvas.
        menu.commandAction(List.SELECT_COMMAND, menu);
        return (GameCanvas) waitFor(GameCanvas.class);
    }

    // the menu shown, so that the game's thread draws nothing
    private static void showMenu() throws InterruptedException
    {
        display.setCurrent(menu);
        waitFor(MenuManager.class);
    }

    // a blank image that the HUD draws into, in that orientation, the menu shown
    private static Image hudImage(int orientation) throws InterruptedException
    {
        showMenu();
        Image image = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        // HUD code draws through this static and reads GameCanvas.orientation, so both are
        // swapped; a new mutable image starts all white.
        GameCanvas.graphics = image.getGraphics();
        GameCanvas.orientation = orientation;
        return image;
    }

    // drives the stage to its finish, UP held on one frame of every `every`
    private static void finish(GameCanvas canvas, int every)
    {
        // Stops on leaving racing or after 5000 frames; with every 2, UP is held on even frames
        // only.
        for(int i = 0; canvas.state == 0 && i < 5000; i++)
            canvas.frame(i % every == 0 ? GameCanvas.UP_PRESSED : 0);
        assertEquals(1, canvas.state);
    }

    // the colour at (x, y) of the game's screen
    private static int screenPixel(GameCanvas canvas, int x, int y)
    {
        Image screen = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        // A GameCanvas paints its off-screen buffer, so this reads what the last frame flushed.
        canvas.paint(screen.getGraphics());
        return pixels(screen)[y * GameCanvas.screenWidth + x] & 0x00ffffff;
    }

    private static int[] pixels(Image image)
    {
        int[] rgb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return rgb;
    }

    @Test
    public void menuListsTheCupsAndStartsOne() throws Exception
    {
        showMenu();
        assertEquals(5, menu.size());
        for(int i = 0; i < 4; i++)
            assertEquals(GameCanvas.texts.getText(79 + i), menu.getString(i));

        chooseCup(1);
        assertEquals(4, GameCanvas.gameMode);
        assertEquals(3, GameCanvas.stageIndex);
    }

    @Test
    public void orientationEntryTurns() throws Exception
    {
        showMenu();
        // Three selections from 0 come back to 0, so later stage starts still read orientation 0.
        int[] expected = { 1, 2, 0 };
        for(int i = 0; i < expected.length; i++)
        {
            menu.setSelectedIndex(4, true);
            menu.commandAction(List.SELECT_COMMAND, menu);
            assertEquals(expected[i], MenuManager.orientation);
            assertEquals(GameCanvas.texts.getText(91) + ": " + GameCanvas.texts.getText(92 + expected[i]), menu.getString(4));
        }
    }

    // font 1's pixels: upright at the top right, and the same text turned 90 and 270 degrees where each should land
    @Test
    public void drawTimeLandsInEachOrientation() throws Exception
    {
        int w = GameCanvas.screenWidth, h = GameCanvas.screenHeight;
        boolean[][] drawn = new boolean[3][];
        Font font = null;
        for(int o = 0; o < 3; o++)
        {
            Image image = hudImage(o);
            TimerHud.drawTime(83450);
            if(o == 0)
                font = GameCanvas.graphics.getFont();

            int[] rgb = pixels(image);
            drawn[o] = new boolean[rgb.length];
            for(int i = 0; i < rgb.length; i++)
                drawn[o][i] = (rgb[i] & 0x00ffffff) == 0;
        }

        int textWidth = font.stringWidth("01:23:45");
        int textHeight = font.getHeight();
        boolean[][] expected = new boolean[3][w * h];
        int count = 0;
        for(int i = 0; i < w * h; i++)
        {
            int x = i % w - (w - 50), y = i / w;
            if(!drawn[0][i])
                continue;
            assertTrue(x >= 0 && x < textWidth && y < textHeight);
            count++;
            // A 90 degree turn sends (x, y) to column w - 10 + textHeight - 1 - y and row h - 54 +
            // x; columns past the right edge are clipped, so they are skipped.
            int turnedX = w - 10 + textHeight - 1 - y, turnedY = h - 54 + x;
            if(turnedX < w)
                expected[1][turnedY * w + turnedX] = true;
            // A 270 degree turn sends (x, y) to column y and row 54 + textWidth - 1 - x.
            expected[2][(54 + textWidth - 1 - x) * w + y] = true;
        }
        // More than 20 pixels keeps a blank drawing from passing.
        assertTrue(count > 20);
        for(int o = 1; o < 3; o++)
        {
            for(int i = 0; i < w * h; i++)
                assertEquals("orientation " + o + " at " + i % w + "," + i / w, expected[o][i], drawn[o][i]);
        }
    }

    @Test
    public void constraintPullsAPointBack()
    {
        float[] points = new float[20];
        points[11] = 10;
        Constraint constraint = new Constraint(points, 0, 1, 1);
        PhysicsChain chain = new PhysicsChain(points, 1, 1, new Constraint[] { constraint });
        chain.snapshotPoints();

        // With a rest length of 10, Constraint.apply gives move (20 - 10) / 20 * 0.5 * 1 = 0.25
        // and d = 20 * 0.25 = 5, so the rear moves to 5 and the front back to 15.
        points[11] = 20;
        chain.solveConstraints();
        assertEquals(5, points[1], 0.001);
        assertEquals(15, points[11], 0.001);

        // a chain with no constraints is brought to rest as well
        new PhysicsChain(new float[10], 1, 1, null).snapshotPoints();
    }

    @Test
    public void stageDrivenWithUpHeld() throws Exception
    {
        GameCanvas canvas = chooseCup(0);
        synchronized(canvas)
        {
            canvas.startStage();
            canvas.frame(0);
            assertEquals(0, canvas.gear);

            int lastSpeed = 0, lastGear = 0;
            for(int i = 0; i < 2000 && canvas.state == 0; i++)
            {
                canvas.frame(GameCanvas.UP_PRESSED);
                assertTrue(canvas.speed >= lastSpeed && canvas.gear >= lastGear);
                lastSpeed = canvas.speed;
                lastGear = canvas.gear;
            }
            assertEquals(1, canvas.state);
            // Gear is min(1 + speed / 30, 5), so 141 gives 1 + 4 = 5; any speed from 120 up
            // already gives 5.
            assertTrue(lastSpeed > 140);
            assertEquals(5, lastGear);
            // Splits fall as the front passes 750, 1500 and 2250 of 3000, before the finish.
            assertEquals(3, canvas.splitCount);
            assertTrue(0 < canvas.splits[0] && canvas.splits[0] < canvas.splits[1] && canvas.splits[1] < canvas.splits[2]
                && canvas.splits[2] < canvas.clock);
        }
    }

    @Test
    public void downFromAStandstillReverses() throws Exception
    {
        GameCanvas canvas = chooseCup(0);
        synchronized(canvas)
        {
            canvas.startStage();
            for(int i = 0; i < 20; i++)
                canvas.frame(GameCanvas.DOWN_PRESSED);
            // The constraint drags the front back below its start at 40; negative velocity gives
            // gear -1, while speed is its absolute value.
            assertEquals(-1, canvas.gear);
            assertTrue(canvas.speed > 0);
            assertTrue(canvas.car.points[11] < 40);
        }
    }

    // a sprite of prio 0 added after the car still goes under it
    @Test
    public void frameDrawsByPrioAndTheCarFollows() throws Exception
    {
        GameCanvas canvas = chooseCup(0);
        int carColor = pixels(ImageLoader.loadImage("/content/stage/car.png"))[0] & 0x00ffffff;
        // addObject walks back past the car's prio 1 but not past the road's 0, so the scene
        // becomes road, this road, car.
        ImageSprite road = new ImageSprite(GameCanvas.graphics, "/content/stage/road.png", 0, 0, (short) 0, null);
        // Read before the insert, while index 1 is still the car.
        ImageSprite sprite = (ImageSprite) canvas.scene.elementAt(1);
        synchronized(canvas)
        {
            canvas.addObject(road);
            try
            {
                canvas.startStage();
                for(int i = 0; i < 300; i++)
                    canvas.frame(GameCanvas.UP_PRESSED);
                int posX = sprite.getPosX();
                canvas.frame(GameCanvas.UP_PRESSED);

                // The sprite's right edge is the front point scaled from 3000 track units to the
                // screen width, within 1 for the int cut.
                assertEquals(canvas.car.points[11] * GameCanvas.screenWidth / 3000, sprite.getPosX() + sprite.getImageWidth(), 1);
                // The car's colour just inside its top left shows that the later road, drawn
                // before the car, did not cover it.
                assertEquals(carColor, screenPixel(canvas, posX + 1, sprite.getPosY() + 1));
            }
            finally
            {
                // Removed even on failure, so the scene is back to two objects for later tests.
                canvas.scene.removeElement(road);
            }
        }
    }

    // the digits' placeholders and the gear box, upright and turned
    @Test
    public void speedPanelShowsItsDigits() throws Exception
    {
        int w = GameCanvas.screenWidth, h = GameCanvas.screenHeight;
        int[] shades = new int[12];
        for(int i = 0; i < 12; i++)
            shades[i] = pixels(ImageLoader.loadImage("/content/interface/mph/" + i + "_mph.png"))[0];
        // Each row gives speed, gear and the image the gear box should show: gear 0 shows image
        // 10, gear -1 image 11, and gear 3 image 3.
        int[][] panels = { { 123, 0, 10 }, { 456, -1, 11 }, { 789, 3, 3 } };
        // the centres of the hundreds, tens, ones and gear box, x and y, in each orientation
        int[][] centres =
        {
            { w - 62, h - 23, w - 51, h - 23, w - 40, h - 23, (w >> 1) + 2, h - 14 },
            { 23, h - 65, 23, h - 54, 23, h - 43, 16, h >> 1 },
            { w - 23, 39, w - 23, 28, w - 23, 17, w - 14, h >> 1 }
        };
        for(int o = 0; o < 3; o++)
        {
            Image image = hudImage(o);
            TimerHud.drawDigitPanel(panels[o][0], panels[o][1]);

            int[] rgb = pixels(image);
            int[] digits = { panels[o][0] / 100, panels[o][0] / 10 % 10, panels[o][0] % 10, panels[o][2] };
            for(int d = 0; d < 4; d++)
                assertEquals("orientation " + o + " digit " + d, shades[digits[d]], rgb[centres[o][2 * d + 1] * w + centres[o][2 * d]]);
        }
    }

    @Test
    public void newBestSplitsAndRecordOnlyWhenBeaten() throws Exception
    {
        GameCanvas canvas = chooseCup(3);
        synchronized(canvas)
        {
            canvas.startStage();
            finish(canvas, 1);
            // Full throttle beats the target splits that seed stage 9's bests, so every split is
            // new and the run becomes the record.
            assertArrayEquals(new byte[] { 1, 1, 1 }, canvas.newBest);
            assertArrayEquals(canvas.splits, GameCanvas.bestSplits[9]);
            assertEquals(canvas.clock, GameCanvas.stageTimes[9]);
            assertEquals(canvas.clock, GameCanvas.recordTimes[9]);
            long[] best = (long[]) canvas.splits.clone();
            long record = canvas.clock;

            canvas.startStage();
            // UP on every other frame is slower, so nothing is new and the record stands, while
            // stageTimes still takes the slower total.
            finish(canvas, 2);
            assertArrayEquals(new byte[] { 0, 0, 0 }, canvas.newBest);
            assertArrayEquals(best, GameCanvas.bestSplits[9]);
            assertEquals(canvas.clock, GameCanvas.stageTimes[9]);
            assertEquals(record, GameCanvas.recordTimes[9]);
        }
    }

    // each stage's results until FIRE, then the cup's table over its three stage times, then the menu
    @Test
    public void aWholeCup() throws Exception
    {
        GameCanvas canvas = chooseCup(2);
        int w = GameCanvas.screenWidth >> 1, h = GameCanvas.screenHeight >> 1;
        synchronized(canvas)
        {
            canvas.startStage();
            for(int stage = 6; stage < 9; stage++)
            {
                assertEquals(stage, GameCanvas.stageIndex);
                assertEquals(0, canvas.clock);
                finish(canvas, 1);
                canvas.frame(0);
                assertEquals(0x888888, screenPixel(canvas, w, h - 37));
                // FIRE after stages 6 and 7 starts the next one; after 8, where 8 % 3 is 2, it
                // shows the cup table instead.
                canvas.frame(GameCanvas.FIRE_PRESSED);
            }
            assertEquals(2, canvas.state);
            assertEquals(8, GameCanvas.stageIndex);
            assertEquals(0x888888, screenPixel(canvas, w, h - 60));
            // FIRE must be released first, since only a FIRE absent from the previous frame
            // counts; the next press in state 2 shows the menu.
            canvas.frame(0);
            canvas.frame(GameCanvas.FIRE_PRESSED);
        }
        waitFor(MenuManager.class);
    }
}
