/*
 * Builds and shows the update prompt. A run with showNow false only reposts a fresh task after two
 * seconds. The shown run reads the type from the helper's config: an empty type ends the run, and
 * type 0 only marks NoticeManager as loaded. Types 1 and 2 hand off to the helper's icon dialog
 * when a named resource exists, or else build a dialog from dialog_update. Both types check
 * PrefsCache for a file path saved under the url, and the config's downloaded flag carries the
 * install-or-download state between button clicks.
 */
package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talmetec.EventReporter;
import com.ly.fhhzbb.vivo.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.config.loader2.NoticeManager;
import app.core.toast.DensityUtils;
import app.util.PrefsCache;
import app.util.ThreadUtil;

/**
 * All four values are fixed at construction; the delayed path builds a second instance instead of
 * changing showNow.
 */
public class UpdateDialogTask implements Runnable {

    /**
     * The helper's config supplies the type and description, while the config field supplies the
     * url and the downloaded and forceUpdate flags.
     */
    public final UpdateDialogHelper helper;
    public final boolean showNow;
    public final Activity activity;
    public final UpdateConfig config;

    public UpdateDialogTask(UpdateDialogHelper helper, boolean showNow, Activity activity, UpdateConfig config) {
        this.helper = helper;
        this.showNow = showNow;
        this.activity = activity;
        this.config = config;
    }


    @Override
    public void run() {
        // Reposts a new task with showNow true through ThreadUtil.postMainDelayed after 2000 ms,
        // so that second run takes the else branch.
        if (!showNow) {
            ThreadUtil.postMainDelayed(new Runnable() {
                @Override
                public void run() {
                    new UpdateDialogTask(helper, true, activity, config).run();
                }
            }, 2000L);
        } else {
            if (UpdateDialogHelper.getConfig(helper) != null) {
                // A null or empty type ends the run with nothing shown and NoticeManager left
                // untouched.
                if (TextUtils.isEmpty(UpdateDialogHelper.getConfig(helper).getType())) {
                    return;
                }
                // parseInt throws NumberFormatException on non-numeric type text.
                final int type = Integer.parseInt(UpdateDialogHelper.getConfig(helper).getType());
                // Type 0 shows no dialog but still marks NoticeManager's config as loaded.
                if (type == 0) {
                    NoticeManager.getInstance().setConfigLoaded(true);
                    return;
                }
                Resources res = activity.getResources();
                String packageName = activity.getPackageName();
                // getIdentifier returns 0 when no resource matches the decoded name and type, so
                // only a positive id takes the icon dialog path.
                int resId = res.getIdentifier(ByteStringDecoder.decode(new byte[]{}, 242), ByteStringDecoder.decode(new byte[]{}, 201), packageName);

                if (resId > 0) {
                    UpdateDialogHelper.showIconDialog(helper, activity, resId, config, type);
                } else {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    final LinearLayout root = (LinearLayout) inflater.inflate(R.layout.dialog_update, null);
                    final ImageView ivIcon = root.findViewById(R.id.iv_icon);
                    final TextView tvTittle = root.findViewById(R.id.tv_tittle);
                    final TextView tvDesc = root.findViewById(R.id.tv_desc);
                    final TextView tvLeft = root.findViewById(R.id.tv_left_btn);
                    final TextView tvRight = root.findViewById(R.id.tv_right_btn);
                    final ProgressBar bar = root.findViewById(R.id.tv_bar);

                    final Dialog dialog = new Dialog(activity, R.style.UpdateDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so the back key and outside touches cannot close it; only
                    // the code paths here can.
                    dialog.setCancelable(false);
                    int max = DensityUtils.dipToPx(activity, 300.0F);
                    // Narrow screens get 90% of their width instead of the fixed 300dp
                    if (dialog.getWindow() != null) {
                        DisplayMetrics metrics = new DisplayMetrics();
                        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int screenWidth = metrics.widthPixels;

                        if (max > screenWidth) {
                            // For example, if 300dp is 900 px on a 720 px wide screen, max becomes
                            // 720 * 9 / 10 = 648; the integer division rounds down.
                            max = screenWidth * 9 / 10;
                        }
                    }
                    // -2 is WRAP_CONTENT for the height, and gravity 17 is Gravity.CENTER, so the
                    // content is centered at the computed width.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(max, -2);
                    lp.gravity = 17;
                    dialog.setContentView(root, lp);
                    Drawable icon = activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo());
                    ivIcon.setImageDrawable(icon);
                    tvTittle.setText(ByteStringDecoder.decode(new byte[]{}, 200));
                    // Lets a long description scroll inside the text view.
                    tvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
                    tvDesc.setText(UpdateDialogHelper.getConfig(helper).getDescription());
                    if (type == 1) {
                        String url = config.getUrl();
                        // The path saved for this url decides the starting state. A missing path
                        // or a deleted file means download first; otherwise the bar is filled to
                        // 100 and the path is kept as the button tag for install.
                        String fileName = PrefsCache.getString(ByteXorDecoder.decode(new byte[]{}, 220), url, "");
                        if (TextUtils.isEmpty(fileName) || !new File(fileName).exists()) {
                            // Both branches clear downloaded; forceUpdate only changes the left
                            // button's label.
                            if (config.getForceUpdate()) {
                                config.setDownloaded(false);
                                tvLeft.setText(ByteXorDecoder.decode(new byte[]{}, 50));
                            } else {
                                config.setDownloaded(false);
                                tvLeft.setText(ByteXorDecoder.decode(new byte[]{}, 101));

                            }
                        } else {
                            config.setDownloaded(true);
                            tvLeft.setText(ByteStringDecoder.decode(new byte[]{}, 44));
                            tvLeft.setTag(fileName);
                            bar.setProgress(100);
                        }
                        tvLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The flag decides between installing the tagged path and
                                // downloading. After install it is cleared, and only the label is
                                // restored after 10000 ms, so the next click goes to the download
                                // branch unless the flag is set again.
                                if (config.getDownloaded()) {
                                    tvLeft.setText(ByteXorDecoder.decode(new byte[]{}, 233));
                                    config.setDownloaded(false);
                                    String tag = (String) tvLeft.getTag();
                                    UpdateDialogHelper.install(tag);
                                    ThreadUtil.postMainDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvLeft.setText(ByteStringDecoder.decode(new byte[]{}, 44));
                                        }
                                    }, 10000L);
                                } else {
                                    tvLeft.setText(ByteXorDecoder.decode(new byte[]{}, 101));
                                    // Type 1 passes the title view to showProgressBar; type 2
                                    // passes null there.
                                    UpdateDialogHelper.showProgressBar(helper, tvLeft, tvTittle, bar, type);
                                }
                            }
                        });
                        tvRight.setText(ByteStringDecoder.decode(new byte[]{}, 134));
                        tvRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On type 1 this marks the config as loaded, finishes the activity
                                // and reports the event with the type, without dismissing the
                                // dialog itself.
                                NoticeManager.getInstance().setConfigLoaded(true);
                                if (type == 1) {
                                    activity.finish();
                                    Map<String, Object> properties = new HashMap<String, Object>();
                                    properties.put(ByteXorDecoder.decode(new byte[]{}, 153), type);
                                    EventReporter.reportEventWithObjects(ByteXorDecoder.decode(new byte[]{}, 247), properties);
                                }
                            }
                        });
                    } else if (type == 2) {
                        // Type 2 uses the same saved-file check as type 1. Its left button
                        // dismisses the dialog before installing, and its right button dismisses
                        // instead of finishing the activity.
                        String url = config.getUrl();
                        String fileName = PrefsCache.getString(ByteStringDecoder.decode(new byte[]{}, 157), url, "");
                        if (TextUtils.isEmpty(fileName) || !new File(fileName).exists()) {
                            if (config.getForceUpdate()) {
                                config.setDownloaded(false);
                                tvLeft.setText(ByteXorDecoder.decode(new byte[]{}, 108));
                            } else {
                                config.setDownloaded(false);
                                tvLeft.setText(ByteStringDecoder.decode(new byte[]{}, 165));
                            }
                        } else {
                            bar.setProgress(100);
                            tvLeft.setText(ByteXorDecoder.decode(new byte[]{}, 121));
                            config.setDownloaded(true);
                            tvLeft.setTag(fileName);
                        }
                        tvLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (config.getDownloaded()) {
                                    // Dismissing runs the listener attached after show, which
                                    // marks NoticeManager as loaded.
                                    dialog.dismiss();
                                    tvLeft.setText(ByteXorDecoder.decode(new byte[]{}, 233));
                                    config.setDownloaded(false);
                                    String tag = (String) tvLeft.getTag();
                                    UpdateDialogHelper.install(tag);
                                    ThreadUtil.postMainDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvLeft.setText(ByteStringDecoder.decode(new byte[]{}, 44));
                                        }
                                    }, 10000L);
                                } else {
                                    tvLeft.setText(ByteXorDecoder.decode(new byte[]{}, 101));

                                    UpdateDialogHelper.showProgressBar(helper, tvLeft, null, bar, type);
                                }
                            }
                        });
                        tvRight.setText(ByteStringDecoder.decode(new byte[]{}, 57));
                        tvRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (type == 2) {
                                    NoticeManager.getInstance().setConfigLoaded(true);
                                    dialog.dismiss();
                                    Map<String, Object> properties = new HashMap<String, Object>();
                                    properties.put(ByteXorDecoder.decode(new byte[]{}, 153), type);
                                    EventReporter.reportEventWithObjects(ByteXorDecoder.decode(new byte[]{}, 247), properties);
                                }
                            }
                        });
                    } else {
                        // Any other type returns after the dialog is built but before it is shown
                        // or the event is reported.
                        return;
                    }
                    // Reports the same event name and type property as the button handlers, once
                    // each time the dialog is about to be shown.
                    Map<String, Object> properties = new HashMap<String, Object>();
                    properties.put(ByteXorDecoder.decode(new byte[]{}, 153), type);
                    EventReporter.reportEventWithObjects(ByteXorDecoder.decode(new byte[]{}, 247), properties);

                    // The listener is attached after show but still covers every later dismiss,
                    // including those in the type 2 button handlers.
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            NoticeManager.getInstance().setConfigLoaded(true);
                        }
                    });
                }
            }
        }
    }

}
