/*
 * Builds a three-frame character sprite about a third of the screen wide and a quarter high. While
 * play is active it bobs that sprite up and down at x = 0 between an upper and a lower limit. The
 * sprite is a static field that CharacterAnimTask and DrawMaps read directly, so this class must
 * be built before they use it. SetInitialValues() starts the sprite just above the top edge and
 * moving down. StartTimer() starts the frame animation.
 */
package GameObjects;

import MelnoVio.GameCanvas;
import MelnoVio.LoadingCanvas;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Character_Class
{
    private Image characterImage;
    private Timer animTimer;
    private boolean movingUp = false;
    private boolean movingDown = false;
    private int frameColumns = 3;
    private int frameRows = 1;
    /**
     * Static, so a later LoadImage() on any instance replaces the sprite every other class sees.
     */
    static Sprite characterSprite;
    private int[] frameSequence = {0, 1, 2};
    private int posY;
    private int startY;
    private int moveSpeed;
    private int canvasWidth;
    private int canvasHeight;
    private int spriteWidth;
    private int spriteHeight;

    GameCanvas canvas;
    public Character_Class( GameCanvas canvas)
    {
        this.canvas = canvas;
        canvasHeight = this.canvas.getHeight();
        canvasWidth = this.canvas.getWidth();
        LoadImage();
        // The speed base is the larger screen side. Each paint moves the sprite by 1/64 of it,
        // e.g. 320 gives 5 px.
        if(canvasHeight > canvasWidth)
        {
        moveSpeed = canvasHeight;
        }
        else
            moveSpeed = canvasWidth;
    }
    public void SetInitialValues()
    {
        movingUp = false;
        movingDown = true;
        startY = 0;
        posY = -characterSprite.getHeight();
    }
    public void LoadImage()
    {
        // Frame width is rounded down to a multiple of 3 and then multiplied by 3 to make the
        // strip. E.g. a width of 240 gives 80, then 78, so a 234 px strip with 78 px frames.
        spriteWidth = (int) (canvasWidth * 0.3333333333333333);
        spriteHeight = (int) (canvasHeight * 0.25);

        if (spriteWidth % frameColumns != 0) {
            int remainder = spriteWidth % frameColumns;
            spriteWidth = spriteWidth - remainder;
        }
        if (spriteHeight % frameRows != 0) {
            int remainder = spriteHeight % frameRows;
            spriteHeight = spriteHeight - remainder;
        }
        spriteWidth = spriteWidth * frameColumns;

        try
        {
            characterImage = LoadingCanvas.scaleImage(Image.createImage("/res/item/charac.png"),spriteWidth,spriteHeight);
        }
        catch (IOException ex)
        {
            System.out.println("Error in character class");
        }

        characterSprite = new Sprite(characterImage, spriteWidth / frameColumns, spriteHeight);
        characterSprite.setFrameSequence(frameSequence);
    }
    public void paint(Graphics g)
    {
        if(!GameCanvas.LevelChange) {
            if (!GameCanvas.boom_Flag) {
                if (GameCanvas.beginGame && GameCanvas.playing && !GameCanvas.ready && !canvas.gameOver) {
                    // Only one of the two direction branches runs on each paint, because the flags
                    // are exclusive after SetInitialValues().
                    if (movingUp && !movingDown) {
                        // Turns downward once posY is at or above a fifth of the height, e.g. 64
                        // on a 320 screen.
                        if (posY < (canvasHeight-30)+ canvas.AdsHeightAdjustment && posY <= canvasHeight / 5) {
                            movingUp = false;
                            movingDown = true;
                        } else {
                            double deltaTime = 0.015625;
                            posY -= (int) (moveSpeed * deltaTime);
                        }
                    }
                    if (movingDown && !movingUp) {
                        // Lower limit is height minus 30, minus an eighth of the height, plus the
                        // ad adjustment, minus the sprite height. E.g. with a height of 320, no
                        // adjustment and an 80 px sprite: 290 - 40 - 80 = 170.
                        if (posY > 30 + canvas.AdsHeightAdjustment && posY >= (canvasHeight - 30) - (int) (0.125 * canvasHeight) + canvas.AdsHeightAdjustment - characterSprite.getHeight()) {
                            movingDown = false;
                            movingUp = true;
                        } else {
                            double deltaTime = 0.015625;
                            posY += (int) (moveSpeed * deltaTime);
                        }
                    }
                }
            }
        }
        // Position and drawing happen on every call, so the sprite stays visible, frozen, during a
        // level change, boom or game over.
        characterSprite.setPosition(0, posY);
        characterSprite.paint(g);
    }

    public void StartTimer()
    {
        // The null check keeps repeated calls from starting a second timer. Frames then advance
        // every 100 ms after a 50 ms delay.
        if (animTimer == null) {
            animTimer = new Timer();
            animTimer.schedule(new CharacterAnimTask(this), 50, 100);
        }
    }
}
