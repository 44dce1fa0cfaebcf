/*
 * Holds the ad views and ad data that are currently open, each keyed by ad item id, and decides
 * which view class shows a given ad. dispatchNativeAd looks up the ad's data and picks a view from
 * the source name, and for some sources from the ad type and open type through
 * getMsgViewByOpentype. It then passes the view to show, which registers it in nativeViewArray and
 * attaches it to a host. A close listener set in show removes both the view and the data for that
 * id. Other callers use the public put, get and remove methods and the close methods, which all
 * act on the same two arrays.
 */
package app.ad.nativead2;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.hostapp.AdActivity;

import java.util.List;

import app.ad.nativead.AdActionType;
import app.ad.nativead.NativeAdData;
import ad.popup.AdCardView;
import ad.popup.AdPopupView;
import ad.popup.AdSplashView;
import ad.popup.MixNativeView;
import ad.popup.NativeAdView;
import ad.popup.NativeGifAdView;
import ad.popup.NativeGifAdView2;
import ad.popup.NativeTemplateView;
import ad.popup.PopupAdView;
import ad.popup.PopupAdView2;
import ad.popup.SplitAdView;
import app.ads.bridge.AdContainerManager;
import app.ads.bridge.AdItem;
import app.ads.bridge.AdViewHost;
import ad.banner.view.AdViewCallback;
import ad.banner.view.CloseListener;
import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.sdk.agent.core.SdkAgent;
import app.util.LogUtil;
import app.util.ThreadUtil;

public class EncodedStringDecoder {

     /**
      * Log tag for most messages here; it is computed once for each instance.
      */
     public String TAG = ByteXorDecoder.decode(new byte[]{}, 30);

     private AdPopupView nativeSplashView; //原生炸屏的view

     /**
      * Ad data keyed by item id, filled by putNativeData. removeNativeData drains it when a view
      * closes or when dispatchNativeAd fails.
      */
     private SparseArray<AdActionType> nativeDataArray = new SparseArray<AdActionType>();

     /**
      * Open views keyed by item id. show fills it and the close listener empties it.
      * closeNativeAD, closeEmbeddedAd, closeNativeAdById and eventCallBack all read from it.
      */
     private SparseArray<AdViewCallback> nativeViewArray = new SparseArray<AdViewCallback>();


     /**
      * 根据打开方式和展示方式，显示相应的弹窗
      */
     private AdViewCallback getMsgViewByOpentype(Context context, AdItem adItem, NativeAdData naData){
          // The ad type chooses the view family, and the open type then picks a variant inside
          // some families.
          String adPosType = adItem.getAdType();
          int openType = adItem.getOpenType();

          // 先按哈希值定位类型，再用 equals 确认
          int typeIndex;
          // The hash only narrows the string down to one candidate, and equals confirms it. A
          // string that shares a hash but differs in content gets -1, and a view of -1 leaves
          // contentView null.
          switch (adPosType.hashCode()){
               case -1396342996:
                    typeIndex = adPosType.equals(ByteXorDecoder.decode(new byte[]{}, 176)) ? 2 : -1;
                    break;
               case -985760068:
                    typeIndex = adPosType.equals(ByteStringDecoder.decode(new byte[]{}, 246)) ? 3 : -1;
                    break;
               case -895866265:
                    typeIndex = adPosType.equals(ByteXorDecoder.decode(new byte[]{}, 250)) ? 4 : -1;
                    break;
               case 108417:
                    typeIndex = adPosType.equals(ByteStringDecoder.decode(new byte[]{}, 205)) ? 1 : -1;
                    break;
               case 3226745:
                    typeIndex = adPosType.equals(ByteStringDecoder.decode(new byte[]{}, 5)) ? 0 : -1;
                    break;
               case 112202875:
                    typeIndex = adPosType.equals(ByteStringDecoder.decode(new byte[]{}, 33)) ? 5 : -1;
                    break;
               default:
                    typeIndex = -1;
                    break;
          }

          AdViewCallback contentView = null;

          // typeIndex -1 matches no case, so the method returns null and the caller treats that as
          // a failure.
          switch (typeIndex){
               case 0:

                    contentView = new NativeGifAdView(context,naData);
                    break;
               case 1:

                    contentView = new NativeAdView(context,naData);

                    break;
               case 2:

                    // Open type 5 gives AdCardView, and 6, 7 and 8 give NativeGifAdView2. Any
                    // other value, such as 4 or 9, falls back to MixNativeView.
                    if(openType == 5){
                         contentView = new AdCardView(context,naData);
                    }else if(openType > 5 && openType < 9){
                         contentView = new NativeGifAdView2(context,naData);
                    }else {
                         contentView = new MixNativeView(context,naData);
                    }

                    break;
               case 4:

                    contentView = new AdPopupView(context,naData);

                    break;
               case 3:
                    // Open types 16 to 18 share PopupAdView2, and 27 needs the lookup by name
                    // below. Every other open type gets AdSplashView.
                    switch (openType) {
                         case 16:
                         case 17:
                         case 18:
                              contentView = new PopupAdView2(context, naData);
                              break;
                         case 27:

                              String nativeDoorName = adItem.getExtraString(ByteStringDecoder.decode(new byte[]{}, 56));
                              List<AdItem> splashAdByName = AdContainerManager.getInstance().findItemsByName(nativeDoorName);
                              // A non-empty name with exactly two matching items builds
                              // SplitAdView from the name alone. With fewer than two items it uses
                              // AdSplashView. With three or more, contentView stays null.
                              if (!TextUtils.isEmpty(nativeDoorName) && splashAdByName.size() == 2) {
                                   contentView = new SplitAdView(context, nativeDoorName);
                              } else if (splashAdByName != null && splashAdByName.size() < 2) {
                                   contentView = new AdSplashView(context, naData);
                              }
                              break;
                         default:
                              contentView = new AdSplashView(context, naData);
                              break;
                    }

                    break;
               case 5:

                    // This branch opens AdActivity, passes the item id as an extra and returns
                    // null instead of a view. FLAG_ACTIVITY_NEW_TASK is required because the
                    // context can be the Application rather than an Activity.
                    Intent intent = new Intent(context, AdActivity.class);
                    intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 100),adItem.getId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                    break;
          }

          return contentView;
     }

     private AdViewCallback getMsgViewByOpentype(Context context, List<AdItem> adItem, List<NativeAdData> naData){

          for(int i=0;i<adItem.size();i++){
               if(!adItem.get(i).getAdType().equals(ByteStringDecoder.decode(new byte[]{}, 60))){
                    return null;
               }
          }

          return null;
     }


     private void show(AdItem item,AdViewHost host ,AdViewCallback contentView) {

          // 把View位置+ContentView添加到containerView中；
          contentView.setCloseListener(new CloseListener() {
               @Override
               public void onClose() {

                    if(item.getId() != -1) {
                         removeBaseNativeView(item.getId());
                         removeNativeData(item.getId());
                    }else{
                         nativeSplashView = null;
                    }

               }
          });


          // putBaseNativeView ignores negative ids, so an id of -1 is not tracked here.
          putBaseNativeView(item.getId(), contentView);

          // With no host given, AdContainerManager creates a new one for the item.
          if(host != null){
               contentView.show(host);
          }else {
               contentView.show(AdContainerManager.getInstance().createHost(item));
          }

     }

     public boolean closeEmbeddedAd(AdItem item){

          // The stored parent item is looked up by id and then detaches the given item as its
          // child. The open view is closed only when that parent exists. The method returns false
          // in every case.
          AdItem adItem = AdContainerManager.getInstance().findItem(item.getId());
          if(adItem != null) {
               adItem.closeChild(item);

               AdViewCallback baseNativeViewById = nativeViewArray.get(item.getId());
               if(baseNativeViewById!= null) {
                    baseNativeViewById.close();
               }
          }


          return false;
     }

     public void closeNativeAD(String posId){
          try {
               // The loop stops at the first entry whose position id matches and that still has an
               // open view. Other entries with the same position id stay open.
               for (int i = 0; i < nativeDataArray.size(); i++) {
                    AdActionType naData = nativeDataArray.valueAt(i);
                    AdItem entity = naData.getADParam();
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 43), ByteXorDecoder.decode(new byte[]{}, 234) + entity.getPosId());
                    if(TextUtils.equals(entity.getPosId(),posId) && nativeViewArray.get(entity.getId()) != null) {

                         LogUtil.logInfo(ByteXorDecoder.decode(new byte[]{}, 70), ByteStringDecoder.decode(new byte[]{}, 165)+entity.getId());

                         closeNativeAdById(entity.getId());
                         return;
                    }
               }
          }catch (Exception e){

               // Any exception thrown during the scan is logged and swallowed, so the caller sees
               // no failure.
               LogUtil.logDebugWithError(ByteStringDecoder.decode(new byte[]{}, 238),ByteStringDecoder.decode(new byte[]{}, 162), e);

          }
     }

     public void closeNativeAdById(int id) {
          // An id that is negative or not registered gives null, and then nothing happens.
          AdViewCallback baseNativeViewById = getBaseNativeViewById(id);
          if(baseNativeViewById!= null) {
               baseNativeViewById.close();
          }

     }

     /**
      * @return true 表示显示
      */
     public  boolean dispatchNativeAd(AdItem dataItem , AdViewHost hostItem) {

          LogUtil.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 84) + dataItem.getId());

          String providerName = dataItem.getSourceName();
          // Without stored ad data the method returns false before the source name is checked.
          AdActionType nativeAdData = AdContainerManager.getInstance().findNativeAd(dataItem);
          Application packageName = SdkAgent.getInstance().getApplication();
          NativeAdData naData = (NativeAdData) nativeAdData;
          String errorCode = dataItem.getShowMode();
          if(nativeAdData == null){
               LogUtil.logDebug(TAG, ByteStringDecoder.decode(new byte[]{}, 255));
               return false;
          }

          // 先按哈希值定位来源，再用 equals 确认
          int providerIndex = -1;
          // Same pattern as in getMsgViewByOpentype: the hash narrows the name and equals confirms
          // it. An unknown source leaves providerIndex at -1 and takes the default branch.
          int hashCode = providerName.hashCode();
          if (hashCode == -1643404568) {
               if (providerName.equals(ByteStringDecoder.decode(new byte[]{}, 202))) {
                    providerIndex = 1;
               }
          } else if (hashCode == 108417) {
               if (providerName.equals(ByteXorDecoder.decode(new byte[]{}, 170))) {
                    providerIndex = 2;
               }
          } else if (hashCode == 115328330 && providerName.equals(ByteXorDecoder.decode(new byte[]{}, 150))) {
               providerIndex = 0;
          }

          AdViewCallback contentView = null;

        switch (providerIndex) {
          case 1:
               contentView = new AdPopupView(packageName,naData);
               break;
               case 2:

               contentView = getMsgViewByOpentype(packageName,dataItem,naData);
               // A null view still counts as handled when the ad type equals this string. In that
               // case the method returns true without reporting an error or removing data.
               if(contentView == null && ByteXorDecoder.decode(new byte[]{}, 216).equals(dataItem.getAdType())){
                    return true;
               }

               break;
          case 0:
               // For this source only one ad type goes through the open-type mapping. All other
               // types get a PopupAdView, with one event reported before it is built and one
               // after.
               if(dataItem.getAdType().equals(ByteXorDecoder.decode(new byte[]{}, 189))){
                    contentView = getMsgViewByOpentype(packageName,dataItem,naData);
               }else{
                    dataItem.reportEvent(ByteStringDecoder.decode(new byte[]{}, 236),dataItem.getExtraString(ByteStringDecoder.decode(new byte[]{}, 144)));
                    contentView = new PopupAdView(packageName,naData);
                    dataItem.reportEvent(ByteStringDecoder.decode(new byte[]{}, 100),ByteXorDecoder.decode(new byte[]{}, 153));
               }
               break;
          default:
               // The error report and the log both include the show mode, and the stored data for
               // the id is then dropped.
               dataItem.reportError(ByteXorDecoder.decode(new byte[]{}, 30), ByteStringDecoder.decode(new byte[]{}, 10)+errorCode);
               LogUtil.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 34)+errorCode);
               removeNativeData(dataItem.getId());
               return false;
        }

        // A null view at this point counts as a failure: it is reported, logged, its data is
        // removed and the method returns false.
        if(contentView == null){
             dataItem.reportError(ByteStringDecoder.decode(new byte[]{}, 157),ByteStringDecoder.decode(new byte[]{}, 127));
             LogUtil.logDebug(TAG, ByteXorDecoder.decode(new byte[]{}, 205));
             removeNativeData(dataItem.getId());
             return false;
        }

        // One show mode shows the view at once on the calling thread. Any other mode posts the
        // show to the main thread 200 ms later, through the effectively final copy.
        if(TextUtils.equals(dataItem.getShowMode(),ByteXorDecoder.decode(new byte[]{}, 207))){
             show(dataItem,hostItem,contentView);
        }else{
             AdViewCallback finalContentView = contentView;
             ThreadUtil.postMainDelayed(new Runnable() {
                  @Override
                  public void run() {
                       show(dataItem,hostItem, finalContentView);
                  }
             },200L);
        }

          return true;

     }

     /**
      * Event callback for a native view
      * @param id
      * @param state
      * @param obj
      */

     public void eventCallBack(int id , int state, Object obj) {
          // Only state 1 is forwarded, as a click, and only when a view is open for that id. The
          // obj argument is not used.
          AdViewCallback nativeView = nativeViewArray.get(id);
          if(state == 1 && nativeView != null){
               nativeView.onClick();
          }
     }

     public void showNatSplash(AdActionType nativeAdData){

          // Any earlier splash is closed first, so the field holds at most one splash view.
          if(nativeSplashView !=null){
               nativeSplashView.close();
          }

          AdItem adParam = nativeAdData.getADParam();

          // The cast fails if the data is not a NativeAdData, and that exception reaches the
          // caller.
          nativeSplashView = new AdPopupView(SdkAgent.getInstance().getApplication(),(NativeAdData) nativeAdData);

          // A new host is always created here, so a host passed elsewhere is never reused.
          show(adParam,AdContainerManager.getInstance().createHost(adParam),nativeSplashView);
     }

     public boolean openEmbeddedAd(AdActionType nativeAdData, AdViewHost host){

          // Every Throwable, including a failed cast to NativeAdData, is printed and gives false.
          try {
               show(nativeAdData.getADParam(), host, new NativeTemplateView(SdkAgent.getInstance().getApplication(), (NativeAdData) nativeAdData));
               return true;
          }catch (Throwable throwable){
               throwable.printStackTrace();
          }

          return false;
     }

     public  void putBaseNativeView(int id, AdViewCallback baseNativeView){
          if(id >= 0)
               nativeViewArray.put(id,baseNativeView);
     }
     public  AdViewCallback getBaseNativeViewById(int id){
          if(id >= 0)
               return nativeViewArray.get(id);
          return null;
     }
     public  void removeBaseNativeView(int id){
          if(id >= 0)
               nativeViewArray.remove(id);
     }


     public  void putNativeData(int id, Object nativeData){
          // The first data stored for an id stays, and later puts for that id are ignored. A value
          // that is not an AdActionType fails the cast.
          if(id >= 0 && nativeDataArray.get(id) == null)
               nativeDataArray.put(id, (AdActionType) nativeData);
     }
     public  Object getNativeDataById(int id){
          if(id >= 0)
               return nativeDataArray.get(id);
          return null;
     }
     public  void removeNativeData(int id){
          LogUtil.logTagged(TAG,ByteStringDecoder.decode(new byte[]{}, 14));
          // This method has no id range check. An absent id only logs that id, and a present one
          // logs the array size before and after removal.
          if(nativeDataArray.get(id) != null) {
               LogUtil.logTagged(TAG, ByteXorDecoder.decode(new byte[]{}, 174)+id + ByteStringDecoder.decode(new byte[]{}, 109) + nativeDataArray.size());
               nativeDataArray.remove(id);
               LogUtil.logTagged(TAG, ByteXorDecoder.decode(new byte[]{}, 145)+nativeDataArray.size());
          }else{
               LogUtil.logTagged(TAG, ByteXorDecoder.decode(new byte[]{}, 204)+id);

          }
     }


}
