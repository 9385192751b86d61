// Stands in for ScratchCardLayout's (codeshuffle) ScratchListener: what scratching a card reports.
package in.codeshuffle.scratchcardlayout.listener;

import in.codeshuffle.scratchcardlayout.ui.ScratchCardLayout;

public interface ScratchListener {
    void onScratchStarted();

    void onScratchProgress(ScratchCardLayout layout, int percent);

    void onScratchComplete();
}
