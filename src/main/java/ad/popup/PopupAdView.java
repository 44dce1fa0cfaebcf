package ad.popup;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ly.fhhzbb.vivo.R;
import com.sztz.agh.xxy.wqe.DeviceUtil;
import com.widget.aspect.AspectRatioLayout;

import java.util.Random;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.ads.bridge.AdContainerManager;
import app.ad.nativead.NativeAdData;
import app.ad.nativead.NativeAdViewHolder;
import ad.banner.view.AbstractNativeAdView;
import ads.support.ViewUtils;
import app.core.toast.DensityUtils;
import app.core.toast.ScreenUtil;
import app.sdk.agent.base.module.EventTracker;
import ads.sdk.api.BannerApi;
import app.util.IntPair;
import app.util.LogUtil;
import app.sdk.agent.core.SdkAgent;
import app.config.loader2.NoticeManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopupAdView extends AbstractNativeAdView {
    public ViewGroup rootView;
    public AspectRatioLayout ratioLayout;
    public RelativeLayout contentLayout;
    public ImageView closeView;
    public ImageView closeView2;
    public ImageView closeView3;
    public ImageView closeView4;
    public ImageView closeView5;

    public String adKind;

    public PopupAdView(@NonNull Context context, NativeAdData nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public void renderLogo(Bitmap icon) {
        ImageView iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setImageBitmap(icon);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        ratioLayout.addView(iconView, params);
    }

    @Override
    public void addMediaView(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        ratioLayout.addView(mediaView, params);
        ViewUtils.trackViewWidth(mediaView);
    }

    public final void setupClickListeners() {
        if (closeView != null) {
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }

        if (closeView2 != null) {
            closeView2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }

        if (closeView3 != null) {
            closeView3.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 138), ByteStringDecoder.decode(new byte[]{}, 193));
                    return true;
                }
            });
        }

        if (closeView5 != null) {
            closeView5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 202), ByteStringDecoder.decode(new byte[]{}, 130));
                    close();
                }
            });
        }

        // Swallow clicks on the popup itself
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public String getRenderType() {
        return adParam.getAdType();
    }

    @Override
    public void renderView() {
        adKind = adParam.getAdType();
        FrameLayout.LayoutParams params;
        if (TextUtils.equals(adKind, ByteXorDecoder.decode(new byte[]{}, 62))) {
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(Color.WHITE);
            AspectRatioLayout ratioLayout = new AspectRatioLayout(getContext());
            this.ratioLayout = ratioLayout;
            rootView.addView(ratioLayout);
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.r0a, null);
            contentLayout = rootView.findViewById(R.id.f_3);
            ratioLayout = rootView.findViewById(R.id.f6c);
            closeView =  rootView.findViewById(R.id.close_view);
            closeView2 =  rootView.findViewById(R.id.close_view2);
            closeView3 =  rootView.findViewById(R.id.close_view3);
            closeView4 =  rootView.findViewById(R.id.close_view4);
            closeView5 =  rootView.findViewById(R.id.close_view5);
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        NativeAdViewHolder.Builder holderBuilder = new NativeAdViewHolder
                .Builder(rootView);
        holderBuilder.setDescId(R.id.f6c);
        this.holderBuilder = holderBuilder;

        setupClickListeners();

        childViews.add(contentLayout);
        childViews.add(ratioLayout);

        params.gravity = Gravity.CENTER;
        addView(rootView, params);
    }

    public final void setCloseSize(float size) {

        if (size <= 10f) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(closeView5.getLayoutParams());
            params.setMargins(22, 22, 0, 0);
            closeView5.setLayoutParams(params);
        }

        closeView5.getLayoutParams().width = DensityUtils.dpToPx(SdkAgent.getInstance().getApplication(), size);
        closeView5.getLayoutParams().height = DensityUtils.dpToPx(SdkAgent.getInstance().getApplication(), size);
        closeView5.requestLayout();
    }

    /**
     * 根据权重随机选择广告位置
     * @param adPositionParam 广告位置参数JSON字符串
     * @return Pair<Integer, Integer> 返回选中的广告位百分比位置，如果失败返回(-1,-1)
     */
    public Pair<Integer, Integer> pickAdPosition(String adPositionParam) {
        try {
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 12), ByteXorDecoder.decode(new byte[]{}, 200) + adPositionParam);

            JSONObject jsonObject = new JSONObject(adPositionParam);
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 12), ByteXorDecoder.decode(new byte[]{}, 170) + jsonObject);
            JSONArray positions = jsonObject.optJSONArray(ByteXorDecoder.decode(new byte[]{}, 121));
            JSONArray weights = jsonObject.optJSONArray(ByteStringDecoder.decode(new byte[]{}, 181));
            if (weights.length() != positions.length()) {
                throw new Exception(ByteStringDecoder.decode(new byte[]{}, 59));
            }

            // 没有可选位置
            if (positions.length() == 0) {
                return new Pair<>(-1, -1);
            }

            // 只有一个位置
            if (positions.length() == 1) {
                JSONObject item = positions.getJSONObject(0);
                int x = item.optInt(ByteXorDecoder.decode(new byte[]{}, 233), -1);
                int y = item.optInt(ByteStringDecoder.decode(new byte[]{}, 180), -1);
                return new Pair<>(x, y);
            }

            // 计算权重总和
            int totalWeight = 0;
            for (int i = 0; i < weights.length(); i++) {
                totalWeight += weights.getInt(i);
            }

            // 生成随机数
            Random random = new Random();
            int randomValue = random.nextInt(totalWeight);
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 107), ByteStringDecoder.decode(new byte[]{}, 6) + totalWeight);
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 94), ByteStringDecoder.decode(new byte[]{}, 57) + randomValue);


            // 根据权重范围选择索引
            int currentWeight = 0;
            for (int i = 0; i < weights.length(); i++) {
                currentWeight += weights.getInt(i);
                if (randomValue < currentWeight) {
                    JSONObject item = positions.getJSONObject(i);
                    int x = item.optInt(ByteXorDecoder.decode(new byte[]{}, 102), -1);
                    int y = item.optInt(ByteXorDecoder.decode(new byte[]{}, 158), -1);

                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 231), ByteStringDecoder.decode(new byte[]{}, 166) + x);
                    LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 207), ByteXorDecoder.decode(new byte[]{}, 244) + y);
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 238), ByteStringDecoder.decode(new byte[]{}, 18) + i);
                    LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 184), ByteStringDecoder.decode(new byte[]{}, 244) + weights.getInt(i));

                    return new Pair<>(x, y);
                }
            }

        } catch (Exception e) {
            LogUtil.logDebugWithError(ByteXorDecoder.decode(new byte[]{}, 132), ByteStringDecoder.decode(new byte[]{}, 208) + e.getMessage(), e);
        }

        // 发生异常时返回默认值
        return new Pair<>(-1, -1);
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public void onClick() {
        super.onClick();
        String contentType = "";
        if (!TextUtils.isEmpty(adParam.getContentType())) {
            contentType = adParam.getContentType().toLowerCase();
        }
        if (TextUtils.equals(contentType, ByteXorDecoder.decode(new byte[]{}, 31))
                && ByteStringDecoder.decode(new byte[]{}, 58).equals(adKind)) {
            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 94), ByteStringDecoder.decode(new byte[]{}, 84));
            setCloseSize(20);
        }
    }

    @Override
    public boolean isAvailable() {
        setEnabled(false);
        setClickable(false);
        IntPair screenWidthHeight = DeviceUtil.getScreenSize(AdContainerManager.getInstance().getApplication());
        int adWidth = Integer.parseInt(adParam.getParam(ByteStringDecoder.decode(new byte[]{}, 38)));
        int adHeight = Integer.parseInt(adParam.getParam(ByteStringDecoder.decode(new byte[]{}, 252)));
        int screenWidth = screenWidthHeight.getFirst();
        int screenHeight = screenWidthHeight.getSecond();

        if (adWidth == 0 || adHeight ==0) {
            if (ScreenUtil.isPortrait(SdkAgent.getInstance().getApplication()) ) {
                adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                adWidth = screenWidth;
            } else {
                adWidth = screenHeight;
                adHeight = adWidth;
            }
        }

        String positionParam = adParam.getParam(ByteStringDecoder.decode(new byte[]{}, 195));
        Pair<Integer, Integer> adPair = pickAdPosition(positionParam);
        int y = adPair.first.intValue();
        int x = adPair.second.intValue();
        // 屏幕宽高的百分之一
        float minPx = screenWidth / 100.0f;
        float minPy = screenHeight / 100.0f;
        int left = Integer.parseInt(adParam.getParam(ByteXorDecoder.decode(new byte[]{}, 121)));
        int top = Integer.parseInt(adParam.getParam(ByteXorDecoder.decode(new byte[]{}, 166)));

        FrameLayout.LayoutParams params;
        if (adParam.getPlacement().equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 249))
                || adParam.getPlacement().equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 199))) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        float finalPx = minPx;
        float finalPy = minPy;
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 71), ByteStringDecoder.decode(new byte[]{}, 24) + adParam.getName());
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 239), ByteXorDecoder.decode(new byte[]{}, 246) + screenWidth);
        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 229), ByteXorDecoder.decode(new byte[]{}, 0) + screenHeight);
        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 14), ByteXorDecoder.decode(new byte[]{}, 178) + adWidth);
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 204), ByteStringDecoder.decode(new byte[]{}, 251) + adHeight);
        LogUtil.logDebug(ByteStringDecoder.decode(new byte[]{}, 202), ByteXorDecoder.decode(new byte[]{}, 23) + y);
        LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 230), ByteStringDecoder.decode(new byte[]{}, 138) + x);


        try {
            String contentType = "";
            if (!TextUtils.isEmpty(adParam.getContentType())) {
                contentType = adParam.getContentType().toLowerCase();
            }

            if (adKind.equals(ByteStringDecoder.decode(new byte[]{}, 155))) {
                int px10 = DensityUtils.dpToPx(getContext(), 10);
                LogUtil.logDebug(ByteXorDecoder.decode(new byte[]{}, 174), ByteXorDecoder.decode(new byte[]{}, 89) + adParam.getPlacement());

                if (adParam.getPlacement().equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 145))
                        || adParam.getPlacement().equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 150))) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(ByteXorDecoder.decode(new byte[]{}, 196)));
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                if (TextUtils.equals(contentType, ByteStringDecoder.decode(new byte[]{}, 2))) {
                    ViewGroup.LayoutParams ratioLayoutParams = contentLayout.getLayoutParams();
                    ratioLayoutParams.height = ratioLayoutParams.width = screenWidthHeight.getFirst();
                    contentLayout.setLayoutParams(ratioLayoutParams);
                }
                String adExtInfo = adParam.getExtInfo();
                int orientation = SdkAgent.getInstance().getTopActivity().getResources().getConfiguration().orientation;
                // 横屏处理
                if (TextUtils.equals(contentType, ByteStringDecoder.decode(new byte[]{}, 109))) {
                    if (adExtInfo.contains(ByteStringDecoder.decode(new byte[]{}, 190))) {
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            ViewGroup.LayoutParams ratioLayoutParams = contentLayout.getLayoutParams();
                            ratioLayoutParams.width = screenWidthHeight.getFirst() * 3 / 4;
                            ratioLayoutParams.height = ratioLayoutParams.width * 3 / 4;
                            contentLayout.setLayoutParams(ratioLayoutParams);
                        }
                    }
                }

                if (TextUtils.equals(contentType, ByteXorDecoder.decode(new byte[]{}, 126))
                        || TextUtils.equals(contentType, ByteXorDecoder.decode(new byte[]{}, 57))
                        || TextUtils.equals(contentType, ByteStringDecoder.decode(new byte[]{}, 198))) {
                    contentLayout.setPadding(px10, px10, px10, px10);
                    contentLayout.setBackgroundResource(R.drawable.t4c);
                    if (NoticeManager.getInstance().getCloseStyle() == 0) {
                        closeView2.setVisibility(VISIBLE);
                    } else {
                        rootView.findViewById(R.id.ebt).setVisibility(VISIBLE);
                        closeView.setVisibility(VISIBLE);
                    }
                }

                if (TextUtils.equals(contentType, ByteStringDecoder.decode(new byte[]{}, 143))) {
                    int closeSize = adParam.getIntParam(ByteXorDecoder.decode(new byte[]{}, 172));
                    LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 47), ByteXorDecoder.decode(new byte[]{}, 22) + closeSize);
                    if (closeSize > 0) {
                        closeView3.setVisibility(VISIBLE);
                        closeView4.setVisibility(VISIBLE);
                        closeView5.setVisibility(VISIBLE);
                        if (closeSize >= 20) {
                            closeSize = 20;
                        } else if (closeSize < 10){
                            closeSize = 10;
                        }
                        setCloseSize(closeSize);
                    }
                }
            } else if (adKind.equals(ByteStringDecoder.decode(new byte[]{}, 57))) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
                params.gravity = Gravity.CENTER;
            } else {
                adKind = ByteXorDecoder.decode(new byte[]{}, 235);
                if (!adParam.getPlacement().contains(ByteStringDecoder.decode(new byte[]{}, 180))
                        && TextUtils.equals(contentType, ByteXorDecoder.decode(new byte[]{}, 12))
                        && adWidth < DensityUtils.dpToPx(SdkAgent.getInstance().getApplication(), 240)) {
                    adWidth = DensityUtils.dpToPx(SdkAgent.getInstance().getApplication(), 240);
                    adHeight = adWidth;
                }
                if (adParam.getPlacement().contains(ByteXorDecoder.decode(new byte[]{}, 172))) {
                    BannerApi iAdCore = EventTracker.AdCoreHelper;
                    if (iAdCore != null
                            && !iAdCore.isAdReady(adParam.getPlacement(), adParam.getAdType(), true, true, false)) {
                        // 没有可展示的广告时缩小尺寸
                        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 143), ByteXorDecoder.decode(new byte[]{}, 49));
                        adWidth = screenWidthHeight.getFirst() / 3;
                        adHeight = adWidth;
                    }
                }
                if (adHeight == 0) {
                    adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                if (adWidth == 0) {
                    adWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                params.width = adWidth;
                params.height = adHeight;
                if (left != 0) {
                    params.leftMargin = left;
                }
                if (top != 0) {
                    params.topMargin = top;
                }
                if (TextUtils.equals(contentType, ByteStringDecoder.decode(new byte[]{}, 81))) {
                    FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    rootParams.height = params.height = (int) (adWidth * 0.9);
                    rootView.setLayoutParams(rootParams);
                }
                adParam.putParam(ByteStringDecoder.decode(new byte[]{}, 211), "" + adWidth);
                adParam.putParam(ByteXorDecoder.decode(new byte[]{}, 224), "" + adHeight);
                adParam.putParam(ByteXorDecoder.decode(new byte[]{}, 47), "" + left);
                adParam.putParam(ByteStringDecoder.decode(new byte[]{}, 217), "" + top);
                if (TextUtils.equals(contentType, ByteXorDecoder.decode(new byte[]{}, 17))
                        || TextUtils.equals(contentType, ByteXorDecoder.decode(new byte[]{}, 119))) {
                    int px5 = DensityUtils.dpToPx(getContext(), 5);
                    contentLayout.setPadding(px5, px5, px5, px5);
                    contentLayout.setBackgroundResource(R.drawable.t4c);
                    closeView2.setVisibility(VISIBLE);
                }

                ViewGroup.LayoutParams ratioLayoutParams = ratioLayout.getLayoutParams();
                if (!ScreenUtil.isPortrait(SdkAgent.getInstance().getTopActivity())) {
                    ratioLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    ratioLayout.setRatio(1.0f);
                    ratioLayout.setMode(0);
                } else {
                    ratioLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                ratioLayout.setLayoutParams(ratioLayoutParams);

                // 尺寸变化后按百分比位置重新计算边距
                this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public int lastHeight = 0;
                    public int lastWidth = 0;
                    public int newTop = 0;
                    public int newLeft = 0;
                    @Override
                    public void onGlobalLayout() {
                        if (lastHeight != PopupAdView.this.getHeight()
                                || lastWidth != PopupAdView.this.getWidth()) {
                            int mpy = x;
                            int mpx = y;
                            lastHeight = PopupAdView.this.getHeight();
                            lastWidth = PopupAdView.this.getWidth();

                            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 246), ByteXorDecoder.decode(new byte[]{}, 125) + adParam.getPlacement() + this);
                            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 16), ByteXorDecoder.decode(new byte[]{}, 185) + screenWidth);
                            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 122), ByteXorDecoder.decode(new byte[]{}, 198) + screenHeight);
                            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 158), ByteXorDecoder.decode(new byte[]{}, 19) + mpx);
                            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 76), ByteStringDecoder.decode(new byte[]{}, 182) + mpy);
                            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 43), ByteStringDecoder.decode(new byte[]{}, 207) + lastWidth);
                            LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 202), ByteXorDecoder.decode(new byte[]{}, 139) + lastHeight);

                            if (mpy == -1 && mpx == -1) {
                                if (ByteXorDecoder.decode(new byte[]{}, 45).equals(adParam.getPlacement())) {
                                    if (screenHeight > screenWidth) {
                                        mpy = 20;
                                        mpx = 50;
                                    } else {
                                        mpy = 50;
                                        mpx = 20;
                                    }
                                    newTop = (int) (mpy * finalPy) - lastHeight / 2;
                                    newLeft = (int) (mpx * finalPx) - lastWidth / 2;
                                } else if (ByteXorDecoder.decode(new byte[]{}, 17).equals(adParam.getPlacement())) {
                                    if (screenHeight > screenWidth) {
                                        mpy = 80;
                                        mpx = 50;
                                    } else {
                                        mpy = 50;
                                        mpx = 80;
                                    }
                                    newTop = (int) (mpy * finalPy) - lastHeight / 2;
                                    newLeft = (int) (mpx * finalPx) - lastWidth / 2;
                                } else if (adParam.getPlacement().equals(ByteXorDecoder.decode(new byte[]{}, 95))) {
                                    mpx = mpy = 50;
                                    newTop = (int) (mpx * finalPy) - lastHeight / 2;
                                    newLeft = (int) (mpy * finalPx) - lastWidth / 2;
                                } else {
                                    newTop = top;
                                    newLeft = left;
                                }
                            } else {
                                if (mpy == -1) {
                                    mpy = 50;
                                }
                                mpy = 100 - mpy;
                                newTop = (int) (mpy * finalPy) - lastHeight / 2;
                                if (mpx == -1) {
                                    mpx = 50;
                                }
                                newLeft = (int) (mpx * finalPx) - lastWidth / 2;
                            }

                            {
                                ViewGroup.LayoutParams pms = PopupAdView.this.getLayoutParams();
                                if (pms instanceof FrameLayout.LayoutParams) {
                                    FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) pms;
                                    fp.topMargin = newTop;
                                    fp.leftMargin = newLeft;
                                }
                                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 192), ByteStringDecoder.decode(new byte[]{}, 251) + mpx);
                                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 79), ByteStringDecoder.decode(new byte[]{}, 93) + mpy);
                                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 130), ByteStringDecoder.decode(new byte[]{}, 102) + newLeft);
                                LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 42), ByteStringDecoder.decode(new byte[]{}, 181) + newTop);
                                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 203), ByteXorDecoder.decode(new byte[]{}, 14) + pms.width);
                                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 62), ByteStringDecoder.decode(new byte[]{}, 67) + pms.height);
                                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 125), ByteStringDecoder.decode(new byte[]{}, 160) + lastWidth);
                                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 19), ByteStringDecoder.decode(new byte[]{}, 211) + lastHeight);
                                PopupAdView.this.setLayoutParams(pms);
                            }
                        }
                    }
                });
            }
            setLayoutParams(params);
            return true;
        } catch (Exception e) {
            adParam.reportEvent(ByteXorDecoder.decode(new byte[]{}, 204), ByteStringDecoder.decode(new byte[]{}, 17), "", "");
            LogUtil.logDebugWithError(ByteStringDecoder.decode(new byte[]{}, 103), ByteXorDecoder.decode(new byte[]{}, 66) + adParam.getName() + ByteStringDecoder.decode(new byte[]{}, 90), e);
            return false;
        }
    }


}
