import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Plays at 40 ms a frame on its own thread; frame and startStage are synchronized so a stage never
 * restarts in the middle of a frame.
 */
public final class GameCanvas extends javax.microedition.lcdui.game.GameCanvas implements Runnable, Action
{
    // a stage lasts some 26 s at full throttle; its split points are at a quarter, a half and three quarters
    private static final float TRACK_LENGTH = 3000;
    private static final float CAR_LENGTH = 40;
    private static final float PUSH = 0.2f;
    private static final float DAMPING = 0.98f;
    // mph for one unit a frame
    private static final float MPH = 30;

    // the twelve stages in ms: cup k holds stages 3k, 3k + 1 and 3k + 2
    public static final long[] targetTimes = { 28000, 28500, 29000, 27000, 27500, 28000, 26500, 27000, 27500, 26000, 26200, 26400 };
    public static final long[][] targetSplitTimes =
    {
        { 8300, 14900, 21500 }, { 8500, 15200, 21900 }, { 8600, 15500, 22300 },
        { 8000, 14400, 20700 }, { 8200, 14700, 21100 }, { 8300, 14900, 21500 },
        { 7900, 14100, 20300 }, { 8000, 14400, 20700 }, { 8200, 14700, 21100 },
        { 7700, 13800, 19900 }, { 7800, 13900, 20100 }, { 7800, 14100, 20200 }
    };
    public static long[] recordTimes = new long[12];
    public static long[] stageTimes = new long[12];
    // the best time yet at each split of each stage, from the target splits on
    static long[][] bestSplits = new long[12][3];

    public static Graphics graphics;
    public static int screenWidth, screenHeight;
    public static int orientation;
    public static int gameMode;
    public static int stageIndex;
    public static TextManager texts;

    public Displayable menu;
    private Display display;

    // the scene's objects in order of prio
    Vector scene = new Vector();
    // two points, rear and front, held by one constraint
    PhysicsChain car;
    long clock;
    long[] splits = new long[3];
    int splitCount;
    int speed, gear;
    byte[] newBest = new byte[3];
    // 0 racing, 1 the stage's results, 2 the cup's table
    int state;
    private int lastKeyStates;

    /**
     * Records and best splits start at the targets, so a time only counts as new when it beats its
     * target.
     */
    static
    {
        System.arraycopy(targetTimes, 0, recordTimes, 0, targetTimes.length);
        for(int i = 0; i < bestSplits.length; i++)
            System.arraycopy(targetSplitTimes[i], 0, bestSplits[i], 0, 3);
    }

    public GameCanvas(Display display)
    {
        super(true);
        this.display = display;
        graphics = getGraphics();
        screenWidth = getWidth();
        screenHeight = getHeight();

        addObject(new ImageSprite(graphics, "/content/stage/road.png", 0, 0, (short) 0, null));
        addObject(new ImageSprite(graphics, "/content/stage/car.png", 0, (screenHeight >> 1) - 6, (short) 1, this));
        new Thread(this).start();
    }

    /**
     * Inserts after every object of equal or lower prio, so lower prio draws first and lies
     * beneath, and equal prios draw in the order they were added.
     */
    public void addObject(SceneObject object)
    {
        int i = scene.size();
        while(i > 0 && ((SceneObject) scene.elementAt(i - 1)).prio > object.prio)
            i--;
        scene.insertElementAt(object, i);
    }

    // the stage's index is set: the car at rest on the start line, the clock at 0
    public synchronized void startStage()
    {
        orientation = MenuManager.orientation;
        TimerHud.splitCurrentTime();

        float[] points = new float[20];
        // The rear point's x is 0 and the front's x is the car's length, 40 units ahead.
        points[11] = CAR_LENGTH;
        car = new PhysicsChain(points, DAMPING, 1, new Constraint[] { new Constraint(points, 0, 1, 1) });
        car.snapshotPoints();

        clock = 0;
        splitCount = 0;
        speed = 0;
        gear = 0;
        state = 0;
    }

    // the car's sprite goes where the car's front point is
    public void perform(SceneObject object)
    {
        ImageSprite sprite = (ImageSprite) object;
        // The sprite's right edge sits at the front point; for example, x 1500 on a 240 pixel
        // screen puts the edge at 120.
        sprite.setPosX((int) (car.points[11] * screenWidth / TRACK_LENGTH) - sprite.getImageWidth());
    }

    // UP pushes the rear point forward, DOWN back; each point moves on by its damped velocity
    private void drive(int keyStates)
    {
        float[] points = car.points;
        for(int i = 0; i < car.pointCount; i++)
        {
            for(int j = 10 * i + 1; j <= 10 * i + 3; j++)
            {
                float position = points[j];
                points[j] += (position - points[j + 3]) * car.damping;
                points[j + 3] = position;
            }
        }

        // Only the rear point is pushed, and the constraint then drags the front along.
        if((keyStates & UP_PRESSED) != 0)
            points[1] += PUSH;
        else if((keyStates & DOWN_PRESSED) != 0)
            points[1] -= PUSH;

        car.solveConstraints();
        // The clock counts 40 ms per frame played, not wall time, so it stands still while the
        // menu shows.
        clock += 40;

        // The front's last step times 30: a step of 5 gives 150 mph and gear 5, a step of 1.5
        // gives 45 and gear 2. The cast truncates, so steps under 1/30 read as 0 and gear 0.
        speed = (int) ((points[11] - points[14]) * MPH);
        if(speed == 0)
            gear = 0;
        else if(speed < 0)
            gear = -1;
        else
            gear = Math.min(1 + speed / 30, 5);
        speed = Math.abs(speed);

        // Marks fall at 750, 1500 and 2250. This is a loop, so a frame that passes two marks
        // records both at the same clock.
        while(splitCount < 3 && points[11] >= TRACK_LENGTH * (splitCount + 1) / 4)
            splits[splitCount++] = clock;

        // Splits are taken first, so a finished stage always has all three.
        if(points[11] >= TRACK_LENGTH)
            finishStage();
    }

    // the stage's total, its new best splits and its record
    private void finishStage()
    {
        stageTimes[stageIndex] = clock;
        for(int i = 0; i < 3; i++)
        {
            newBest[i] = 0;
            // Strictly less, so a tie is no new best.
            if(splits[i] < bestSplits[stageIndex][i])
            {
                newBest[i] = 1;
                bestSplits[stageIndex][i] = splits[i];
            }
        }

        if(clock < recordTimes[stageIndex])
            recordTimes[stageIndex] = clock;
        state = 1;
    }

    public void run()
    {
        while(true)
        {
            // While the canvas is hidden no frame runs and the clock does not move.
            if(isShown())
                frame(getKeyStates());

            try
            {
                Thread.sleep(40);
            }
            catch(InterruptedException ex)
            {
            }
        }
    }

    // one frame from the key states it is handed
    public synchronized void frame(int keyStates)
    {
        // Keys newly down this frame, so FIRE has to be released and pressed again for each step
        // past the results.
        int pressed = keyStates & ~lastKeyStates;
        lastKeyStates = keyStates;

        // Driving reads the held keys, not the new presses.
        if(state == 0)
            drive(keyStates);
        else if((pressed & FIRE_PRESSED) != 0)
        {
            // the cup's next stage, after its third the cup's table, then the menu
            if(state == 2)
                display.setCurrent(menu);
            else if(stageIndex % 3 < 2)
            {
                stageIndex++;
                startStage();
            }
            else
                state = 2;
        }

        // The whole screen is cleared to white before the scene draws in prio order.
        graphics.setColor(0x00ffffff);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        for(int i = 0; i < scene.size(); i++)
        {
            SceneObject object = (SceneObject) scene.elementAt(i);
            if(object.isVisible())
                object.draw();
        }

        TimerHud.drawTime(clock);
        TimerHud.drawCurrentTime();
        TimerHud.drawDigitPanel(speed, gear);

        if(state == 1)
            TimerHud.drawResultsTable(splits, newBest, clock);
        else if(state == 2)
            TimerHud.drawSplitsTable();
        flushGraphics();
    }
}
