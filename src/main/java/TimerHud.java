/*
 * Draws HUD pieces: a three-digit speed readout with a gear box built from digit images, running
 * and stored times as text, and two end-of-stage time tables. All state is static. loadImages
 * fills the images and calls splitCurrentTime, which caches the GameCanvas.recordTimes entry for
 * the current stage in timeParts; drawDigitPanel and drawCurrentTime read these without checks, so
 * loadImages must run first. Every draw method switches on GameCanvas.orientation and draws
 * through GameCanvas.graphics, but the two tables draw only for orientation 0. Times are
 * milliseconds shown as two-digit minutes:seconds:hundredths.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TimerHud 
{
    /**
     * Its width and height anchor the speed digits in every orientation, so it must be loaded
     * before drawDigitPanel runs.
     */
    private static Image panelImage;
    /**
     * Indices 0–9 are the digits; drawDigitPanel uses index 10 for gear 0 and index 11 for any
     * negative gear.
     */
    private static Image[] digitImages;
    /**
     * Minutes, seconds and hundredths of the stored time. It stays null until splitCurrentTime
     * runs, and drawCurrentTime dereferences it directly.
     */
    public static int[] timeParts;
    
    /**
     * Nothing to set up per instance; every member is static.
     */
    public TimerHud()
    {
    }

    /**
     * Loads the twelve digit images, then the panel, then fills timeParts. One try block covers
     * all three steps, so the first failing load stops the rest: later digit slots stay null, the
     * panel keeps its old value and timeParts is not refreshed.
     */
    public static void loadImages()
    {
        // Allocated before the try, so the array exists even when a load fails.
        digitImages = new Image[12];

        try
        {
            // File names follow the index, 0 to 11, matching the slots drawDigitPanel indexes.
            for(int i = 0; i < digitImages.length; i++)
                digitImages[i] = ImageLoader.loadImage("/content/interface/mph/" + i + "_mph.png");

            panelImage = ImageLoader.loadImage("/content/interface/anzeige_mph.png");
            splitCurrentTime();
        }
        catch(Exception ex)
        {
            // The failure is only printed; callers get no signal that images are missing.
            System.out.println(ex.toString());
        }
    }

    /**
     * Rebuilds timeParts from GameCanvas.recordTimes[GameCanvas.stageIndex], allocating a fresh
     * array each call. Call it again after stageIndex or recordTimes change, or drawCurrentTime
     * shows stale values.
     */
    public static void splitCurrentTime()
    {
        long timeMiliSecs = GameCanvas.recordTimes[GameCanvas.stageIndex];
        timeParts = new int[3];

        // Worked example for 83456 ms: minutes = 83456/1000/60 = 1, seconds = 83 - 60 = 23,
        // hundredths = (83456 - 60000 - 23000)/10 = 45, giving 01:23:45.
        timeParts[0] = (int) ((timeMiliSecs / 1000) / 60) % 100;
        timeParts[1] = ((int)timeMiliSecs / 1000) - (timeParts[0] * 60);
        timeParts[2] = (int)((timeMiliSecs - (timeParts[0] * 60000) - (timeParts[1] * 1000)) / 10);
    }

    /**
     * Formats the given milliseconds with the same split as splitCurrentTime and draws them in
     * font 1 near a screen corner chosen by orientation.
     */
    public static void drawTime(long timeMiliSecs)
    {
        int minutes = (int) ((timeMiliSecs / 1000) / 60) % 100;
        int seconds = ((int)timeMiliSecs / 1000) - (minutes * 60);
        int miliSecs = (int)((timeMiliSecs - (minutes * 60000) - (seconds * 1000)) / 10);

        // Each part is written as its tens digit and then its units digit, so values under 10 get
        // a leading zero: 5 seconds becomes "05".
        String time = minutes / 10 + "" + minutes % 10 + ":" + seconds / 10 + "" +
            seconds % 10 + ":" + miliSecs / 10 + "" + miliSecs % 10;

        FontRenderer.setFont(1);
        // Orientation 0 draws at the top right, 1 draws rotated 90 degrees near the right edge and
        // 2 draws rotated 270 degrees near the left edge. Any other value draws nothing.
        switch(GameCanvas.orientation)
        {
            case 0:
                FontRenderer.drawString(time, GameCanvas.screenWidth - 50, 0);
                break;
            case 1:
                FontRenderer.drawStringRotated90(time, GameCanvas.screenWidth - 10, GameCanvas.screenHeight - 54);
                break;
            case 2:
                FontRenderer.drawStringRotated270(time, 0, 54);
                break;
        }
    }

    /**
     * Draws the cached timeParts in font 3, offset 10 pixels from where drawTime draws in each
     * orientation so the two strings do not overlap.
     */
    public static void drawCurrentTime()
    {
        String time = timeParts[0] / 10 + "" + timeParts[0] % 10 + ":" + timeParts[1] / 10 + "" +
            timeParts[1] % 10 + ":" + timeParts[2] / 10 + "" + timeParts[2] % 10;

        FontRenderer.setFont(3);

        switch(GameCanvas.orientation)
        {
            case 0:
                FontRenderer.drawString(time, GameCanvas.screenWidth - 50, 10);
                break;
            case 1:
                FontRenderer.drawStringRotated90(time, GameCanvas.screenWidth - 20, GameCanvas.screenHeight - 54);
                break;
            case 2:
                FontRenderer.drawStringRotated270(time, 10, 54);
                break;
        }
    }

    /**
     * Draws a centred box with one row per split in results: the split time, then its difference
     * from GameCanvas.targetSplitTimes for the current stage. A final row shows total against
     * targetTimes. newBestResults must be at least as long as results, and an entry of 1 selects
     * font 3 for that row; any other value selects font 4.
     */
    public static void drawResultsTable(long[] results, byte[] newBestResults, long total)
    {
        switch(GameCanvas.orientation)
        {
            case 0:
                GameCanvas.graphics.setColor(0x00ffffff);
                // The box is 120 pixels wide and grows 8 pixels per row. With three results it is
                // 74 pixels tall and spans h/2-37 to h/2+37.
                GameCanvas.graphics.fillRect((GameCanvas.screenWidth  >> 1) - 60, 
                        (GameCanvas.screenHeight >> 1) - 25 - (4 * results.length), 120, 50 + (8 * results.length));

                GameCanvas.graphics.setColor(0x00888888);
                GameCanvas.graphics.drawRect((GameCanvas.screenWidth >> 1) - 60,
                (GameCanvas.screenHeight  >> 1) - 25 - (4 * results.length), 120, 50 + (8 * results.length));

                FontRenderer.setFont(2);

                // With three results the title sits at h/2-35, the split rows at h/2-23, -15 and
                // -7, the separator line at h/2+8 and the total row at h/2+21.
                int posY = (GameCanvas.screenHeight >> 1) - 23 - (4 * results.length);
                FontRenderer.drawString(GameCanvas.texts.getText(89).toUpperCase(), (GameCanvas.screenWidth >> 1) - 55, posY);
                posY += 4;

                for(int i = 0; i < results.length; i++)
                {
                    int minutes = (int) ((results[i] / 1000) / 60) % 100;
                    int seconds = ((int)results[i] / 1000) - (minutes * 60);
                    int miliSecs = (int)((results[i] - (minutes * 60000) - (seconds * 1000)) / 10);

                    String time = minutes / 10 + "" + minutes % 10 + ":" + seconds / 10 + "" +
                        seconds % 10 + ":" + miliSecs / 10 + "" + miliSecs % 10;

                    long difference;
                    String timeString;
                    // difference is target minus result. A slower result makes it negative, so it
                    // is negated and marked "+ "; an equal or faster result is marked "- ".
                    if((difference = GameCanvas.targetSplitTimes[GameCanvas.stageIndex][i] - results[i]) < 0)
                    {
                        difference *= -1;
                        timeString = "+ ";
                    }
                    else
                    {
                        timeString = "- ";
                    }

                    // Example: target 20000 and result 21500 give difference 1500, which becomes 0
                    // minutes, 1 second and 50 hundredths.
                    minutes = (int) ((difference / 1000) / 60) % 100;
                    seconds = ((int)difference / 1000) - (minutes * 60);
                    miliSecs = (int)((difference - (minutes * 60000) - (seconds * 1000)) / 10);

                    // Only seconds and hundredths go into the split difference text, so the
                    // example above shows "+ 01:50"; the minutes part is left out.
                    timeString += seconds / 10 + "" + seconds % 10 + ":" + miliSecs / 10 + "" + miliSecs % 10;

                    if(newBestResults[i] == 1)
                        FontRenderer.setFont(3);
                    else
                        FontRenderer.setFont(4);

                    FontRenderer.drawString(time, (GameCanvas.screenWidth >> 1) - 55, posY += 8);
                    FontRenderer.drawString(timeString, (GameCanvas.screenWidth >> 1), posY);
                }

                GameCanvas.graphics.setColor(0x00888888);
                // The separator is 15 pixels below the last split row and spans the box width.
                GameCanvas.graphics.drawLine((GameCanvas.screenWidth >> 1) - 60, posY + 15, (GameCanvas.screenWidth  >> 1) + 60, posY + 15);

                FontRenderer.setFont(2);
                FontRenderer.drawString(GameCanvas.texts.getText(90).toUpperCase(), (GameCanvas.screenWidth >> 1) - 55, posY += 16);
                posY += 4;

                // Font 3 when total is at or under the stage target, font 4 when over. The same
                // choice is made again below together with the sign.
                if(total <= GameCanvas.targetTimes[GameCanvas.stageIndex])
                {
                    FontRenderer.setFont(3);
                }
                else
                {
                    FontRenderer.setFont(4);
                }

                int minutes = (int) ((total / 1000) / 60) % 100;
                int seconds = ((int)total / 1000) - (minutes * 60);
                int miliSecs = (int)((total - (minutes * 60000) - (seconds * 1000)) / 10);

                String time = minutes / 10 + "" + minutes % 10 + ":" + seconds / 10 + "" +
                    seconds % 10 + ":" + miliSecs / 10 + "" + miliSecs % 10;

                String timeString = "";
                // Unlike the split rows, the total difference text includes minutes.
                long difference = GameCanvas.targetTimes[GameCanvas.stageIndex] - total;

                if(total <= GameCanvas.targetTimes[GameCanvas.stageIndex])
                {
                    FontRenderer.setFont(3);
                    timeString = "- ";
                }
                else
                {
                    FontRenderer.setFont(4);
                    difference *= -1;
                    timeString = "+ ";
                }

                minutes = (int) ((difference / 1000) / 60) % 100;
                seconds = ((int)difference / 1000) - (minutes * 60);
                miliSecs = (int)((difference - (minutes * 60000) - (seconds * 1000)) / 10);

                timeString += minutes / 10 + "" + minutes % 10 + ":" + seconds / 10 + "" + seconds % 10
                    + ":" + miliSecs / 10 + "" + miliSecs % 10;

                FontRenderer.drawString(time, (GameCanvas.screenWidth >> 1) - 55, posY += 8);
                FontRenderer.drawString(timeString, (GameCanvas.screenWidth >> 1), posY);
                
                break;
        }
    }

    /**
     * Draws a fixed 120 by 120 box comparing the last three stages, stageIndex-2 to stageIndex,
     * with their targetTimes, followed by their summed total. stageIndex must be at least 2 or the
     * array reads go out of range.
     */
    public static void drawSplitsTable()
    {
        switch(GameCanvas.orientation)
        {
            case 0:
                GameCanvas.graphics.setColor(0x00ffffff);
                GameCanvas.graphics.fillRect((GameCanvas.screenWidth >> 1) - 60,
                        (GameCanvas.screenHeight >> 1) - 60, 120, 120);

                GameCanvas.graphics.setColor(0x00888888);
                GameCanvas.graphics.drawRect((GameCanvas.screenWidth >> 1) - 60,
                        (GameCanvas.screenHeight >> 1) - 60, 120, 120);

                int posY = (GameCanvas.screenHeight >> 1) - 55;

                FontRenderer.setFont(2);

                // A title text is drawn only for game modes 3 to 6; other modes leave the title
                // row empty.
                switch(GameCanvas.gameMode)
                {
                    case(3):
                        FontRenderer.drawString(GameCanvas.texts.getText(79).toUpperCase(),
                            (GameCanvas.screenWidth >> 1) - 55, posY);
                        break;
                    case(4):
                        FontRenderer.drawString(GameCanvas.texts.getText(80).toUpperCase(),
                            (GameCanvas.screenWidth >> 1) - 55, posY);
                        break;
                    case(5):
                        FontRenderer.drawString(GameCanvas.texts.getText(81).toUpperCase(),
                            (GameCanvas.screenWidth >> 1) - 55, posY);
                        break;
                    case(6):
                        FontRenderer.drawString(GameCanvas.texts.getText(82).toUpperCase(),
                            (GameCanvas.screenWidth >> 1) - 55, posY);
                        break;
                }

                // Each stage block is a label and one time row, spaced 8 pixels apart, with an
                // 8-pixel gap between blocks. Labels land at h/2-39, -15, 9 and 33.
                posY += 8;

                FontRenderer.setFont(2);
                FontRenderer.drawString(GameCanvas.texts.getText(60).toUpperCase(),
                    (GameCanvas.screenWidth >> 1) - 55, posY += 8);

                String timeString = "";

                // Font 3 when the stage finished at or under its target, font 4 when over, the
                // same rule drawResultsTable uses.
                if(GameCanvas.stageTimes[GameCanvas.stageIndex - 2] <= GameCanvas.targetTimes[GameCanvas.stageIndex - 2])
                {
                    FontRenderer.setFont(3);
                }
                else
                {
                    FontRenderer.setFont(4);
                }

                int minutes = (int) ((GameCanvas.stageTimes[GameCanvas.stageIndex - 2] / 1000) / 60) % 100;
                int seconds = ((int)GameCanvas.stageTimes[GameCanvas.stageIndex - 2] / 1000) - (minutes * 60);
                int miliSecs = (int)((GameCanvas.stageTimes[GameCanvas.stageIndex - 2] - (minutes * 60000) - (seconds * 1000)) / 10);

                String time = minutes / 10 + "" + minutes % 10 + ":" + seconds / 10 + "" +
                    seconds % 10 + ":" + miliSecs / 10 + "" + miliSecs % 10;

                // Positive or zero means under target and gets "- "; otherwise the value is
                // negated and marked "+ ", so the digits are always non-negative.
                long difference = GameCanvas.targetTimes[GameCanvas.stageIndex - 2] - GameCanvas.stageTimes[GameCanvas.stageIndex - 2];

                if(GameCanvas.stageTimes[GameCanvas.stageIndex - 2] <= GameCanvas.targetTimes[GameCanvas.stageIndex - 2])
                {
                    FontRenderer.setFont(3);
                    timeString = "- ";
                }
                else
                {
                    FontRenderer.setFont(4);
                    difference *= -1;
                    timeString = "+ ";
                }

                minutes = (int) ((difference / 1000) / 60) % 100;
                seconds = ((int)difference / 1000) - (minutes * 60);
                miliSecs = (int)((difference - (minutes * 60000) - (seconds * 1000)) / 10);

                timeString += minutes / 10 + "" + minutes % 10 + ":" + seconds / 10 + "" +
                    seconds % 10 + ":" + miliSecs / 10 + "" + miliSecs % 10;

                FontRenderer.drawString(time, (GameCanvas.screenWidth >> 1) - 55, posY += 8);
                FontRenderer.drawString(timeString, (GameCanvas.screenWidth >> 1), posY);

                posY += 8;

                FontRenderer.setFont(2);
                FontRenderer.drawString(GameCanvas.texts.getText(61).toUpperCase(),
                    (GameCanvas.screenWidth >> 1) - 55, posY += 8);

                if(GameCanvas.stageTimes[GameCanvas.stageIndex - 1] <= GameCanvas.targetTimes[GameCanvas.stageIndex - 1])
                {
                    FontRenderer.setFont(3);
                }
                else
                {
                    FontRenderer.setFont(4);
                }

                minutes = (int) ((GameCanvas.stageTimes[GameCanvas.stageIndex - 1] / 1000) / 60) % 100;
                seconds = ((int)GameCanvas.stageTimes[GameCanvas.stageIndex - 1] / 1000) - (minutes * 60);
                miliSecs = (int)((GameCanvas.stageTimes[GameCanvas.stageIndex - 1] - (minutes * 60000) - (seconds * 1000)) / 10);

                time = minutes / 10 + "" + minutes % 10 + ":" + seconds / 10 + "" +
                    seconds % 10 + ":" + miliSecs / 10 + "" + miliSecs % 10;

                difference = GameCanvas.targetTimes[GameCanvas.stageIndex - 1] - GameCanvas.stageTimes[GameCanvas.stageIndex - 1];

                if(GameCanvas.stageTimes[GameCanvas.stageIndex - 1] <= GameCanvas.targetTimes[GameCanvas.stageIndex - 1])
                {
                    FontRenderer.setFont(3);
                    timeString = "- ";
                }
                else
                {
                    FontRenderer.setFont(4);
                    difference *= -1;
                    timeString = "+ ";
                }

                minutes = (int) ((difference / 1000) / 60) % 100;
                seconds = ((int)difference / 1000) - (minutes * 60);
                miliSecs = (int)((difference - (minutes * 60000) - (seconds * 1000)) / 10);

                timeString += minutes / 10 + "" + minutes % 10 + ":" + seconds / 10 + "" +
                    seconds % 10 + ":" + miliSecs / 10 + "" + miliSecs % 10;

                FontRenderer.drawString(time, (GameCanvas.screenWidth >> 1) - 55, posY += 8);
                FontRenderer.drawString(timeString, (GameCanvas.screenWidth >> 1), posY);

                posY += 8;

                FontRenderer.setFont(2);
                FontRenderer.drawString(GameCanvas.texts.getText(62).toUpperCase(),
                    (GameCanvas.screenWidth >> 1) - 55, posY += 8);

                if(GameCanvas.stageTimes[GameCanvas.stageIndex] <= GameCanvas.targetTimes[GameCanvas.stageIndex])
                {
                    FontRenderer.setFont(3);
                }
                else
                {
                    FontRenderer.setFont(4);
                }

                minutes = (int) ((GameCanvas.stageTimes[GameCanvas.stageIndex] / 1000) / 60) % 100;
                seconds = ((int)GameCanvas.stageTimes[GameCanvas.stageIndex] / 1000) - (minutes * 60);
                miliSecs = (int)((GameCanvas.stageTimes[GameCanvas.stageIndex] - (minutes * 60000) - (seconds * 1000)) / 10);

                time = minutes / 10 + "" + minutes % 10 + ":" + seconds / 10 + "" +
                    seconds % 10 + ":" + miliSecs / 10 + "" + miliSecs % 10;

                difference = GameCanvas.targetTimes[GameCanvas.stageIndex] - GameCanvas.stageTimes[GameCanvas.stageIndex];

                if(GameCanvas.stageTimes[GameCanvas.stageIndex] <= GameCanvas.targetTimes[GameCanvas.stageIndex])
                {
                    FontRenderer.setFont(3);
                    timeString = "- ";
                }
                else
                {
                    FontRenderer.setFont(4);
                    difference *= -1;
                    timeString = "+ ";
                }

                minutes = (int) ((difference / 1000) / 60) % 100;
                seconds = ((int)difference / 1000) - (minutes * 60);
                miliSecs = (int)((difference - (minutes * 60000) - (seconds * 1000)) / 10);

                timeString += minutes / 10 + "" + minutes % 10 + ":" + seconds / 10 + "" +
                    seconds % 10 + ":" + miliSecs / 10 + "" + miliSecs % 10;

                FontRenderer.drawString(time, (GameCanvas.screenWidth >> 1) - 55, posY += 8);
                FontRenderer.drawString(timeString, (GameCanvas.screenWidth >> 1), posY);

                posY += 8;

                FontRenderer.setFont(2);
                FontRenderer.drawString(GameCanvas.texts.getText(90).toUpperCase(),
                    (GameCanvas.screenWidth >> 1) - 55, posY += 8);

                if(GameCanvas.stageTimes[GameCanvas.stageIndex] <= GameCanvas.targetTimes[GameCanvas.stageIndex])
                {
                    FontRenderer.setFont(3);
                }
                else
                {
                    FontRenderer.setFont(4);
                }

                // The total row sums the three stage times and compares them with the sum of their
                // three targets, not with a separate total target.
                long total = GameCanvas.stageTimes[GameCanvas.stageIndex] + GameCanvas.stageTimes[GameCanvas.stageIndex - 1] + GameCanvas.stageTimes[GameCanvas.stageIndex - 2];
                long totalReference = GameCanvas.targetTimes[GameCanvas.stageIndex] + GameCanvas.targetTimes[GameCanvas.stageIndex - 1] + GameCanvas.targetTimes[GameCanvas.stageIndex - 2];

                minutes = (int) ((total / 1000) / 60) % 100;
                seconds = ((int)total / 1000) - (minutes * 60);
                miliSecs = (int)((total - (minutes * 60000) - (seconds * 1000)) / 10);

                time = minutes / 10 + "" + minutes % 10 + ":" + seconds / 10 + "" +
                    seconds % 10 + ":" + miliSecs / 10 + "" + miliSecs % 10;

                // Same sign rule as the per-stage rows, applied to the summed values.
                difference = totalReference - total;

                if(total <= totalReference)
                {
                    FontRenderer.setFont(3);
                    timeString = "- ";
                }
                else
                {
                    FontRenderer.setFont(4);
                    difference *= -1;
                    timeString = "+ ";
                }

                minutes = (int) ((difference / 1000) / 60) % 100;
                seconds = ((int)difference / 1000) - (minutes * 60);
                miliSecs = (int)((difference - (minutes * 60000) - (seconds * 1000)) / 10);

                timeString += minutes / 10 + "" + minutes % 10 + ":" + seconds / 10 + "" +
                    seconds % 10 + ":" + miliSecs / 10 + "" + miliSecs % 10;

                FontRenderer.drawString(time, (GameCanvas.screenWidth >> 1) - 55, posY += 8);
                FontRenderer.drawString(timeString, (GameCanvas.screenWidth >> 1), posY);

                // Fixed lines at h/2-40 and h/2+32 fall just above the first stage label at h/2-39
                // and the total label at h/2+33. They separate the title, the stage rows and the
                // total.
                GameCanvas.graphics.drawLine((GameCanvas.screenWidth >> 1) - 60, (GameCanvas.screenHeight >> 1) - 40,
                    (GameCanvas.screenWidth >> 1) + 60, (GameCanvas.screenHeight  >> 1) - 40);

                GameCanvas.graphics.drawLine((GameCanvas.screenWidth >> 1) - 60, (GameCanvas.screenHeight >> 1) + 32,
                    (GameCanvas.screenWidth >> 1) + 60, (GameCanvas.screenHeight  >> 1) + 32);

                break;
        }
    }

    /**
     * Draws number as three digit images inside the panel, plus a gear digit in a small rounded
     * box. Example: number 1234 and gear -1 give speed 234, digits 2, 3 and 4, and gear image 11.
     */
    public static void drawDigitPanel(int number, int gear)
    {
        int gearImage = gear;

        // Maps gear 0 to image 10 and any negative gear to image 11. Positive gears index the
        // digit images directly.
        if(gear == 0) gearImage = 10;
        else if(gear < 0) gearImage = 11;

        // Keeps the last three decimal digits, so speeds of 1000 or more wrap around: 1234 shows
        // as 234.
        int speed = number % 1000;

        switch(GameCanvas.orientation)
        {
            case 0:
                // Digits step 11 pixels apart at panel-relative x offsets 26, 15 and 4, hundreds
                // first, all 17 pixels above the panel's height from the bottom edge.
                GameCanvas.graphics.drawImage(digitImages[speed / 100], GameCanvas.screenWidth - panelImage.getWidth() - 26,
                        GameCanvas.screenHeight - panelImage.getHeight() - 17, 0);

                GameCanvas.graphics.drawImage(digitImages[((speed % 100) / 10)], GameCanvas.screenWidth - panelImage.getWidth() - 15,
                        GameCanvas.screenHeight - panelImage.getHeight() - 17, 0);

                GameCanvas.graphics.drawImage(digitImages[speed % 10], GameCanvas.screenWidth - panelImage.getWidth() - 4,
                        GameCanvas.screenHeight - panelImage.getHeight() - 17, 0);

                // The panel is drawn after the digits, so it paints over them wherever the two
                // overlap.
                GameCanvas.graphics.drawImage(panelImage, GameCanvas.screenWidth - panelImage.getWidth() - 25,
                        GameCanvas.screenHeight - panelImage.getHeight() - 5, 0);

                GameCanvas.graphics.setColor(0x00000000);
                // A black filled rounded box with a blue outline one pixel inside it, centred
                // horizontally near the bottom of the screen, frames the gear digit.
                GameCanvas.graphics.fillRoundRect((GameCanvas.screenWidth >> 1) - 7, GameCanvas.screenHeight - 23,
                           16, 17, 2, 2);

                GameCanvas.graphics.setColor(0x0000b6ff);
                GameCanvas.graphics.drawRoundRect((GameCanvas.screenWidth >> 1) - 6, GameCanvas.screenHeight - 22,
                           13, 14, 2, 2);

                // Centres the gear image on the screen's horizontal middle by subtracting half its
                // width, plus one pixel.
                GameCanvas.graphics.drawImage(digitImages[gearImage], (GameCanvas.screenWidth >> 1)
                        - (digitImages[gearImage].getWidth() >> 1) + 1, GameCanvas.screenHeight - 20, 0);

                break;
            case 1:
                // Same layout rotated 90 degrees: x is fixed at 17, and the digits step 11 pixels
                // down the screen, offset by the panel's width from the bottom.
                GameCanvas.graphics.drawRegion(digitImages[speed / 100], 0, 0, digitImages[speed / 100].getWidth(),
                        digitImages[speed / 100].getHeight(), Sprite.TRANS_ROT90, 17,
                        GameCanvas.screenHeight - panelImage.getWidth() - 29, 0);

                GameCanvas.graphics.drawRegion(digitImages[((speed % 100) / 10)], 0, 0, digitImages[((speed % 100) / 10)].getWidth(),
                        digitImages[((speed % 100) / 10)].getHeight(), Sprite.TRANS_ROT90, 17,
                            GameCanvas.screenHeight - panelImage.getWidth() - 18, 0);

                GameCanvas.graphics.drawRegion(digitImages[speed % 10], 0, 0,
                        digitImages[speed % 10].getWidth(), digitImages[speed % 10].getHeight(),
                            Sprite.TRANS_ROT90, 17, GameCanvas.screenHeight - panelImage.getWidth() - 7, 0);

                GameCanvas.graphics.drawRegion(panelImage, 0, 0, panelImage.getWidth(), panelImage.getHeight(),
                        Sprite.TRANS_ROT90, 5, GameCanvas.screenHeight - panelImage.getWidth() - 28, 0);

                GameCanvas.graphics.setColor(0x00000000);
                // The gear box moves to the middle of the left edge with width and height swapped
                // to match the rotation.
                GameCanvas.graphics.fillRoundRect(7, (GameCanvas.screenHeight >> 1) - 7,
                           17, 16, 2, 2);

                GameCanvas.graphics.setColor(0x0000b6ff);
                GameCanvas.graphics.drawRoundRect(8, (GameCanvas.screenHeight >> 1) - 6,
                           14, 13, 2, 2);

                GameCanvas.graphics.drawRegion(digitImages[gearImage], 0, 0,
                        digitImages[gearImage].getWidth(), digitImages[gearImage].getHeight(),
                        Sprite.TRANS_ROT90, 10, (GameCanvas.screenHeight >> 1) - (digitImages[gearImage].getWidth() >> 1),
                        0);

                break;
            case 2:
                // Rotated 270 degrees near the right edge. The y offsets 26, 15 and 4 run the
                // opposite way to orientation 1, and each is shifted by the width of digit image
                // 0, so that image must be loaded.
                GameCanvas.graphics.drawRegion(digitImages[speed / 100], 0, 0, digitImages[speed / 100].getWidth(),
                        digitImages[speed / 100].getHeight(), Sprite.TRANS_ROT270, GameCanvas.screenWidth - panelImage.getHeight() - 17,
                        26 + digitImages[0].getWidth(), 0);

                GameCanvas.graphics.drawRegion(digitImages[((speed % 100) / 10)], 0, 0,
                        digitImages[((speed % 100) / 10)].getWidth(), digitImages[((speed % 100) / 10)].getHeight(),
                        Sprite.TRANS_ROT270, GameCanvas.screenWidth - panelImage.getHeight() - 17,
                        15 + digitImages[0].getWidth(), 0);

                GameCanvas.graphics.drawRegion(digitImages[speed % 10], 0, 0, digitImages[speed % 10].getWidth(),
                        digitImages[speed % 10].getHeight(),
                            Sprite.TRANS_ROT270, GameCanvas.screenWidth - panelImage.getHeight() - 17,
                            4 + digitImages[0].getWidth(), 0);

                GameCanvas.graphics.drawRegion(panelImage, 0, 0, panelImage.getWidth(), panelImage.getHeight(),
                        Sprite.TRANS_ROT270, GameCanvas.screenWidth - panelImage.getHeight() - 5, 25, 0);

                GameCanvas.graphics.setColor(0x00000000);
                // The gear box moves to the middle of the right edge, 23 pixels in from it.
                GameCanvas.graphics.fillRoundRect(GameCanvas.screenWidth - 23, (GameCanvas.screenHeight >> 1) - 8,
                           17, 16, 2, 2);

                GameCanvas.graphics.setColor(0x0000b6ff);
                GameCanvas.graphics.drawRoundRect(GameCanvas.screenWidth - 22, (GameCanvas.screenHeight >> 1) - 7,
                           14, 13, 2, 2);

                // The gear digit is centred vertically on the screen's middle, using its own width
                // because the image is rotated.
                GameCanvas.graphics.drawRegion(digitImages[gearImage], 0, 0,
                        digitImages[gearImage].getWidth(), digitImages[gearImage].getHeight(),
                        Sprite.TRANS_ROT270, GameCanvas.screenWidth - 20, (GameCanvas.screenHeight >> 1) - (digitImages[gearImage].getWidth() >> 1),
                        0);
                break;
        }
    }
}
