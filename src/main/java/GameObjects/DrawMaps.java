/*
 * Holds the current level's item grid and draws the visible columns of it moving leftward on each
 * DrawMap() call. Each drawn item is tested against the character sprite. A coin adds 10, and
 * candy or toffee adds 20; each is removed from the grid when collected. Every other drawn item
 * ends the game. MapScrollTask, started by startTimer(), animates the item sprites and lowers
 * scrollOffset, and DrawMap() turns that into a start column and a pixel offset. When the start
 * column reaches 191, the next of five level maps is loaded. After the fifth, the game ends.
 * SetInitialValues() must run before DrawMap().
 */
package GameObjects;

import MelnoVio.FullScreenAd;
import MelnoVio.GameCanvas;
import MelnoVio.LoadingCanvas;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DrawMaps //Holds Map details and its functionality
{
    private Image coinImage;
    private Image elephantImage;
    private Image tigerImage;
    private Image candyImage;
    private Image toffeeImage;
    private Image seelImage;
    private Image monkeyImage;
    private Image fireImage;
    private Image ballImage;
    private Image duckImage;

    /**
     * Package-private so MapScrollTask can advance their frames.
     */
    Sprite coinSprite;
    Sprite elephantSprite;
    Sprite tigerSprite;
    Sprite candySprite;
    Sprite toffeeSprite;
    Sprite seelSprite;
    Sprite monkeySprite;
    Sprite fireSprite;
    Sprite ballSprite;
    Sprite duckSprite;

    private int tileWidth;
    private int tileHeight;
    private int frameColumns = 4;
    private int frameRows = 1;
    private int[] frameIndices = {0, 1, 2, 3};
    private int screenWidth;
    private int screenHeight;
    /**
     * Indexed [column][row]: 200 columns of 3 rows, each a numeric item code.
     */
    private int[][] mapData;
    /**
     * 1-based level number; it reaches 6 only after level 5 finishes.
     */
    private int levelIndex;
    private Timer mapTimer;

    int drawX; //Coordinate Where the Game item is drawn
    private int drawY;
    int scrollOffset; //Used for control position of item in game play

    /**
     * Popup positions are fixed at the last pickup and then rise. MapScrollTask clears the ten and
     * twenty flags after 8 of its runs.
     */
    private int tenPopupX; //Draw 10 score
    private int tenPopupY;
    private int twentyPopupX; //Draw 20 score
    private int twentyPopupY;
    public boolean levelChange = false;
    public boolean ten = false;
    public boolean twenty = false;

    GameCanvas gameCanvas;
    public DrawMaps(GameCanvas canvas)  //MAps Constructor
    {
        gameCanvas = canvas;
        screenWidth = gameCanvas.getWidth(); //Set screen Width
        screenHeight = gameCanvas.getHeight(); //Set screen Height
        // Tile width is just under 1/6 of the screen width, rounded down to a multiple of 4, then
        // multiplied by 4 to make a 4-frame strip. That makes it a multiple of 16, so even the
        // half-size coin strip splits evenly, e.g. width 240 gives 39, then 36, so a 144 strip
        // and 36 px frames.
        tileWidth = (int) (screenWidth * 0.16666666666666663);
        // An eighth of the height, e.g. 40 for 320. With frameRows 1 it is left unchanged.
        tileHeight = (int) (screenHeight * 0.125);

        if (tileWidth % frameColumns != 0) {
            int remainder = tileWidth % frameColumns;
            tileWidth = tileWidth - remainder;
        }
        if (tileHeight % frameRows != 0) {
            int remainder = tileHeight % frameRows;
            tileHeight = tileHeight - remainder;
        }
        tileWidth = tileWidth * frameColumns;

        try //Arrange and Scale images for this game
        {
            // Coin is half a tile each way. Elephant, fire and seel are double both ways. Monkey
            // and duck are one tile wide and two tall. The rest are one tile. Each strip holds 4
            // frames.
            coinImage = LoadingCanvas.scaleImage(Image.createImage("/res/item/coin.png"),tileWidth/2,tileHeight/2);
            elephantImage = LoadingCanvas.scaleImage(Image.createImage("/res/item/elephant.png"),tileWidth*2,tileHeight*2);
            candyImage = LoadingCanvas.scaleImage(Image.createImage("/res/item/candy.png"),tileWidth,tileHeight);
            fireImage = LoadingCanvas.scaleImage(Image.createImage("/res/item/fire.png"),tileWidth*2,tileHeight*2);
            monkeyImage = LoadingCanvas.scaleImage(Image.createImage("/res/item/monkey.png"),tileWidth,tileHeight*2);
            seelImage = LoadingCanvas.scaleImage(Image.createImage("/res/item/seel.png"),tileWidth*2,tileHeight*2);
            tigerImage = LoadingCanvas.scaleImage(Image.createImage("/res/item/tiger.png"),tileWidth,tileHeight);
            toffeeImage = LoadingCanvas.scaleImage(Image.createImage("/res/item/toffee.png"),tileWidth,tileHeight);
            ballImage = LoadingCanvas.scaleImage(Image.createImage("/res/item/ball.png"),tileWidth,tileHeight);
            duckImage = LoadingCanvas.scaleImage(Image.createImage("/res/item/duck.png"),tileWidth,tileHeight*2);
        } catch (IOException ex) {
            System.out.println("Error in draw maps" + ex);
        }
        //Create Sprite for each available objects in the Game
        coinSprite = new Sprite(coinImage, tileWidth / (2 * frameColumns), tileHeight / 2);
        coinSprite.setFrameSequence(frameIndices);

        elephantSprite = new Sprite(elephantImage, (2 * tileWidth) / frameColumns, 2 * tileHeight);
        elephantSprite.setFrameSequence(frameIndices);

        tigerSprite = new Sprite(tigerImage, tileWidth / frameColumns, tileHeight);
        tigerSprite.setFrameSequence(frameIndices);

        toffeeSprite = new Sprite(toffeeImage, tileWidth / frameColumns, tileHeight);
        toffeeSprite.setFrameSequence(frameIndices);

        duckSprite = new Sprite(duckImage, tileWidth / frameColumns, 2*tileHeight);
        duckSprite.setFrameSequence(frameIndices);

        ballSprite = new Sprite(ballImage, tileWidth / frameColumns, tileHeight);
        ballSprite.setFrameSequence(frameIndices);

        fireSprite = new Sprite(fireImage, (2 * tileWidth) / frameColumns, 2 * tileHeight);
        fireSprite.setFrameSequence(frameIndices);

        monkeySprite = new Sprite(monkeyImage, tileWidth / frameColumns, 2 * tileHeight);
        monkeySprite.setFrameSequence(frameIndices);

        seelSprite = new Sprite(seelImage, 2 * tileWidth / frameColumns, 2 * tileHeight);
        seelSprite.setFrameSequence(frameIndices);

        candySprite = new Sprite(candyImage, tileWidth / frameColumns, tileHeight);
        candySprite.setFrameSequence(frameIndices);
    }
    public void SetInitialValues()
    {
        // A fresh grid on each start discards items collected in an earlier game.
        mapData = new int[200][3];
        scrollOffset = 0;
        drawX = 0;
        levelChange = false;
        ten = false;
        twenty = false;

        // Top row height; e.g. height 320, no adjustment and a 40 px toffee give 290 - 160 = 130,
        // so rows sit at 130, 170 and 210.
        drawY = (screenHeight-30)+ gameCanvas.AdsHeightAdjustment -((toffeeSprite.getHeight())*4);
        levelIndex = 1;
        loadMap(Level1.map); //At first set Level1 map
    }
    /**
     * Rewinds scrolling for a new level but keeps mapData, which loadMap() has already
     * overwritten.
     */
    public void reset()
    {
        scrollOffset = 0;
        drawX = 0;
        levelChange = false;
        ten = false;
        twenty = false;
        // DrawMap restores the SetInitialValues() formula after each column, so this height only
        // applies to the first column drawn after a level change.
        drawY = (screenHeight-50)+ gameCanvas.AdsHeightAdjustment -(toffeeSprite.getHeight()*3);
    }
    /**
     * Transposes the first 199 columns of levelMap, which is stored as 3 rows, into
     * mapData[column][row].
     */
    private void loadMap(int[][] levelMap) //According to Level update the MapData
    {
        for (int i = 0; i < 199; i++) {
            for (int j = 0; j < 3; j++) {
                mapData[i][j] = levelMap[j][i];
            }
        }
    }

    public void DrawMap(Graphics g) //Draw & Update Map
    {
        // scrollOffset only decreases from 0, so the quotient is zero or negative and drawX is the
        // leftover pixel offset. E.g. -100 with 36 px frames gives column -2, flipped to 2, and
        // drawX -28.
        int startTileX = (scrollOffset / candySprite.getWidth());
        drawX = scrollOffset % candySprite.getWidth();

        if (startTileX < 0) {
            startTileX = -startTileX;
        }
        // At column 191 this frame draws from column 0 and flags the level as finished.
        if (startTileX < 191){
            levelChange = false;
        }
       else{
            startTileX = 0;
            levelChange =true;
        }
    // Draws a screen's width of columns plus 3 extra; e.g. 240 / 36 = 6, so 9 columns.
    int endTileX = startTileX + (screenWidth / candySprite.getWidth())+3;
        for (int i = startTileX; i < endTileX; i++) {
            // drawY moves down one toffee height for every cell, empty or unknown, so the rows
            // stay aligned.
            for (int j = 0; j < 3; j++) {
                if (mapData[i][j] == 1) {
                    coinSprite.setPosition(drawX, drawY);
                    coinSprite.paint(g);

                    // Collision of the frame rectangles against the static character sprite, so
                    // Character_Class must be constructed first. The host's pixel-level test
                    // fails on frames past the first of a horizontal strip.
                    if (Character_Class.characterSprite.collidesWith(coinSprite, false)) {
                        // Clearing the cell stops the coin being drawn or scored again on later
                        // frames.
                        mapData[i][j] = 0;
                        gameCanvas.score += 10;
                        tenPopupX = drawX;
                        tenPopupY = drawY;
                        ten = true;
                    }
                    drawY += toffeeSprite.getHeight();
                }
                 else if (mapData[i][j] == 2) {
                    duckSprite.setPosition(drawX, drawY);
                    duckSprite.paint(g);

                    if (Character_Class.characterSprite.collidesWith(duckSprite, false)) {
                        gameCanvas.gameOver = true;
                    }
                    drawY += toffeeSprite.getHeight();
                }

                else if (mapData[i][j] == 4) {
                    // Double-width items with codes 4, 10 and 14 are drawn starting one column
                    // left of their cell.
                    fireSprite.setPosition(drawX-toffeeSprite.getWidth(), drawY);
                    fireSprite.paint(g);

                    if (Character_Class.characterSprite.collidesWith(fireSprite, false)) {
                        gameCanvas.gameOver = true;
                    }
                    drawY += toffeeSprite.getHeight();
                }
                else if (mapData[i][j] == 5) {
                    monkeySprite.setPosition(drawX, drawY);
                    monkeySprite.paint(g);

                    if (Character_Class.characterSprite.collidesWith(monkeySprite, false)) {
                        gameCanvas.gameOver = true;
                    }
                    drawY += toffeeSprite.getHeight();
                }

                else if (mapData[i][j] == 6) {
                    candySprite.setPosition(drawX, drawY);
                    candySprite.paint(g);

                    if (Character_Class.characterSprite.collidesWith(candySprite, false)) {
                        mapData[i][j] = 0;
                        twenty = true;
                        gameCanvas.score += 20;
                        twentyPopupX = drawX;
                        twentyPopupY = drawY;
                    }
                    drawY += toffeeSprite.getHeight();
                }
                else if (mapData[i][j] == 7) {
                    tigerSprite.setPosition(drawX, drawY);
                    tigerSprite.paint(g);

                    if (Character_Class.characterSprite.collidesWith(tigerSprite, false)) {
                        gameCanvas.gameOver = true;
                    }
                    drawY += toffeeSprite.getHeight();
                }

                else if (mapData[i][j] == 8) {
                    toffeeSprite.setPosition(drawX, drawY);
                    toffeeSprite.paint(g);

                    if (Character_Class.characterSprite.collidesWith(toffeeSprite, false)) {
                        mapData[i][j] = 0;
                        twenty = true;
                        gameCanvas.score += 20;
                        twentyPopupX = drawX;
                        twentyPopupY = drawY;
                    }
                    drawY += toffeeSprite.getHeight();
                }
                else if (mapData[i][j] == 9 || mapData[i][j] == 10) {
                    int drawXPos = drawX;

                    if (mapData[i][j] == 10) {
                        drawXPos = drawX-toffeeSprite.getWidth();
                    }

                    elephantSprite.setPosition(drawXPos, drawY);
                    elephantSprite.paint(g);

                    if (Character_Class.characterSprite.collidesWith(elephantSprite, false)) {
                        gameCanvas.gameOver = true;
                    }
                    drawY += toffeeSprite.getHeight();
                }
                else if (mapData[i][j] == 13) {
                    ballSprite.setPosition(drawX, drawY);
                    ballSprite.paint(g);

                    if (Character_Class.characterSprite.collidesWith(ballSprite, false)) {
                        gameCanvas.gameOver = true;
                    }
                    drawY += toffeeSprite.getHeight();
                }
                else if (mapData[i][j] == 14) {
                    seelSprite.setPosition(drawX-toffeeSprite.getWidth(), drawY);
                    seelSprite.paint(g);

                    if (Character_Class.characterSprite.collidesWith(seelSprite, false)) {
                        gameCanvas.gameOver = true;
                    }
                    drawY += toffeeSprite.getHeight();
                }

                else {drawY += toffeeSprite.getHeight();}
            }
            // Back to the row 0 height for the next column.
            drawY = (screenHeight-30)+ gameCanvas.AdsHeightAdjustment -(toffeeSprite.getHeight()*4);
            drawX += toffeeSprite.getWidth();
        }

        // The popup moves up 3 px on each DrawMap() call until MapScrollTask clears the flag.
        if (ten) {
            g.setFont(gameCanvas.GameScreenFont);
            g.setColor(255, 255, 0);
            g.drawString("10+", tenPopupX, tenPopupY, Graphics.TOP | Graphics.LEFT);
            tenPopupY -= 3;
        }
        if (twenty) {
            g.setFont(gameCanvas.GameScreenFont);
            g.setColor(255, 255, 0);
            g.drawString("20+", twentyPopupX, twentyPopupY, Graphics.TOP | Graphics.LEFT);
            twentyPopupY -= 3;
        }
        //Level Change
        if (levelChange) {

                levelIndex ++;
                GameCanvas.LevelChange = true;

                if (levelChange && GameCanvas.LevelChange) {

                    levelChange = false;
                    // Switches to the full-screen ad only when an ad image is loaded, and pauses
                    // play.
                    if (FullScreenAd.adImage != null) {
                        GameCanvas.CurrentScreen = GameCanvas.FsaScreen;
                        GameCanvas.playing = false;
                    }
                    // Levels 2 to 5 load their map and rewind scrolling. Reaching 6 ends the game
                    // with no new map.
                    if (levelIndex == 2) {
                        loadMap(Level2.map);
                        reset();
                    } else if (levelIndex == 3) {
                        loadMap(Level3.map);
                        reset();
                    } else if (levelIndex == 4) {
                        loadMap(Level4.map);
                        reset();
                    } else if (levelIndex == 5) {
                        loadMap(Level5.map);
                        reset();
                    }
                    else if(levelIndex == 6)
                    {   gameCanvas.gameOver = true; }
                }
        }
    }
    /**
     * The null check prevents a second timer. MapScrollTask runs every 70 ms after a 10 ms delay.
     */
    public void startTimer() {
        if (mapTimer == null) {
            mapTimer = new Timer();
            mapTimer.schedule(new MapScrollTask(this), 10, 70);
        }
    }
    /**
     * Nulling the field lets startTimer() create a new timer afterwards.
     */
    public void stopTimer() {
        if (mapTimer != null) {
            mapTimer.cancel();
            mapTimer = null;
        }
    }
}
