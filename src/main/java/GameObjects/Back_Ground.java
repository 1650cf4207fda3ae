/*
 * Draws a scrolling backdrop from two tiles of two images: a back layer, and a running layer drawn
 * 30 px higher plus the ad height adjustment. SetInitialValues() places the tiles one Background
 * width apart and sets the scroll step from the screen height. Each paint() draws both layers.
 * While play is active it then moves both tiles left, and puts them back once tile 0 has moved one
 * full width off the left edge. The X offsets are shared by both layers and by every instance.
 */
package GameObjects;

import MelnoVio.GameCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Back_Ground extends Canvas
{
    /**
     * paint() uses indexes 0 and 1 directly, so a different count changes the arrays but not what
     * is drawn.
     */
    private int tileCount = 2;
    private int scrollSpeed;
    /**
     * Static, so all instances share one set of offsets; SetInitialValues() must run before
     * paint() or these arrays are still null.
     */
    private static int[] offsetX;
    private static int[] offsetY;
    private Sprite[] backSprites;
    private Sprite[] runningSprites;

    private GameCanvas gameCanvas;
    public Back_Ground(GameCanvas gamecanvas)
    {
        gameCanvas = gamecanvas;
        LoadImage();
    }

    public void SetInitialValues()
    {
        // Step in pixels per paint, about 2.08% of screen height; e.g. a height of 320 gives 6.66,
        // which is truncated to 6.
        scrollSpeed = (int)(gameCanvas.screenH * 0.02083333333333333);
        offsetX = new int[tileCount];
        offsetY = new int[tileCount];

        // Tiles sit side by side; e.g. a Background width of 240 gives offsets 0 and 240.
        int x = 0;
        for (int i = 0; i < tileCount; i++)
        {
            offsetX[i] = x;
            x += gameCanvas.Background.getWidth();
            offsetY[i] = 0;
        }
    }
    public void LoadImage() // Change Running_Background and Background variable for Changing images
    {
        // Both images on gameCanvas must be loaded before construction. Each sprite has one frame
        // the size of its whole image.
        backSprites = new Sprite[tileCount];
        runningSprites = new Sprite[tileCount];

        for (int i = 0; i < tileCount; i++) {
            backSprites[i] = new Sprite(gameCanvas.Background, gameCanvas.Background.getWidth(), gameCanvas.Background.getHeight());
            runningSprites[i] = new Sprite(gameCanvas.Running_Background, gameCanvas.Running_Background.getWidth(), gameCanvas.Running_Background.getHeight());
        }
    }

    public void paint(Graphics g)
    {
        backSprites[0].setFrame(0);
        backSprites[0].setPosition(offsetX[0], offsetY[0]);
        backSprites[0].paint(g);
        backSprites[1].setFrame(0);
        backSprites[1].setPosition(offsetX[1], offsetY[1]);
        backSprites[1].paint(g);

        runningSprites[0].setFrame(0);
        // The running layer reuses the back layer's X offsets, so it scrolls in step with it.
        runningSprites[0].setPosition(offsetX[0], (offsetY[0]-30)+gameCanvas.AdsHeightAdjustment);
        runningSprites[0].paint(g);
        runningSprites[1].setFrame(0);
        runningSprites[1].setPosition(offsetX[1], (offsetY[0]-30)+gameCanvas.AdsHeightAdjustment);
        runningSprites[1].paint(g);

        // Scrolling also needs no level change in progress and gameCanvas.ok to be true.
        if(GameCanvas.beginGame && GameCanvas.playing && !gameCanvas.gameOver)
        {
            if(!GameCanvas.LevelChange)
            if(gameCanvas.ok) {

                for (int i = 0; i < tileCount; i++) {
                    // E.g. with width 240 and step 6, tile 0 reaches -240 after 40 scrolling
                    // paints and both tiles reset to 0 and 240.
                    offsetX[i] -= scrollSpeed;

                    // Once tile 0 has moved a full width off the left edge, both tiles return to
                    // their start positions, and neither moves further this paint.
                    if (offsetX[0] <= -gameCanvas.Background.getWidth()) {

                        int x = 0;
                        for (int j = 0; j < tileCount; j++) {
                            offsetX[j] = x;
                            x += gameCanvas.Background.getWidth();
                            offsetY[j] = 0;
                        }
                        break;
                    }
                }
            }
        }
    }
}
