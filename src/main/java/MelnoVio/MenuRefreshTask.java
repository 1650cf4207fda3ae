package MelnoVio;

import java.util.TimerTask;

final class MenuRefreshTask extends TimerTask {
    private MenuCanvas menuCanvas;
    private int frameCounter = 1;

    public MenuRefreshTask(MenuCanvas menuCanvas) {
        this.menuCanvas = menuCanvas;
    }

    @Override
    public final void run() {
        // Repaint the menu
        menuCanvas.mypaint();

        // Set default ad and logo images if they are null
        if (MenuCanvas.adImage == null) {
            // Falls back to tempImg only while an image is null, so an image that is already set
            // is kept.
            MenuCanvas.adImage = MenuCanvas.tempImg;
            MenuCanvas.adUrl = "https://www.gamesite.example";
        }
        if (MenuCanvas.logoImage == null) {
            MenuCanvas.logoImage = MenuCanvas.tempImg;
            MenuCanvas.logoUrl = "https://www.gamesite.example";
        }

        // Refresh ads every 25 frames
        if (frameCounter % 25 == 0) {
            menuCanvas.getAds();
            // Resetting to 0 and then adding 1 below returns the counter to its start value of 1,
            // so getAds runs on every 25th run.
            frameCounter = 0;
        }
        frameCounter++;
    }
}
