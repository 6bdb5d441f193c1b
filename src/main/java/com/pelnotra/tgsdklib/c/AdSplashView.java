/*
 * Builds a full-screen ad inside a dialog from the shared AdContent singleton: either a stretched
 * image read from a local file or a WebView fed by a URL or inline HTML, then a blank touch layer
 * and a close button stacked on top. Taps on the touch layer report onClick to AdEvents and open a
 * browsable link, and the close button reports onClose. On each layout pass the view resizes the
 * dialog window so the content fits the screen while keeping the size from the first pass. All
 * children are built in the constructor, so AdContent must be filled before the view is created.
 */
package com.pelnotra.tgsdklib.c;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelnotra.tgsdklib.reward.TGADRewardConfig;
import com.pelnotra.tgsdklib.utils.DensityUtil;
import com.pelnotra.tgsdklib.utils.ScreenSize;
import com.pelnotra.tgsdklib.utils.TGADUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;

import org.json.JSONObject;

public class AdSplashView extends RelativeLayout {
    /**
     * Only ever counts from 0 to 1: it marks whether origWidth and origHeight have been captured
     * by the first onLayout call.
     */
    int layoutCount;
    /**
     * Right and bottom edges from the first layout pass; both stay 0 until then, and onLayout
     * treats 0 as "not yet known".
     */
    private int origWidth;
    private int origHeight;
    /**
     * The dialog whose window onLayout resizes and whose context supplies the screen size.
     */
    private final Dialog dialog;

    public AdSplashView(Context context, Dialog dialog) {
        super(context);
        this.origWidth = 0;
        this.origHeight = 0;
        this.layoutCount = 0;
        this.dialog = dialog;
        // The listener fields are set by their initializers before this body runs, so setupContent
        // can attach them. Children added later draw above earlier ones, so setupContent's order
        // (content, touch layer, close button) decides which view gets the touch.
        this.setupContent();
    }

    /**
     * The lint suppression covers enabling JavaScript in the WebView branch.
     */
    @SuppressLint(value = {"SetJavaScriptEnabled"})
    private void setupContent() {
        ImageView imageView;
        RelativeLayout.LayoutParams imageParams;
        int sdkVersion = Build.VERSION.SDK_INT;
        AssetManager assetManager = this.getContext().getAssets();
        AdContent adContent = AdContent.getInstance();
        // If data is null, the image branch throws inside its try and reports "ImageResource is
        // null", the WebView branch reports "WebView loadurl error", and the touch layer below is
        // not added.
        JSONObject dataObject = adContent.data;
        if(adContent.isImage) {
            try {
                imageView = new ImageView(this.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // optString returns "" for a missing key instead of throwing, so an exception here
                // comes mainly from null data.
                Uri imageUri = Uri.fromFile(new File(adContent.data.optString("imagePath")));
                imageView.setImageURI(imageUri);
                imageParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                this.addView(imageView, imageParams);
            } catch (Exception e) {
                e.printStackTrace();
                AdEvents.getInstance().onError("ImageResource is null");
            }
        } else {
            WebView webView = new WebView(this.getContext());
            // A failing setter is swallowed, so the WebView is still attached with whatever
            // settings were applied before it.
            try {
                // setMixedContentMode exists only from API 21, hence the version check.
                if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.getSettings().setUseWideViewPort(true);
                // 1024 * 20 = 20480, and 20480 * 1024L = 20,971,520 bytes, a 20 MB cache cap.
                webView.getSettings().setAppCacheMaxSize(1024L * (1024 * 20));
                webView.getSettings().setAppCacheEnabled(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                // Cached content is preferred even when it is stale.
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webView.getSettings().setAllowFileAccess(true);
                // These two setters exist only from API 16.
                if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                    webView.getSettings().setAllowFileAccessFromFileURLs(false);
                    webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                }
                webView.getSettings().setBlockNetworkImage(false);
                webView.getSettings().setDomStorageEnabled(true);
            } catch (Exception e) {

            }
            // The overrides only call super; having a WebViewClient at all keeps page navigation
            // inside this WebView instead of handing it to another app.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                    super.onPageStarted(view, s, bitmap);
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                }

            });
            try {
                String htmlResource = dataObject.optString("HTMLResource");
                String staticResource = dataObject.optString("StaticResource");
                // An empty value or the literal text "null" counts as absent. Example:
                // HTMLResource "" with StaticResource "<p>x</p>" loads that markup inline; if both
                // are empty nothing is loaded, but the WebView is still added.
                if (TextUtils.isEmpty(htmlResource) || "null".equals(htmlResource)) {
                    if (!TextUtils.isEmpty(staticResource)) {
                        String baseUrl = null;
                        String mimeType = "text/html";
                        String encoding = "utf-8";
                        // With a null base URL the markup is loaded as data with no origin and no
                        // history URL.
                        webView.loadDataWithBaseURL(baseUrl, staticResource, mimeType, encoding, baseUrl);
                    }
                } else {
                    // HTMLResource is stored URL-encoded, so "%2F" decodes to "/" before loading.
                    String url = URLDecoder.decode(htmlResource, "UTF-8");
                    webView.loadUrl(url);
                }
                imageParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // The WebView is added only if decoding and loading did not throw; otherwise the
                // view has no content layer.
                addView(webView, imageParams);
            } catch (Exception e) {
                AdEvents.getInstance().onError("WebView loadurl error");
            }
        }

        try {
            View touchableView = new View(getContext());
            // The touch layer is added only when data exists, but its click listener below is set
            // either way.
            if (dataObject != null) {
                try {
                    LayoutParams touchableLayoutParams;
                    String touchAreaSize = dataObject.optString("touchArea");
                    // "3" gives a strip over the bottom third of the view; any other value,
                    // including a missing key, covers the whole view.
                    if ("3".equals(touchAreaSize)) {
                        // getHeight() is still 0 before the first layout, so the strip is sized to
                        // a third of the height on each layout, at the parent's bottom.
                        touchableLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getHeight() / 3);
                        touchableLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
                        addOnLayoutChangeListener(new OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                LayoutParams params = (LayoutParams) touchableView.getLayoutParams();
                                // Example: top 0 and bottom 1500 give a height of 500. The params
                                // are reassigned only when the height differs, because
                                // setLayoutParams triggers another layout and this check stops
                                // that from looping.
                                if (params.height != (bottom - top) / 3) {
                                    params.height = (bottom - top) / 3;
                                    touchableView.setLayoutParams(params);
                                }
                            }
                        });
                    } else {
                        touchableLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    }
                    addView(touchableView, touchableLayoutParams);
                } catch (Exception e) {
                    // If building the sized params fails, the layer falls back to covering the
                    // whole view.
                    addView(touchableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
            }
            touchableView.setOnClickListener(clickListener);
            Button closeButton = new Button(getContext());
            // The close icon is read from the app's assets; if that fails the outer catch swallows
            // it and no close button is added, though the touch layer is already in place.
            InputStream inputStream = assetManager.open("tg_close.png");
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            // setBackground needs API 16; below that the button is added without the icon.
            if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                closeButton.setBackground(bitmapDrawable);
            }
            int buttonSizeDP = 31;
            // A 31 dp square, converted to pixels by DensityUtil, placed in the top-right corner
            // with 10 dp right and top margins.
            LayoutParams closeButtonParams = new LayoutParams(DensityUtil.dpToPx(getContext(), buttonSizeDP), DensityUtil.dpToPx(getContext(), buttonSizeDP));
            closeButtonParams.addRule(ALIGN_PARENT_RIGHT);
            int buttonRightMarginDP = 10;
            closeButtonParams.rightMargin = (DensityUtil.dpToPx(getContext(), buttonRightMarginDP));
            int buttonTopMarginDP = 10;
            closeButtonParams.topMargin = (DensityUtil.dpToPx(getContext(), buttonTopMarginDP));
            addView(closeButton, closeButtonParams);
            closeButton.setOnClickListener(this.closeListener);
        } catch (Exception exception) {
        }
    }

    /**
     * Only reports the close event to AdEvents; this view does not dismiss the dialog itself.
     */
    private OnClickListener closeListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            AdEvents.getInstance().onClose();
        }
    };


    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            AdEvents.getInstance().onClick();
            AdContent adContent = AdContent.getInstance();
            if (adContent.data == null) {
                return;
            }
            try {
                String appStoreClickThrough = adContent.data.optString("appStoreClickThrough");
                if (TGADRewardConfig.getInstance().playedAppInstalled && !TextUtils.isEmpty(appStoreClickThrough)) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreClickThrough));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector makes the system resolve the intent only
                    // by action, category and data.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // Any failure here, such as no app handling the URI, is swallowed by the catch
                    // below.
                    AdSplashView.this.getContext().startActivity(intent);
                    return;
                }

                String clickThrough = adContent.data.optString("clickThrough");
                // A missing key gives "", which decodes to "" and returns at the next check.
                String urlStr = URLDecoder.decode(clickThrough, "UTF-8");
                if (TextUtils.isEmpty(urlStr)) {
                    return;
                }
                if (!urlStr.contains("http")) {
                    return;
                }
                Uri intentUri = Uri.parse(urlStr);
                String scheme = intentUri.getScheme();
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    return;
                }
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, intentUri);
                viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                viewIntent.setComponent(null);
                viewIntent.setSelector(null);
                AdSplashView.this.getContext().startActivity(viewIntent);
            } catch (Exception e) {
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * r and b are edge coordinates used as width and height; they equal the size only when l and t
     * are 0.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        try {
            if(layoutCount == 0){
                origWidth = r;
                origHeight = b;
                layoutCount ++;
            }

            ScreenSize screenSize = new ScreenSize(this.dialog.getContext());
            TGADUtil.warning("View width:  " + screenSize.getWidth() + "\nheight:  " + screenSize.getHeight());
            int newWidth = screenSize.getWidth();
            int newHeight = screenSize.getHeight();
            // keep the size from the first layout pass
            if(origWidth != 0 && origHeight != 0){
                // The first-pass size is restored only when both edges differ from it; if just one
                // changed, the current values are used.
                if(origWidth != r && origHeight != b){
                    r = origWidth;
                    b = origHeight;
                }
            }

            // Scales to fit the screen by the larger overflow. Example: r 1080, b 2400 on a
            // 1080x1920 screen gives widthRatio 1.0 and heightRatio 1.25, so newWidth = 1080 /
            // 1.25 = 864 and the height stays 1920. A view smaller than the screen in both
            // directions keeps its own size.
            if (r >= newWidth && b >= newHeight) {
                float widthRatio = r / (float) newWidth;
                float heightRatio = b / (float) newHeight;
                if (widthRatio >= heightRatio) {
                    newHeight = (int) (b / widthRatio);
                } else {
                    newWidth = (int) (r / heightRatio);
                }
            } else if (r >= newWidth) {
                float widthRatio = r / (float) newWidth;
                newHeight = (int) (b / widthRatio);
            } else if (b >= newHeight) {
                float heightRatio = b / (float) newHeight;
                newWidth = (int) (r / heightRatio);
            } else {
                newWidth = r;
                newHeight = b;
            }

            TGADUtil.warning("onLayout: \nr:  " + newWidth + "\nb:  " + newHeight);
            Window window = this.dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = newWidth;
                layoutParams.height = newHeight;
                // Resizing the window can cause another layout pass, which repeats this
                // calculation from the same first-pass size and so gives the same result.
                window.setAttributes(layoutParams);
            }
        }catch (Exception e){

        }
    }
}
