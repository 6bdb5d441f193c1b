package com.pelnotra.tgsdklib.c;

/**
 * Hands what AdSplashView reports on to the caller's listener; with none set, nothing happens.
 */
public final class AdEvents {
    private static AdEvents instance;
    private Listener listener;

    public interface Listener {
        void onClick();

        void onClose();

        void onError(String message);
    }

    public AdEvents() {
        super();
    }

    public static AdEvents getInstance() {
        if (AdEvents.instance == null) {
            AdEvents.instance = new AdEvents();
        }
        return AdEvents.instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onClick() {
        if (this.listener != null) {
            this.listener.onClick();
        }
    }

    public void onClose() {
        if (this.listener != null) {
            this.listener.onClose();
        }
    }

    public void onError(String message) {
        if (this.listener != null) {
            this.listener.onError(message);
        }
    }
}
