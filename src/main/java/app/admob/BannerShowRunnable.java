package app.admob;

final class BannerShowRunnable implements Runnable {
    private AdManager manager;

    BannerShowRunnable(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Checked again because several posts, or a hideBanner, may come before this runs. gravity
        // is read at run time.
        if (AdManager.bannerVisible && !manager.bannerPopup.isShowing()) {
            manager.bannerPopup.showAtLocation(manager.rootLayout, AdManager.gravity, 0, 0);
        }
    }
}
