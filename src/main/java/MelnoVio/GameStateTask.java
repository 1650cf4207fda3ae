package MelnoVio;

import java.util.TimerTask;

final class GameStateTask extends TimerTask {
    private GameCanvas gameCanvas;
    private int readyFrameCounter = 0;
    private int gameOverFrameCounter = 0;

    public GameStateTask(GameCanvas gameCanvas) {
        this.gameCanvas = gameCanvas;
    }

    @Override
    public final void run() {
        // Manage game readiness and transitions
        if ((!GameCanvas.beginGame || !GameCanvas.playing || gameCanvas.gameOver) && GameCanvas.ready) {
            // Never reset, so this switch to beginGame and playing happens only once per task, on
            // the 20th qualifying run.
            readyFrameCounter++;
            if (readyFrameCounter == 20) {
                GameCanvas.ready = false;
                GameCanvas.beginGame = true;
                GameCanvas.playing = true;
            }
        }

        // Manage game over transitions
        if (gameCanvas.gameOver) {
            // Checked with == rather than >=, so the screen changes once, on the 20th game-over
            // run, while the counter keeps growing.
            gameOverFrameCounter++;
            if (gameOverFrameCounter == 20) {
                GameCanvas.CurrentScreen = GameCanvas.RScreen;
            }
        }

        // Paint the game canvas
        gameCanvas.mypaint();
    }
}
