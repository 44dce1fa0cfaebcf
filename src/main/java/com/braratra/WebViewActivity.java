/*
 * Shows an ad or landing page in a WebView, using either HTML read from an asset (when the
 * intent's open type maps to an asset name) or a URL from the intent extras; with neither, it
 * shows a toast and finishes. onCreate sets up WebView settings, orientation, zoom and text zoom
 * from intent extras and then picks the content; only on the URL path does it install PageClient,
 * ChromeClient, DownloadHandler and JsBridge. PageClient and the retry text share loadState: a
 * load error sets it to 1 so the error layout stays visible, and a retry resets it to 0 before
 * reloading. ChromeClient stores the file-chooser callback in filePathCallback, which
 * onActivityResult answers and then clears. JsBridge and onFreegetButtonClick report back to the
 * caller through setResult codes 2 and 3.
 */
package com.braratra;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ly.fhhzbb.vivo.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.sdk.agent.core.SdkAgent;
import app.parcel.ParcelItem;
import app.download.work.DownloadTaskManager;
import app.util.ConfigManager;
import app.util.EncryptedAssetLoader;
import app.util.LogUtil;
import app.util.StringCodec;

public class WebViewActivity extends Activity {
    /**
     * Set by ChromeClient.onShowFileChooser and cleared by onActivityResult once answered; while
     * non-null, a chooser request is pending.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Receives the latest page progress from ChromeClient.onProgressChanged, from 0 to 100.
     */
    public int chooserState;
    public WebView webView;
    public View loadingView = null;
    /**
     * Links the chooser launched in startFileChooser to the check in onActivityResult; 0x9001 is
     * 36865.
     */
    private static final int REQUEST_FILE_CHOOSER = 0x9001;
    public TextView retryText;
    public RelativeLayout errorLayout;
    /**
     * 0 while loading normally and 1 after onReceivedError; onPageFinished shows the error layout
     * only when it is 1, and the retry listener sets it back to 0.
     */
    public int loadState = 0;
    /**
     * Asset HTML chosen in onCreate; whether it is empty decides between loading this HTML and
     * loading the URL extra.
     */
    public String htmlContent = "";

    /**
     * 文件选择
     */
    public final void startFileChooser() {
        // Builds the picker intent from decoder strings for action, category and MIME type,
        // wrapped in a chooser, so the result returns to onActivityResult under
        // REQUEST_FILE_CHOOSER.
        Intent i = new Intent(ByteStringDecoder.decode(new byte[]{}, 6));
        i.addCategory(ByteStringDecoder.decode(new byte[]{}, 153));
        i.setType(ByteStringDecoder.decode(new byte[]{}, 134));
        startActivityForResult(Intent.createChooser(i,
                ByteStringDecoder.decode(new byte[]{}, 200)), REQUEST_FILE_CHOOSER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String requestCodeStr = ByteXorDecoder.decode(new byte[]{}, 231) +
                requestCode + ByteStringDecoder.decode(new byte[]{}, 63);
        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 128), requestCodeStr);
        // RESULT_OK answers only the chooser request, RESULT_CANCELED answers any request with
        // null, and any other result code returns early and leaves the callback pending.
        switch (resultCode) {
            case RESULT_OK:
                // An OK result for another request code returns before the clear below, so a
                // pending callback stays set.
                if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
                    return;
                }
                // A null intent gives an array holding one null Uri, not a null array.
                Uri result = (data == null ? null : data.getData());
                filePathCallback.onReceiveValue(new Uri[]{result});
                break;
            case RESULT_CANCELED:
                if (null == filePathCallback) {
                    return;
                }
                filePathCallback.onReceiveValue(null);
                break;
            default:
                return;
        }
        // Cleared after answering so a later result cannot call the same callback a second time.
        filePathCallback = null;
    }

    @Override
    public void onBackPressed() {
        // Back always finishes the activity; it never steps back through WebView history.
        this.finish();
    }

    public void onCloseButtonClick(View view) {
        // Sends the close button through onBackPressed so it ends the activity the same way Back
        // does.
        this.onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getPackageName();
        setContentView(R.layout.ce1);
        loadingView = findViewById(R.id.okb);
        errorLayout = findViewById(R.id.vht);
        retryText = findViewById(R.id.rc4);
        // Starts hidden; only PageClient and the retry listener change it afterwards.
        errorLayout.setVisibility(View.GONE);
        TextView textView = findViewById(R.id.loading_text_id);
        // Replaces the loading text unless the device language equals the decoder's language code;
        // a missing text view is skipped.
        if (textView != null && !getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(ByteXorDecoder.decode(new byte[]{}, 156))) {
            textView.setText(ByteStringDecoder.decode(new byte[]{}, 100));
        }

        webView = findViewById(R.id.g10);
        webView.setBackgroundColor(Color.WHITE);
        // 初始化设置
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for page scripts and for the JsBridge methods added later to be
        // callable.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        //自适应屏幕显示
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // setSafeBrowsingEnabled exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }

        // Three string extras drive the rest: url is the fallback page; openType picks
        // orientation, asset file and close-button layout; adType picks zoom, text zoom and header
        // text.
        Intent receivedIntent = getIntent();
        String url = receivedIntent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, 68));
        String openType = receivedIntent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, 241));
        String adType = receivedIntent.getStringExtra(ByteXorDecoder.decode(new byte[]{}, 136));
        // Locks portrait for one openType value; any exception from setRequestedOrientation is
        // ignored so the page still loads.
        if (ByteStringDecoder.decode(new byte[]{}, 158).equals(openType)) {//竖屏
            try {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception x) {
            }
        }
        // Built-in zoom is on only for two adType values; null, empty or any other adType turns it
        // off.
        if (!TextUtils.isEmpty(adType) && (adType.equals(ByteXorDecoder.decode(new byte[]{}, 167))
                || adType.equals(ByteStringDecoder.decode(new byte[]{}, 248)))) {
            webSettings.setBuiltInZoomControls(true);
        } else {
            webSettings.setBuiltInZoomControls(false);
        }
        Configuration mConfiguration = getResources().getConfiguration();//获取设置的配置信息
        int orientation = mConfiguration.orientation; //获取屏幕方向

        // Landscape leaves text zoom at its default; only portrait with the matching adType
        // changes it.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            if (!TextUtils.isEmpty(adType) && adType.equals(ByteXorDecoder.decode(new byte[]{}, 48))) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                // Text zoom scales screen width against 860 px and caps at 230 percent: a 720 px
                // screen gives 720/860 ≈ 0.837, rounded to 0.84, so (int)(230*0.84) = 193; at 860
                // px or wider the ratio is capped at 1, giving 230.
                BigDecimal webScallRatio = new BigDecimal(screenWidth / 860f);
                double webScallRatioPar = Math.min(webScallRatio.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), 1);
                int textZoom = (int) (230 * webScallRatioPar);

                webSettings.setTextZoom(textZoom);
            }
        }
        htmlContent = "";
        try {
            // Only two openType values map to an asset name; any other value leaves filename empty
            // and skips asset loading.
            String filename = "";
            if (TextUtils.equals(ByteStringDecoder.decode(new byte[]{}, 19), openType)) {
                filename = ByteStringDecoder.decode(new byte[]{}, 47);
            } else if (TextUtils.equals(ByteStringDecoder.decode(new byte[]{}, 103), openType)) {
                filename = ByteStringDecoder.decode(new byte[]{}, 55);
            }
            LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 219), ByteXorDecoder.decode(new byte[]{}, 198) + filename);
            if (!TextUtils.isEmpty(filename)) {
                // The asset name is mapped through ConfigManager before the loader reads it.
                filename = ConfigManager.getInstance(this).lookupKey(filename);
                LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{},141), ByteStringDecoder.decode(new byte[]{},239) + filename);

                // Only the first entry is used; a null or empty list leaves htmlContent empty, so
                // the URL path takes over.
                List<String> dataResult = EncryptedAssetLoader.loadAssetEntries(SdkAgent.getInstance().getContext(), "", filename);
                if (dataResult != null && dataResult.size() > 0) {
                    htmlContent = dataResult.get(0);
                    // Load mode 3 yields usable text as is; every other mode applies
                    // StringCodec.decode twice.
                    if (EncryptedAssetLoader.getLoadMode() != 3) {
                        htmlContent = StringCodec.decode(StringCodec.decode(dataResult.get(0)));
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure in lookup, loading or decoding is printed and treated like no asset, so
            // the URL path is used.
            e.printStackTrace();
        }
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 163), ByteStringDecoder.decode(new byte[]{}, 188) + htmlContent.length());
        // Asset HTML wins over url; the loading view is hidden right away because no PageClient is
        // installed on this path to hide it later.
        if (!TextUtils.isEmpty(htmlContent)) {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            webView.loadDataWithBaseURL("", htmlContent, ByteStringDecoder.decode(new byte[]{}, 83), ByteStringDecoder.decode(new byte[]{}, 72), null);
        } else if (url != null) {
            webView.loadUrl(url);
        } else {
            // With neither HTML nor URL, shows a toast whose text depends on the device language
            // and finishes; finish does not return, so the rest of onCreate still runs.
            String appMsg = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 227)) ? ByteXorDecoder.decode(new byte[]{}, 56) : ByteStringDecoder.decode(new byte[]{}, 26);
            Toast.makeText(this, appMsg, Toast.LENGTH_SHORT).show();
            this.finish();
        }
        LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 120), ByteStringDecoder.decode(new byte[]{}, 0) + url);

        // Copied into a final local so the anonymous listener can use it.
        final String pageUrl = url;
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Fades the tapped view from transparent to opaque over 300 ms as tap feedback.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0, 1).setDuration(300).start();
                //如果webview是空不作处理
                if (getWebView(WebViewActivity.this) != null) {
                    getErrorLayout(WebViewActivity.this).setVisibility(View.GONE);
                    // With no URL, as on the asset path, a tap only hides the error layout and
                    // reloads nothing.
                    if (!TextUtils.isEmpty(pageUrl)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        // Reset before reloading so that onPageFinished after a successful retry
                        // does not show the error layout again.
                        setLoadState(WebViewActivity.this, 0);
                        getWebView(WebViewActivity.this).loadUrl(pageUrl);
                    }
                }
            }
        });

        // 仅在未使用内置 HTML 时设置客户端和 JS 接口
        if (TextUtils.isEmpty(htmlContent)) {
            // These clients exist only on the URL path, so loading, error, download and
            // script-bridge handling apply only to remote pages.
            WebViewClient mWebClient = new PageClient();
            webView.setWebViewClient(mWebClient);
            webView.setWebChromeClient(new ChromeClient());
            webView.setDownloadListener(new DownloadHandler());
            // Page scripts reach the JsBridge methods as properties of a global named by this
            // decoder string.
            webView.addJavascriptInterface(new JsBridge(), ByteXorDecoder.decode(new byte[]{}, 164));
        }
        // A non-null adType sets the header text here; onReceivedTitle replaces it only when
        // adType is null or empty.
        if (adType != null) {
            TextView textAd = findViewById(R.id.h6b);
            textAd.setText(adType);
        }
        // Any non-null openType removes the close button and stretches the WebView over the
        // parent, below view lz8, with no margins.
        if (openType != null) {
            ImageButton closeButton = findViewById(R.id.f8b);
            if (closeButton != null) {
                // Removal happens only when the button has a parent; the WebView layout change
                // runs either way.
                ViewGroup parentView = (ViewGroup) closeButton.getParent();
                if (null != parentView)
                    parentView.removeView(closeButton);
                RelativeLayout.LayoutParams lp
                        = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );

                lp.addRule(RelativeLayout.BELOW, R.id.lz8);
                lp.setMargins(0, 0, 0, 0);
                // RelativeLayout params are used because the BELOW rule only works inside a
                // RelativeLayout parent.
                webView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Static accessors give the inner classes and listener access to instance fields; each setter
     * returns the value it stored.
     */
    public static int setLoadState(WebViewActivity activity, int i) {
        return activity.loadState = i;
    }

    public static int getLoadState(WebViewActivity activity) {
        return activity.loadState;
    }

    /**
     * Takes a raw ValueCallback, so the Uri[] type is not checked here.
     */
    public static ValueCallback setFilePathCallback(WebViewActivity activity,  ValueCallback valueCallback) {
        return activity.filePathCallback = valueCallback;
    }

    public static RelativeLayout getErrorLayout(WebViewActivity activity) {
        return activity.errorLayout;
    }

    public static WebView getWebView(WebViewActivity activity) {
        return activity.webView;
    }

    public static void chooseFile(WebViewActivity activity) {
        activity.startFileChooser();
    }

    public static int setChooserState(WebViewActivity activity, int i) {
        return activity.chooserState = i;
    }

    /**
     * Drives the loading and error views through the page lifecycle: started shows loading and
     * hides errors, an error sets loadState to 1 and shows the error layout, and finished hides
     * loading and shows errors again if loadState is 1.
     */
    public class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 160), ByteXorDecoder.decode(new byte[]{}, 208));
            if (null != loadingView) {
                loadingView.setVisibility(View.GONE);
            }
            // The error handler loads replacement URLs, and their onPageStarted hides the error
            // layout; this check shows it again when those loads finish.
            if (getLoadState(WebViewActivity.this) == 1) {
                if (null != getErrorLayout(WebViewActivity.this))
                    getErrorLayout(WebViewActivity.this).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 51), ByteXorDecoder.decode(new byte[]{}, 198));
            // Runs for every new load, including retries and the replacement loads made after an
            // error.
            getErrorLayout(WebViewActivity.this).setVisibility(View.GONE);
            if (null != loadingView) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 241),
                    ByteStringDecoder.decode(new byte[]{}, 59) + description);
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 218),
                    ByteStringDecoder.decode(new byte[]{}, 4) + failingUrl);

            // Marks the failure so onPageFinished keeps the error layout shown.
            setLoadState(WebViewActivity.this, 1);
            if (null != loadingView) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                // Replaces the failed page by loading two decoder-built URLs one after the other.
                view.loadUrl(ByteXorDecoder.decode(new byte[]{}, 128));
                getWebView(WebViewActivity.this).loadUrl(ByteXorDecoder.decode(new byte[]{}, 7) + ByteStringDecoder.decode(new byte[]{}, 10));
            }
            if (getErrorLayout(WebViewActivity.this) != null)
                getErrorLayout(WebViewActivity.this).setVisibility(View.VISIBLE);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Both request and error may be null, so each is checked before logging.
            if (error != null) {
                String message = ByteXorDecoder.decode(new byte[]{}, 79) + error.getErrorCode()
                        + ByteXorDecoder.decode(new byte[]{}, 195) + error.getDescription();
                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 113), message);
            }

            if (request != null) {
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 169),
                        ByteStringDecoder.decode(new byte[]{}, 218) + request.getUrl());
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 59),
                        ByteXorDecoder.decode(new byte[]{}, 190) + request.getMethod());
                // Logs each request header as key and value.
                for (Map.Entry<String, String> entry : request.getRequestHeaders().entrySet()) {
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 11),
                            ByteXorDecoder.decode(new byte[]{}, 250) + entry.getKey() + ByteStringDecoder.decode(new byte[]{}, 124) + entry.getValue());
                }
            }
            // The super call forwards main-frame errors to the legacy overload, which drives the
            // error UI; subresource errors are only logged.
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 216), ByteStringDecoder.decode(new byte[]{}, 119));
            // getStatusCode, getReasonPhrase and request.getUrl all need API 21, hence the version
            // checks.
            if (errorResponse != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 131),
                        ByteXorDecoder.decode(new byte[]{}, 248) + errorResponse.getStatusCode());
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 147),
                        ByteStringDecoder.decode(new byte[]{}, 108) + errorResponse.getReasonPhrase());
            }
            if (request != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 71),
                        ByteXorDecoder.decode(new byte[]{}, 172) + request.getUrl());
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 71),
                    ByteStringDecoder.decode(new byte[]{}, 230) + error.getPrimaryError());
            // Cancels the load on every certificate error instead of proceeding, so such pages do
            // not load.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 196),
                    ByteXorDecoder.decode(new byte[]{}, 94) + url);
            // Any navigation hides the error layout before the URL is routed.
            getErrorLayout(WebViewActivity.this).setVisibility(View.GONE);
            // URLs with either decoder prefix load in the WebView (false); others go to an
            // external activity (true); if startActivity throws, returning false lets the WebView
            // try the URL itself.
            if (url.startsWith(ByteStringDecoder.decode(new byte[]{}, 253))
                    || url.startsWith(ByteXorDecoder.decode(new byte[]{}, 141))) {
                return false;
            }
            try {
                Uri mUri = Uri.parse(url);
                Intent mIntent =
                        new Intent(ByteXorDecoder.decode(new byte[]{}, 152), mUri);
                startActivity(mIntent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 14),
                    ByteXorDecoder.decode(new byte[]{}, 225) + message);
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            String title = ByteStringDecoder.decode(new byte[]{}, 159);
            String buttonText = ByteStringDecoder.decode(new byte[]{}, 213);
            String language = getResources().getConfiguration().locale.getLanguage();
            // Title and button text switch to the second string set unless the device language
            // equals the decoder's language code.
            if (!language.equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 187))) {
                title = ByteXorDecoder.decode(new byte[]{}, 216);
                buttonText = ByteStringDecoder.decode(new byte[]{}, 150);
            }
            builder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(buttonText, null);
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     android.view.KeyEvent event) {
                    LogUtil.logVerbose(ByteStringDecoder.decode(new byte[]{}, 255),
                            ByteStringDecoder.decode(new byte[]{}, 194) + keyCode + ByteStringDecoder.decode(new byte[]{}, 99) + event);
                    return true;
                }
            });
            builder.setCancelable(false);
            builder.create().show();
            // Confirms right after showing, so the page script continues without waiting for the
            // user to tap the button.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 20),
                    ByteXorDecoder.decode(new byte[]{}, 117) + newProgress);
            // Stores the progress value from 0 to 100 in chooserState.
            setChooserState(WebViewActivity.this, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 37),
                    ByteXorDecoder.decode(new byte[]{}, 190) + title);
            // Reads the adType extra again on each title change, using a key from a separate
            // decoder call.
            Intent receivedIntent = getIntent();
            String adType = receivedIntent.getStringExtra(ByteXorDecoder.decode(new byte[]{}, 251));
            TextView textAd = findViewById(R.id.h6b);
            //只有不指定文本时才由内容页中的标题动态设置显示文本
            if (adType == null || adType.length() == 0) {
                textAd.setText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {

            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 71),
                    ByteStringDecoder.decode(new byte[]{}, 50));
            // Stores the callback before launching the picker; returning true tells the WebView
            // the callback will be answered later.
            WebViewActivity.this.setFilePathCallback(WebViewActivity.this,filePathCallback);
            WebViewActivity.this.chooseFile(WebViewActivity.this);
            return true;
        }


    }

    /**
     * Keeps at most one confirm dialog; mPendingUrl holds the URL the dialog will download when
     * confirmed.
     */
    public class DownloadHandler implements DownloadListener {
        public Dialog mPendingDownloadDialog;
        public String mPendingUrl;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Only the URL is used; user agent, disposition, MIME type and length are ignored.
            showDownloadConfirm(url);
        }

        public final void showDownloadConfirm(String url) {
            // Set before the null check, so a download that arrives while the dialog is open
            // replaces the target without opening a second dialog.
            mPendingUrl = url;
            if (mPendingDownloadDialog == null) {
                String dlTitle = ByteStringDecoder.decode(new byte[]{}, 16);
                String dlMsg = ByteXorDecoder.decode(new byte[]{}, 17);
                String dlYes = ByteXorDecoder.decode(new byte[]{}, 84);
                String dlNo = ByteStringDecoder.decode(new byte[]{}, 42);
                String ln = getResources().getConfiguration().locale.getLanguage();
                // The dialog strings switch to the second set unless the device language equals
                // the decoder's language code.
                if (!ln.equalsIgnoreCase(ByteXorDecoder.decode(new byte[]{}, 26))) {
                    dlTitle = ByteStringDecoder.decode(new byte[]{}, 125);
                    dlMsg = ByteStringDecoder.decode(new byte[]{}, 150);
                    dlYes = ByteStringDecoder.decode(new byte[]{}, 251);
                    dlNo = ByteXorDecoder.decode(new byte[]{}, 63);
                }
                mPendingDownloadDialog = new AlertDialog.Builder(WebViewActivity.this)
                        .setTitle(dlTitle)
                        .setMessage(dlMsg)
                        .setPositiveButton(dlYes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startDownload(mPendingUrl);
                                // All three exits (yes, no and cancel) clear the dialog field so
                                // the next download builds a fresh dialog.
                                mPendingDownloadDialog = null;
                            }
                        })
                        .setNegativeButton(dlNo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPendingDownloadDialog = null;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                mPendingDownloadDialog = null;
                            }
                        })
                        .show();
                // Taps outside do not dismiss the dialog; Back still cancels it through the cancel
                // listener.
                mPendingDownloadDialog.setCanceledOnTouchOutside(false);
            }
        }

        /**
         * Builds a ParcelItem with the URL as label and a language-dependent subtitle, then queues
         * a TaskInfo for that URL with the subtitle as extra data.
         */
        public final void startDownload(String url) {
            ParcelItem avState = new ParcelItem();
            avState.scale = 0;
            avState.offset = 0;
            avState.flags = 1;
            String ln = getResources().getConfiguration().locale.getLanguage();
            if (ln.equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 24))) {
                avState.subtitle = ByteXorDecoder.decode(new byte[]{}, 250);
            } else {
                avState.subtitle = ByteXorDecoder.decode(new byte[]{}, 99);
            }
            avState.label = url;
            avState.state = 0;
            DownloadTaskManager Manager = DownloadTaskManager.getInstance(WebViewActivity.this);
            DownloadTaskManager.TaskInfo Task = new DownloadTaskManager.TaskInfo(avState.label);
            Task.setExtraData(avState.subtitle);
            // The tag ends with the current time in milliseconds, so repeated downloads of the
            // same URL get distinct tags.
            Task.setTag(ByteStringDecoder.decode(new byte[]{}, 160) + System.currentTimeMillis());
            Manager.addTask(Task);
        }
    }

    /**
     * Methods are callable from page JavaScript through the interface name set in onCreate.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void openWeb(String data) {
            // Opens the given data as a Uri with a decoder-built action; any exception, such as no
            // matching activity, is swallowed and the page gets no error.
            String action = ByteStringDecoder.decode(new byte[]{}, 124);
            try {
                Uri mUri = Uri.parse(data);
                Intent intent = new Intent(action, mUri);
                startActivity(intent);
            } catch (Exception ex) {
            }
        }

        @JavascriptInterface
        public void goback() {
            // Lets the page close the activity the same way Back does.
            WebViewActivity.this.onBackPressed();
        }

        @JavascriptInterface
        public void jumpTo(String path) {
            Intent intent = new Intent();
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 244), path);

            // Sets result code 3 with the path extra but keeps the activity open; the caller gets
            // it only once the activity finishes.
            WebViewActivity.this.setResult(3, intent);
        }

        @JavascriptInterface
        public void giveReward(String result) {
            Intent intent = new Intent();
            intent.putExtra(ByteXorDecoder.decode(new byte[]{}, 99), result);

            // Sets result code 2 with the result extra; like jumpTo, it does not finish the
            // activity.
            WebViewActivity.this.setResult(2, intent);
        }
    }

    public void onFreegetButtonClick(View view) {
        // Sets code 2 with no data and finishes, so the caller gets code 2 without the extra that
        // giveReward attaches.
        WebViewActivity.this.setResult(2);
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the Back key and finishes through onBackPressed, so the WebView never handles
        // Back itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
