package app.admob;

final class BannerShowRunnable implements Runnable {
    private AdManager manager;

    BannerShowRunnable(AdManager ad) {
        this.manager = ad;
    }

    @Override
    public final void run() {
        // Checked again because several posts may be queued before the first one runs. gravity is
        // read at run time.
        if (!manager.bannerPopup.isShowing()) {
            manager.bannerPopup.showAtLocation(manager.rootLayout, AdManager.gravity, 0, 0);
        }
    }
}
