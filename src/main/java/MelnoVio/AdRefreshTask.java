/*
 * Timer task that increments the WrapperAd's shared repaintCounter and repaints it on every run,
 * and hands control to its adHandler and reloads the ad once the counter reaches its limit.
 */
package MelnoVio;

import java.util.TimerTask;

final class AdRefreshTask extends TimerTask {
    private WrapperAd wrapperAd;

    public AdRefreshTask(WrapperAd wrapperAd) {
        this.wrapperAd = wrapperAd;
    }

    @Override
    public final void run() {
        wrapperAd.repaintCounter++;

        // After 30 ticks, leave the ad screen
        if (wrapperAd.repaintCounter >= 30) {
            // isLoaded only chooses which handler method is called; the ad is reloaded after
            // either one.
            if (wrapperAd.isLoaded) {
                wrapperAd.adHandler.continueAfterAd();
            } else {
                wrapperAd.adHandler.continueWithoutAd();
            }
            wrapperAd.reloadAd();
        }

        wrapperAd.repaint();
        wrapperAd.serviceRepaints();
    }
}
