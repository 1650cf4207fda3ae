/*
 * Timer task that, while play is active, advances every item sprite one frame and moves the map
 * left by about 2.08% of the screen height when gameCanvas.ok is true. It also times out the score
 * popups. When play is not active, it only copies scrollOffset into drawX.
 */
package GameObjects;

import MelnoVio.GameCanvas;

import java.util.TimerTask;

final class MapScrollTask extends TimerTask
{
  private DrawMaps map;
  /**
   * Count runs since a popup appeared; at 8 runs, about 560 ms at a 70 ms period, the popup is
   * hidden.
   */
  private int tenTicks = 0;
  private int twentyTicks = 0;

  public MapScrollTask(DrawMaps drawMaps) {
        map = drawMaps;

  }
    public final void run()
    {
        if ((GameCanvas.beginGame) && (GameCanvas.playing) && (!GameCanvas.ready)&& (!GameCanvas.LevelChange)&& (!map.gameCanvas.gameOver)) {
            map.monkeySprite.nextFrame();
            map.coinSprite.nextFrame();
            map.ballSprite.nextFrame();
            map.duckSprite.nextFrame();
            map.elephantSprite.nextFrame();
            map.fireSprite.nextFrame();
            map.seelSprite.nextFrame();
            map.tigerSprite.nextFrame();
            map.candySprite.nextFrame();
            map.toffeeSprite.nextFrame();

            // Only the scrollOffset step depends on ok; drawX is still refreshed on the next line.
            if(map.gameCanvas.ok)
            map.scrollOffset -= (int)(0.02083333333333333*map.gameCanvas.screenH); //Item Scrolling Speed
            map.drawX = map.scrollOffset;

            if (map.ten) {
                tenTicks++;
                if (tenTicks == 8) {
                    map.ten = false;
                    tenTicks = 0;
                }
            }
            if (map.twenty) {
                twentyTicks++;
                if (twentyTicks == 8) {
                    map.twenty = false;
                    twentyTicks = 0;
                }
            }
        }
        else{
            map.drawX = map.scrollOffset;
        }
    }
}
