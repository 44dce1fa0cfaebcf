/*
 * Shows a dialog-sized consent screen whose agreement text has tappable spans that open notice,
 * update and policy pages through AgreementManager, and records the user's choice through
 * GateManager. onCreate fills the views from NoticeManager settings and tags the three buttons 1
 * (close), 2 (accept) and 3 (decline), so one onClick switch can route them. Accepting calls
 * allow() and the gate callback's onGranted, may schedule an age dialog, and finishes. Closing or
 * declining either goes straight to closeDialog (revoke, onDenied, finish) or, for some statuses
 * from getAgreementFlag, first shows a confirmation dialog from createMyDialog that hides the main
 * layout while it is up.
 */
package com.obvatix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.ly.fhhzbb.vivo.R;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.permission.GateManager;
import app.permission.dialog.CenteredDialog;
import app.sdk.core.agent.agreement.AgreementManager;
import app.config.loader2.NoticeManager;
import app.sdk.agent.core.SdkAgent;
import app.sdk.agent.core.StatsReporter;
import app.core.toast.DensityUtils;
import app.util.DeviceUtils;
import app.util.LogUtil;
import app.util.ThreadUtil;

public class ProtocolDialogActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Delay in milliseconds between acceptance and the age dialog: 1500 ms is 1.5 seconds, posted
     * on the main handler.
     */
    private static final long DELAYED_SHOW_AGE_TIP = 1500;

    /**
     * Root of the main layout; showCancelDialog makes it INVISIBLE while the confirmation dialog
     * is up, and the confirmation dialog's buttons make it VISIBLE again when the user returns to
     * this screen.
     */
    private View rootView = null;

    /**
     * Each button gets an Integer tag in onCreate (close 1, positive 2, negative 3), and onClick
     * switches on that tag rather than on view ids.
     */
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;

    /**
     * Kept in a field so the anonymous listeners passed into createMyDialog can cancel the dialog
     * they belong to; it is reassigned on every showCancelDialog call.
     */
    private Dialog cancelDialog;

    private ImageView ageAppropriateTips;

    private final String TAG = ByteXorDecoder.decode(new byte[]{}, 208);

    //年龄适配图标类型
    public int flag = 0;
    /**
     * Age dialog, kept in a field so its own button listener can cancel it.
     */
    private Dialog mLimitDialog;

    /**
     * Read from the launching intent in onCreate (default 0) and passed to every AgreementManager
     * call made from the text spans.
     */
    public int companyIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Android 8.0/8.1 且 targetSdkVersion >= 28 时不设置屏幕方向，只记录日志
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        // The condition holds only when the target is P or higher and the device runs API 26 or
        // 27, so setRequestedOrientation is skipped on exactly those two releases.
        if ((getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P) && sdkInt >= Build.VERSION_CODES.O && sdkInt < Build.VERSION_CODES.P) {
            LogUtil.logInfo(ByteStringDecoder.decode(new byte[]{}, 43), ByteXorDecoder.decode(new byte[]{}, 65));
        } else {
            setRequestedOrientation(NoticeManager.getInstance().getOrientation());
        }
        // Both the orientation request and this NoticeManager hook run before super.onCreate and
        // setContentView.
        NoticeManager.getInstance().onActivityCreated(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_protocol_dialog);
        rootView = findViewById(R.id.xbw);
        // Width MATCH_PARENT, height WRAP_CONTENT and centre gravity make the activity's window a
        // centred panel rather than a full page.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.CENTER);
        TextView privateAgreement = findViewById(R.id.lj8);
        TextView userAgreement = findViewById(R.id.kqm);
        TextView sdkAgreement = findViewById(R.id.uxu);
        // All three labels start hidden, and each becomes visible only if some page URL contains
        // its marker. When there are no URLs at all, only the user agreement label is shown.
        privateAgreement.setVisibility(View.GONE);
        userAgreement.setVisibility(View.GONE);
        sdkAgreement.setVisibility(View.GONE);
        String[] urls = NoticeManager.getInstance().pageUrls();
        if (urls != null && urls.length > 0) {
            // Each URL is tested against all three markers independently, so one URL can reveal
            // several labels, and a label shown by an earlier URL is never hidden again.
            for (int i = 0; i < NoticeManager.getInstance().pageUrls().length; i++) {
                String url = NoticeManager.getInstance().pageUrls()[i];
                if (url.contains(ByteXorDecoder.decode(new byte[]{}, 242))) {
                    userAgreement.setVisibility(View.VISIBLE);
                    userAgreement.setText(getResources().getString(R.string.jg2) + getResources().getString(R.string.rh3));
                }
                if (url.contains(ByteXorDecoder.decode(new byte[]{}, 95))) {
                    privateAgreement.setVisibility(View.VISIBLE);
                    privateAgreement.setText(getResources().getString(R.string.rec) + getResources().getString(R.string.l2z));
                }
                if (url.contains(ByteXorDecoder.decode(new byte[]{}, 203))) {
                    sdkAgreement.setVisibility(View.VISIBLE);
                    sdkAgreement.setText(getResources().getString(R.string.xrx) + getResources().getString(R.string.zya));
                }
            }
        } else {
            userAgreement.setVisibility(View.VISIBLE);
            userAgreement.setText(getResources().getString(R.string.jg2) + getResources().getString(R.string.rh3));
        }
        companyIndex = getIntent().getIntExtra(ByteXorDecoder.decode(new byte[]{}, 158), 0);
        TextView content = findViewById(R.id.kuv);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the spans would
        // be colored but inert.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // Record 0 selects the main-screen string and its offsets. The confirmation dialog builds
        // its own text with record 1.
        content.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.c31);
        closeBtn.setTag(Integer.valueOf(1));
        nagativeBtn = findViewById(R.id.o_x);
        nagativeBtn.setTag(Integer.valueOf(3));
        positiveBtn = findViewById(R.id.m95);
        positiveBtn.setTag(Integer.valueOf(2));
        // The age icon is never given a tag, so its clicks fall through to the else branch of
        // onClick.
        ageAppropriateTips = findViewById(R.id.vgj);
        LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 110), ByteXorDecoder.decode(new byte[]{}, 203) + NoticeManager.getInstance().getAgeTip());
        flag = NoticeManager.getInstance().getAgeTip();
        // Age tip values 1, 2 and 3 each show a different drawable. Any other value, including the
        // default 0, hides the icon.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.dn2));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.g0c));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.t_9));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        int agreementFlag = getAgreementFlag();
        // The decline button appears only for statuses 4, 5 and 6. Because getAgreementFlag maps
        // -1 to 6, an unset status shows it too.
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        //隐藏
        DeviceUtils.setFullScreen(this);
        StatsReporter.reportEvent(ByteXorDecoder.decode(new byte[]{}, 154));
    }

    /**
     * Returns false without calling super, so the activity's default touch handling, including
     * closing on a touch outside the window, never runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //让触摸点击失效
        return false;
    }

    /**
     * 构建协议文案，record为1时用于取消弹窗，否则用于当前页面
     */
    private SpannableStringBuilder createSpannableString(int record) {
        // An empty company name selects a different string resource. It also drops the privacy
        // range from both coloring and clicks, leaving only two active ranges.
        String appName = NoticeManager.getInstance().getCompanyName();
        String content;
        if (TextUtils.isEmpty(appName)) {
            content = getResources().getString(R.string.azo);
        } else {
            content = getResources().getString(R.string.j87);
        }
        // Fixed character offsets into the chosen resource text, end exclusive. Name covers 7 to
        // 13 (7 + 6), user agreement 14 to 20 and privacy 21 to 29 (21 + 8). They must match the
        // resource wording, and setSpan throws if an end passes the text length.
        int name_start = 7, name_count = 6;
        int user_agreement_start = 14, user_agreement_count = 6;
        int privacy_start = 21, privacy_count = 8;
        // Confirmation-dialog offsets: name 2 to 6, user agreement 7 to 11 and privacy 12 to 18,
        // matching the shorter strings chosen here.
        if (record == 1) {
            if (TextUtils.isEmpty(appName)) {
                content = getResources().getString(R.string.rb2);
            } else {
                content = getResources().getString(R.string.hnn);
            }
            name_start = 2;
            name_count = 4;
            user_agreement_start = 7;
            user_agreement_count = 4;
            privacy_start = 12;
            privacy_count = 6;
        }
        SpannableStringBuilder spanableStr = new SpannableStringBuilder();
        spanableStr.append(content);
        // Foreground colors are applied first. The ClickableSpans below then repaint the same
        // ranges in updateDrawState.
        if (!TextUtils.isEmpty(appName)) {
            spanableStr.setSpan(new ForegroundColorSpan(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 6))), name_start, name_start + name_count, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanableStr.setSpan(new ForegroundColorSpan(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 231))), user_agreement_start, user_agreement_start + user_agreement_count, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanableStr.setSpan(new ForegroundColorSpan(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 224))), privacy_start, privacy_start + privacy_count, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spanableStr.setSpan(new ForegroundColorSpan(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 101))), name_start, name_start + name_count, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spanableStr.setSpan(new ForegroundColorSpan(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 8))), user_agreement_start, user_agreement_start + user_agreement_count, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Tapping the name range reports an event and opens the notice page for companyIndex.
        spanableStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                StatsReporter.reportEvent(ByteStringDecoder.decode(new byte[]{}, 136));
                AgreementManager.getInstance().showNotice(ProtocolDialogActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super sets the default link styling. The color and underline are then
                // overridden, so the range reads as colored text rather than an underlined link.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 189)));
                ds.setUnderlineText(false);
            }
        }, name_start, name_start + name_count, 0);
        // The user-agreement range opens AgreementManager's update dialog. Here the dialog is
        // opened before the event is reported, the reverse of the first span.
        spanableStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementManager.getInstance().showUpdateDialog(ProtocolDialogActivity.this, companyIndex);
                StatsReporter.reportEvent(ByteStringDecoder.decode(new byte[]{}, 249));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 239)));
                ds.setUnderlineText(false);
            }
        }, user_agreement_start, user_agreement_start + user_agreement_count, 0);
        if (!TextUtils.isEmpty(appName)) {
            // The privacy span exists only when a company name is set, matching the third color
            // span added above.
            spanableStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AgreementManager.getInstance().showPolicy(ProtocolDialogActivity.this, companyIndex);
                    StatsReporter.reportEvent(ByteStringDecoder.decode(new byte[]{}, 252));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(ByteStringDecoder.decode(new byte[]{}, 231)));
                    ds.setUnderlineText(false);
                }
            }, privacy_start, privacy_start + privacy_count, 0);
        }
        return spanableStr;
    }


    @Override
    public void onClick(View view) {
        // Buttons carry Integer tags, so the cast unboxes 1, 2 or 3. A tagged view with another
        // value matches no case and does nothing.
        if (view.getTag() != null) {
            int tag = (int) view.getTag();
            switch (tag) {
                // Close asks for confirmation for statuses 2, 3, 5 and 6 and otherwise denies at
                // once. For example, an unset status of -1 becomes 6 and shows the confirmation
                // dialog.
                case 1: {
                    StatsReporter.reportEvent(ByteStringDecoder.decode(new byte[]{}, 12));
                    int agreementFlag = getAgreementFlag();
                    if (agreementFlag == 2 || agreementFlag == 3 || agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                }
                // Decline asks for confirmation only for statuses 5 and 6. Every other status goes
                // straight to closeDialog.
                case 3: {
                    StatsReporter.reportEvent(ByteStringDecoder.decode(new byte[]{}, 70));
                    int agreementFlag = getAgreementFlag();
                    if (agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                }
                case 2: {
                    StatsReporter.reportEvent(ByteXorDecoder.decode(new byte[]{}, 27));
                    // The grant is recorded with allow() before the callback runs, so the callback
                    // sees the granted state.
                    GateManager.getInstance(ProtocolDialogActivity.this).allow();
                    if (GateManager.getInstance(ProtocolDialogActivity.this).callback != null) {
                        GateManager.getInstance(ProtocolDialogActivity.this).callback.onGranted();
                    }
                    if (enableEighteenAgeLimit()) {
                        // The age dialog is built on SdkAgent's current context, because this
                        // activity finishes immediately below. If that context is null when the
                        // post runs, showAgeDialog does nothing.
                        ThreadUtil.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //同意后  出现年龄弹窗
                                showAgeDialog(SdkAgent.getInstance().getCurrentContext());
                            }
                        }, DELAYED_SHOW_AGE_TIP);
                    }
                    ProtocolDialogActivity.this.finish();
                    break;
                }
            }
        } else {
            // Only the age icon reaches here. flag selects which link NoticeManager returns, and
            // an empty link is ignored.
            if (view.getId() == R.id.vgj) {
                String linkUrl = NoticeManager.getInstance().getLinkUrl(ProtocolDialogActivity.this, flag);
                if (!TextUtils.isEmpty(linkUrl)) {
                    NoticeManager.getInstance().openLink(ProtocolDialogActivity.this, linkUrl);
                }
            }
        }
    }

    /**
     * 是否开启年龄限制弹窗
     */
    private boolean enableEighteenAgeLimit() {
        // A null or empty hint disables the limit. Otherwise the value is lowercased before
        // comparison, so the match ignores case.
        String enableAgeLimit = NoticeManager.getInstance().hint(ByteXorDecoder.decode(new byte[]{}, 69));
        if (TextUtils.isEmpty(enableAgeLimit)) {
            return false;
        }
        return enableAgeLimit.toLowerCase().equals(ByteXorDecoder.decode(new byte[]{}, 150));
    }

    /**
     * 取消弹窗
     *
     * @param flag 协议状态码
     */
    private void showCancelDialog(final int flag) {
        StatsReporter.reportEvent(ByteXorDecoder.decode(new byte[]{}, 37));
        // The empty icon argument is accepted but createMyDialog never reads it. The positive
        // listener repeats the accept path of onClick case 2.
        cancelDialog = createMyDialog(ProtocolDialogActivity.this, "",
                ProtocolDialogActivity.this.getString(R.string.zx4),
                ProtocolDialogActivity.this.getString(R.string.q6), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatsReporter.reportEvent(ByteXorDecoder.decode(new byte[]{}, 53));
                        cancelDialog.cancel();
                        GateManager.getInstance(ProtocolDialogActivity.this).allow();
                        if (GateManager.getInstance(ProtocolDialogActivity.this).callback != null) {
                            GateManager.getInstance(ProtocolDialogActivity.this).callback.onGranted();
                        }
                        if (enableEighteenAgeLimit()) {
                            ThreadUtil.getMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showAgeDialog(SdkAgent.getInstance().getCurrentContext());
                                }
                            }, DELAYED_SHOW_AGE_TIP);
                        }
                        ProtocolDialogActivity.this.finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatsReporter.reportEvent(ByteXorDecoder.decode(new byte[]{}, 70));
                        // Declining inside the confirmation dialog denies and finishes for
                        // statuses 3 and 6. For 2 and 5 it only returns to the main screen, so the
                        // user can choose again.
                        if (flag != 3 && flag != 6) {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        } else {
                            closeDialog();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close icon always returns to the main screen without recording any
                        // decision.
                        StatsReporter.reportEvent(ByteXorDecoder.decode(new byte[]{}, 23));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        // Non-cancelable and ignoring outside touches, so only its three controls dismiss it.
        // rootView is hidden only after show() succeeds.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * 关闭弹窗
     */
    private void closeDialog() {
        // The revoke is recorded before onDenied runs, mirroring the accept path, and only then
        // does the activity finish.
        GateManager.getInstance(this).revoke();
        if (GateManager.getInstance(this).callback != null) {
            GateManager.getInstance(this).callback.onDenied();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the screen can only be left through its buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 自定义弹窗
     */
    private Dialog createMyDialog(final Context context, String icon, String positiveCaption, String negativeCaption, View.OnClickListener positiveButtonListener, View.OnClickListener negativeButtonListener, View.OnClickListener dismissListener) {
        // The layout id is passed to the constructor and set again on the next line; the views
        // below are looked up after setContentView.
        CenteredDialog dialog = new CenteredDialog(context, 330f, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.h2p, R.style.i_9);
        dialog.setContentView(R.layout.h2p);
        TextView cv = dialog.findViewById(R.id.ocq);
        Button positive = (Button) dialog.findViewById(R.id.btn_positive);
        Button negative = (Button) dialog.findViewById(R.id.btn_negative);
        ImageView close = (AppCompatImageView) dialog.findViewById(R.id.qhe);
        //重写隐私协议文案   添加点击相应函数
        cv.setMovementMethod(LinkMovementMethod.getInstance());
        // Record 1 selects the shorter confirmation text and offsets, with the same three tap
        // actions as the main screen.
        cv.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        positive.setText(positiveCaption);
        negative.setText(negativeCaption);
        // A null listener leaves that control without a click handler. All three are non-null when
        // called from showCancelDialog.
        if (positiveButtonListener != null) {
            positive.setOnClickListener(positiveButtonListener);
        }
        if (negativeButtonListener != null) {
            negative.setOnClickListener(negativeButtonListener);
        }
        if (dismissListener != null) {
            close.setOnClickListener(dismissListener);
        }
        return dialog;
    }

    /**
     * 获取协议状态，-1时按6处理
     */
    private int getAgreementFlag() {
        // Every value other than -1 is returned unchanged, so callers compare against the raw
        // statuses 2 to 6.
        int status = AgreementManager.getInstance().getStatus();
        status = status == -1 ? 6 : status;
        return status;
    }

    /**
     * 弹出年龄适配弹窗
     *
     * @param context
     */
    private void showAgeDialog(Context context) {
        // The context comes from SdkAgent after this activity has finished, so a null context
        // silently skips the dialog.
        if (null == context) {
            return;
        }
        mLimitDialog = new Dialog(context, R.style.v5l);
        View contentView = LayoutInflater.from(context).inflate(R.layout.d1_, null);
        TextView known = (TextView) contentView.findViewById(R.id.l81);
        known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The age dialog's single button is the only way to dismiss it, since cancelling
                // is disabled below.
                mLimitDialog.cancel();
            }
        });
        mLimitDialog.setContentView(contentView);
        mLimitDialog.setCancelable(false);
        mLimitDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mLimitDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The width is a fixed 300 converted to pixels for this context, and the height follows
        // the content.
        params.width = DensityUtils.dpToPx(context, 300f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        mLimitDialog.show();
    }
}
