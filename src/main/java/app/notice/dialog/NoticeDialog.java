/*
 * Shows a queue of notices from a JSON string as modal dialogs, one at a time, highest id first.
 * parseNoticeListData turns the JSON into Notice objects in mDatas and a descending id array
 * mSortedIds, and it does so only once. showNext takes the head id and finds its notice. It then
 * checks that notice's display limits kept in PrefsCache and either schedules showDialog or moves
 * straight on to the next id. showDialog builds a dialog whose button either ends the app or calls
 * showNext again, so user clicks carry the chain forward. All state lives in the one shared
 * instance from getInstance, and mDatas and mSortedIds shrink as the queue is used up.
 */
package app.notice.dialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ly.fhhzbb.vivo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import app.config.loader2.NoticeManager;
import app.sdk.agent.core.SdkAgent;
import app.sdk.agent.base.module.EventTracker;
import app.sdk.core.base.event.api.EventReporter;
import app.util.LogUtil;
import app.util.MainThreadRunner;
import app.util.PrefsCache;
import app.util.ThreadUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDialog {
    public static String logTag = ByteStringDecoder.decode(new byte[0], 243);
    /**
     * Single shared instance returned by getInstance; the queue state below only has meaning on
     * it.
     */
    public static NoticeDialog mInstance;
    public Notice mCurrentNotice;
    /**
     * Notices indexed by their key string; showNext removes each notice as it is taken, so the map
     * empties as the queue drains and hasNotice then reports false.
     */
    public HashMap<String, Notice> mDatas = new HashMap<>();
    public Dialog mDialog;
    /**
     * Set after the first parse attempt whether or not it found anything, so later calls to
     * parseNoticeListData keep the data already built and ignore the JSON passed in.
     */
    public boolean mHasParsed;
    /**
     * Ids in the order they appeared in the JSON array, before sorting.
     */
    public Object[] mIds;
    /**
     * Filled with ids during parsing in array order, so index i matches the i-th notice; showNext
     * later replaces it with a working copy of the remaining sorted ids.
     */
    public List<Integer> mListIds = new ArrayList();
    public Button mNoticeBtnConfirm;
    public TextView mNoticeTip;
    public TextView mNoticeTitle;
    /**
     * Ids not yet taken, in descending order; showNext always takes index 0, the largest.
     */
    public Integer[] mSortedIds;

    /**
     * Creates the shared instance on the first call and returns the same object afterwards.
     */
    public static NoticeDialog getInstance() {
        if (mInstance == null) {
            mInstance = new NoticeDialog();
        }
        return mInstance;
    }

    /**
     * Sends an event only when a reporter has been set on EventTracker; otherwise the call does
     * nothing.
     */
    public static void reportEvent(Context context, HashMap<String, String> properties) {
        EventReporter reporter = EventTracker.reporter;
        if (reporter != null) {
            reporter.onEvent(context, ByteStringDecoder.decode(new byte[0], 217), properties);
        }
    }

    /**
     * Builds and shows the dialog for one notice on the current activity; jsonStr is only passed
     * on so the button can continue the queue.
     */
    public void showDialog(final Notice notice, final String jsonStr) {
        Activity activity = SdkAgent.getInstance().getCurrentActivity();
        // isDestroyed exists from API 17, hence the version check; below it, or with no activity
        // or a finishing or destroyed one, no dialog and no event are produced.
        if (activity != null && Build.VERSION.SDK_INT >= 17 && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            HashMap<String, String> properties = new HashMap<>();
            properties.put(((ByteXorDecoder) null).decode(new byte[0], 200), notice.getKey());
            properties.put(((ByteStringDecoder) null).decode(new byte[0], 189), ((ByteXorDecoder) null).decode(new byte[0], 248));
            reportEvent(activity, properties);
            NoticeManager.getInstance().applyStyle(activity);
            // The dialog can't be dismissed by back or an outside tap, so the button is the only
            // way out.
            this.mDialog = new Dialog(activity, R.style.c1h);
            this.mDialog.setCancelable(false);
            this.mDialog.setCanceledOnTouchOutside(false);
            // Layout type 0 picks one layout and any other value picks the alternate; both must
            // contain the view ids looked up below.
            RelativeLayout rlTips = NoticeManager.getInstance().getLayoutType() == 0 ? (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.u3g, null) : (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.un5, null);
            this.mNoticeTip = rlTips.findViewById(R.id.login_notice_tip);
            this.mNoticeTitle = rlTips.findViewById(R.id.login_notice_title);
            this.mNoticeBtnConfirm = rlTips.findViewById(R.id.login_notice_confirm);
            this.mNoticeTip.setText(notice.getContent());
            this.mNoticeTitle.setText(notice.getTitle());
            // Lets long notice content scroll inside the text view.
            this.mNoticeTip.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Button types other than 1 and 2 keep the layout's own label, and their click only
            // closes the dialog.
            if (notice.getButtonType() == 1) {
                this.mNoticeBtnConfirm.setText(R.string.yxc);
            } else if (notice.getButtonType() == 2) {
                this.mNoticeBtnConfirm.setText(R.string.b9o);
            }
            this.mNoticeBtnConfirm.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Type 1 ends the whole app; type 2 moves on to the next queued notice, which
                    // can open a new dialog only after a 1000 ms delay, so mDialog still refers to
                    // this dialog when cancel runs below.
                    if (notice.getButtonType() == 1) {
                        NoticeDialog.this.exitApp();
                    } else if (notice.getButtonType() == 2) {
                        NoticeDialog.this.showNext(jsonStr);
                    }
                    NoticeDialog.this.mDialog.cancel();
                }
            });
            // -1 is MATCH_PARENT, so the root fills the dialog window.
            this.mDialog.setContentView(rlTips, new FrameLayout.LayoutParams(-1, -1));
            LinearLayout container = rlTips.findViewById(R.id.ll_container);
            // Width MATCH_PARENT (-1), height WRAP_CONTENT (-2); rule 13 is CENTER_IN_PARENT, so
            // the content box is centred and grows with the text.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            params.height = -2;
            params.addRule(13);
            container.setLayoutParams(params);
            this.mDialog.show();
        }
    }

    /**
     * Takes the largest remaining id and drops it from the queue and from mDatas, then either
     * schedules its dialog or recurses to the next id. Recursion stops when hasNotice is false or
     * mSortedIds is empty, and each pass removes one id, so the chain always ends.
     */
    public void showNext(final String jsonStr) {
        if (this.mDialog != null) {
            this.mDialog.dismiss();
        }
        // Only the first call parses; later calls reuse the shrinking mDatas and mSortedIds.
        parseNoticeListData(jsonStr);
        if (hasNotice(jsonStr) && this.mSortedIds.length > 0) {
            this.mListIds = new ArrayList(Arrays.asList(this.mSortedIds));
            this.mCurrentNotice = null;
            // If two notices share an id, the last match in map iteration order wins; if none
            // matches, for example after a repeated key replaced a notice in mDatas,
            // mCurrentNotice stays null and the else branch skips to the next id.
            for (Map.Entry<String, Notice> e : this.mDatas.entrySet()) {
                if (e.getValue().getId() == this.mListIds.get(0).intValue()) {
                    this.mCurrentNotice = e.getValue();
                }
            }
            LogUtil.logDebug(logTag, ByteStringDecoder.decode(new byte[0], 113) + this.mListIds.toString());
            // The head id is used up even when no notice matched, so the queue always gets
            // shorter. Example: sorted [9, 5, 2] leaves [5, 2], and the notice with id 9 is
            // removed from mDatas.
            this.mListIds.remove(0);
            if (this.mCurrentNotice != null) {
                this.mDatas.remove(this.mCurrentNotice.getKey());
            }
            this.mSortedIds = toIntegerArray(this.mListIds.toArray());
            LogUtil.logDebug(logTag, ByteXorDecoder.decode(new byte[0], 109) + this.mSortedIds.toString());
            if (this.mCurrentNotice != null) {
                LogUtil.logDebug(logTag, ByteXorDecoder.decode(new byte[0], 63) + this.mCurrentNotice.getKey() + ByteXorDecoder.decode(new byte[0], 212) + this.mCurrentNotice.getType());
                // Each case either posts showDialog after 1000 ms and returns, or calls showNext
                // to try the next notice; an unknown type ends the chain without showing anything.
                MainThreadRunner.runOnMainThread(new Runnable() {
                    public void run() {
                        // The posted runnables read mCurrentNotice when they fire, not a captured
                        // copy, so they show whatever notice the field then holds.
                        switch (NoticeDialog.this.mCurrentNotice.getType()) {
                            // Type 1001 shows once per notice key: the boolean read for the key
                            // blocks it once set.
                            case 1001:
                                if (!PrefsCache.getBoolean(NoticeDialog.logTag, ByteStringDecoder.decode(new byte[0], 133) + NoticeDialog.this.mCurrentNotice.getKey(), false)) {
                                    PrefsCache.putBoolean(NoticeDialog.logTag, ByteXorDecoder.decode(new byte[0], 208) + NoticeDialog.this.mCurrentNotice.getKey(), true);
                                    ThreadUtil.postMainDelayed(new Runnable() {
                                        public void run() {
                                            NoticeDialog.this.showDialog(NoticeDialog.this.mCurrentNotice, jsonStr);
                                        }
                                    }, 1000);
                                    return;
                                }
                                NoticeDialog.this.showNext(jsonStr);
                                return;
                            // Type 1002 shows at most once per day: field 6 is
                            // Calendar.DAY_OF_YEAR, stored per key. Example: read 45 with today 46
                            // shows and writes 46, and read 46 with today 46 skips. A missing
                            // value reads as -1, which never equals a day of year, so the first
                            // run shows.
                            case 1002:
                                int day = PrefsCache.getInt(NoticeDialog.logTag, ByteXorDecoder.decode(new byte[0], 234) + NoticeDialog.this.mCurrentNotice.getKey(), -1);
                                int i = Calendar.getInstance().get(6);
                                if (day == -1 || day != i) {
                                    PrefsCache.putInt(NoticeDialog.logTag, ByteXorDecoder.decode(new byte[0], 246) + NoticeDialog.this.mCurrentNotice.getKey(), i);
                                    LogUtil.logDebug(NoticeDialog.logTag, ByteXorDecoder.decode(new byte[0], 183) + PrefsCache.getInt(NoticeDialog.logTag, ByteStringDecoder.decode(new byte[0], 48), 0));
                                    ThreadUtil.postMainDelayed(new Runnable() {
                                        public void run() {
                                            NoticeDialog.this.showDialog(NoticeDialog.this.mCurrentNotice, jsonStr);
                                        }
                                    }, 1000);
                                    return;
                                }
                                NoticeDialog.this.showNext(jsonStr);
                                return;
                            // Type 1003 shows up to getMaxShowCount times. Example: read count 2
                            // with a maximum of 3 shows and writes 2 + 1 = 3, and read 3 skips. A
                            // missing count reads as 0.
                            case 1003:
                                int times = PrefsCache.getInt(NoticeDialog.logTag, ByteXorDecoder.decode(new byte[0], 192) + NoticeDialog.this.mCurrentNotice.getKey(), 0);
                                if (times < NoticeDialog.this.mCurrentNotice.getMaxShowCount()) {
                                    PrefsCache.putInt(NoticeDialog.logTag, ByteXorDecoder.decode(new byte[0], 1) + NoticeDialog.this.mCurrentNotice.getKey(), times + 1);
                                    LogUtil.logDebug(NoticeDialog.logTag, ByteStringDecoder.decode(new byte[0], 215) + PrefsCache.getInt(NoticeDialog.logTag, ByteStringDecoder.decode(new byte[0], 23) + NoticeDialog.this.mCurrentNotice.getKey(), 0));
                                    ThreadUtil.postMainDelayed(new Runnable() {
                                        public void run() {
                                            NoticeDialog.this.showDialog(NoticeDialog.this.mCurrentNotice, jsonStr);
                                        }
                                    }, 1000);
                                    return;
                                }
                                NoticeDialog.this.showNext(jsonStr);
                                return;
                            default:
                                return;
                        }
                    }
                });
            } else {
                showNext(jsonStr);
            }
        }
    }

    /**
     * Builds mDatas, mListIds, mIds and mSortedIds from the JSON on the first call only. Notices
     * are read only when the JSON text contains a marker string, and they come from an array
     * inside a nested object. Empty input or a JSONException still marks parsing done and leaves
     * the collections empty.
     */
    public final void parseNoticeListData(String jsonStr) {
        if (!this.mHasParsed) {
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject j2 = new JSONObject(jsonStr);
                    if (j2.toString().contains(ByteXorDecoder.decode(new byte[]{-83, -62, -91, -52, -94, -20, -125, -9, -98, -3, -104}, 193))) {
                        JSONArray temp = j2.optJSONObject(ByteStringDecoder.decode(new byte[0], 10)).optJSONArray(ByteStringDecoder.decode(new byte[0], 89));
                        LogUtil.logDebug(logTag, ByteXorDecoder.decode(new byte[0], 171) + temp.length());
                        int i = 0;
                        while (i < temp.length()) {
                            Notice notice = new Notice();
                            JSONObject temp1 = temp.optJSONObject(i);
                            notice.setContent(temp1.optString(ByteStringDecoder.decode(new byte[0], 29), ByteXorDecoder.decode(new byte[0], 240)));
                            notice.setTitle(temp1.optString(ByteXorDecoder.decode(new byte[0], 78), ""));
                            notice.setLink(temp1.optString(ByteStringDecoder.decode(new byte[0], 218), ByteXorDecoder.decode(new byte[0], 66)));
                            // Numeric fields arrive as strings and go through Integer.parseInt;
                            // only JSONException is caught here.
                            notice.setPriority(Integer.parseInt(temp1.optString(ByteXorDecoder.decode(new byte[0], 122), ByteStringDecoder.decode(new byte[0], 122))));
                            int type = Integer.parseInt(temp1.optString(ByteStringDecoder.decode(new byte[0], 168), ByteStringDecoder.decode(new byte[0], 165)));
                            notice.setType(type);
                            // Only type 1003 reads a maximum show count; other types keep Notice's
                            // default.
                            if (type == 1003) {
                                notice.setMaxShowCount(Integer.parseInt(temp1.optString(ByteStringDecoder.decode(new byte[0], 193), ByteStringDecoder.decode(new byte[0], 40))));
                            }
                            notice.setPosition(Integer.parseInt(temp1.optString(ByteXorDecoder.decode(new byte[0], 67), ByteStringDecoder.decode(new byte[0], 63))));
                            // A repeated key replaces the earlier notice in mDatas while its id
                            // stays in mListIds.
                            this.mDatas.put(temp1.optString(ByteStringDecoder.decode(new byte[0], 184), ByteXorDecoder.decode(new byte[0], 78)), notice);
                            this.mListIds.add(Integer.valueOf(Integer.parseInt(temp1.optString(ByteStringDecoder.decode(new byte[0], 92), ByteXorDecoder.decode(new byte[0], 21)))));
                            // Index i is the id just added because mListIds starts empty on the
                            // single parse.
                            notice.setId(this.mListIds.get(i));
                            // Finds the map key under which this notice object was stored, by
                            // identity, and records it on the notice.
                            for (Map.Entry<String, Notice> e : this.mDatas.entrySet()) {
                                if (e.getValue() == notice) notice.setKey(e.getKey());
                            }
                            i++;
                        }
                        this.mIds = this.mListIds.toArray();
                        this.mSortedIds = toIntegerArray(this.mIds);
                        LogUtil.logDebug(logTag, ByteStringDecoder.decode(new byte[0], 46) + this.mIds.length + ByteStringDecoder.decode(new byte[0], 31) + this.mSortedIds.length);
                        // Sort ids in descending order
                        int i2 = 0;
                        // For each position i2, any later larger value is swapped in, so after the
                        // inner loop i2 holds the largest remaining id. Example: [3, 7, 5] becomes
                        // [7, 3, 5], then [7, 5, 3].
                        while (i2 < this.mSortedIds.length) {
                            for (int j3 = i2 + 1; j3 < this.mSortedIds.length; j3++) {
                                if (this.mSortedIds[i2].intValue() < this.mSortedIds[j3].intValue()) {
                                    int temp2 = this.mSortedIds[i2].intValue();
                                    this.mSortedIds[i2] = this.mSortedIds[j3];
                                    this.mSortedIds[j3] = Integer.valueOf(temp2);
                                }
                            }
                            i2++;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Set outside the try so that any outcome counts as the one parse.
            this.mHasParsed = true;
        }
    }

    /**
     * True only when jsonStr is non-empty, valid JSON containing a marker string, and at least one
     * notice remains in mDatas; the string is parsed again on each call, but the answer depends on
     * mDatas.
     */
    public boolean hasNotice(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject j = new JSONObject(jsonStr);
                if (j.toString().contains(ByteXorDecoder.decode(new byte[0], 95))) {
                    return !this.mDatas.isEmpty();
                }
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            LogUtil.logTagged(logTag, ByteStringDecoder.decode(new byte[0], 96));
            return false;
        }
    }

    /**
     * Ends the app. On API 21+ it finishes and removes each task belonging to the app, then
     * finishes the current activity if it is still running. It then ends the process with
     * System.exit(0), so no code after this call runs.
     */
    public final void exitApp() {
        Activity currentActivity = SdkAgent.getInstance().getCurrentActivity();
        ActivityManager am = (ActivityManager) currentActivity.getSystemService(ByteStringDecoder.decode(new byte[0], 219));
        if (Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask appTask : tasks) {
                    LogUtil.logDebug(logTag, ByteStringDecoder.decode(new byte[0], 208) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.finish();
        }
        System.exit(0);
    }

    /**
     * Copies element by element with a cast, which throws ClassCastException for any non-Integer
     * element; it is needed because List.toArray() returns Object[].
     */
    public Integer[] toIntegerArray(Object[] objects) {
        Integer[] integers = new Integer[objects.length];
        for (int i = 0; i < objects.length; i++) {
            integers[i] = (Integer) objects[i];
        }
        return integers;
    }
}
