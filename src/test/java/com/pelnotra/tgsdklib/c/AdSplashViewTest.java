package com.pelnotra.tgsdklib.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.pelnotra.tgsdklib.reward.TGADRewardConfig;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class AdSplashViewTest {
    private Activity activity;
    private Dialog dialog;
    private final int[] clicks = new int[1];
    private final int[] closes = new int[1];

    @Before
    public void setUp() {
        this.activity = Robolectric.buildActivity(Activity.class).setup().get();
        this.dialog = new Dialog(this.activity);
        TGADRewardConfig.getInstance().playedAppInstalled = false;
        AdEvents.getInstance().setListener(new AdEvents.Listener() {
            @Override
            public void onClick() {
                clicks[0]++;
            }

            @Override
            public void onClose() {
                closes[0]++;
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    private AdSplashView show(JSONObject data, boolean isImage) {
        AdContent.getInstance().data = data;
        AdContent.getInstance().isImage = isImage;
        AdSplashView view = new AdSplashView(this.activity, this.dialog);
        this.dialog.setContentView(view);
        this.dialog.show();
        return view;
    }

    private <T extends View> T child(ViewGroup parent, Class<T> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).getClass() == type) {
                return type.cast(parent.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * The host's native decoder can't read the file descriptor that setImageURI opens for a file;
     * a descriptor that can't seek makes Android's decoder read it as a stream instead.
     */
    @Implements(Os.class)
    public static class UnseekableOs {
        @Implementation
        protected static long lseek(FileDescriptor fd, long offset, int whence) throws ErrnoException {
            throw new ErrnoException("lseek", OsConstants.ESPIPE);
        }
    }

    @Test
    @Config(shadows = UnseekableOs.class)
    public void imageAdFillsTheView() throws Exception {
        File image = File.createTempFile("splash", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        AdSplashView view = show(new JSONObject().put("imagePath", image.getPath()), true);

        ImageView imageView = child(view, ImageView.class);
        assertEquals(8, imageView.getDrawable().getIntrinsicWidth());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, imageView.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, imageView.getLayoutParams().height);
    }

    @Test
    public void htmlAdLoadsTheDecodedResourceElseTheStaticMarkup() throws Exception {
        String page = "https://ads.example/ad?id=1&x=a b";
        AdSplashView view = show(new JSONObject().put("HTMLResource", URLEncoder.encode(page, "UTF-8")), false);
        assertEquals(page, shadowOf(child(view, WebView.class)).getLastLoadedUrl());

        String markup = "<html><body>ad</body></html>";
        view = show(new JSONObject().put("StaticResource", markup), false);
        assertEquals(markup, shadowOf(child(view, WebView.class)).getLastLoadDataWithBaseURL().data);
    }

    private Intent click(JSONObject data) {
        child(show(data, false), View.class).performClick();
        return shadowOf(this.activity).getNextStartedActivity();
    }

    @Test
    public void clickThroughFollowsTheRules() throws Exception {
        JSONObject data = new JSONObject()
                .put("appStoreClickThrough", "market://details?id=game")
                .put("clickThrough", "https://ads.example/landing");

        TGADRewardConfig.getInstance().playedAppInstalled = true;
        assertEquals("market://details?id=game", click(data).getDataString());

        TGADRewardConfig.getInstance().playedAppInstalled = false;
        Intent web = click(data);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://ads.example/landing", web.getDataString());

        assertNull(click(new JSONObject().put("clickThrough", "ftp://ads.example/http")));
        assertEquals(3, this.clicks[0]);

        AdSplashView view = show(new JSONObject().put("touchArea", "3"), false);
        shadowOf(Looper.getMainLooper()).idle();
        View strip = child(view, View.class);
        assertTrue(strip.getHeight() > 0);
        assertEquals(view.getHeight() / 3, strip.getHeight());
        assertEquals(view.getHeight(), strip.getBottom());
    }

    @Test
    public void closeButtonReportsClose() throws Exception {
        child(show(new JSONObject(), false), Button.class).performClick();
        assertEquals(1, this.closes[0]);
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void layoutFitsTheDialogToTheScreen() throws Exception {
        AdSplashView view = show(new JSONObject(), false);

        view.layout(0, 0, 2160, 1080);

        WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
        assertEquals(1080, attributes.width);
        assertEquals(540, attributes.height);
    }
}
