/*
 * Posts and updates status notifications, each keyed by a tag string that is hashed into a
 * notification id, and routes taps to NotificationReceiver as a broadcast carrying the tag and ids
 * as extras. show builds either a plain or a custom-layout notification and keeps its builder and
 * views in shared fields. updateProgress and markDownloadComplete then change that last builder
 * and repost it under the id recorded for the tag. tagToId links tags to ids for reposting and
 * cancelling, and tagToFile records a finished file per tag.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

import com.ly.fhhzbb.vivo.R;
import com.slviel.NotificationReceiver;

import java.io.File;
import java.util.HashMap;

public class NotificationHelper {
    //定义一个Context,动态获取
    public Context context;
    //声明NotificationManager,用于发送一个通知
    public NotificationManager notificationManager;
    //声明Notification，用于构成一个通知
    public Notification notification;
    public RemoteViews remoteViews;
    public NotificationCompat.Builder builder;
    /**
     * Used both as the small icon and, decoded as a bitmap, as the large icon of every
     * notification built here.
     */
    public int smallIconRes = R.drawable.eec;
    /**
     * Maps each tag to its id stored as a decimal string; show fills it, and updateProgress only
     * reposts for tags found here.
     */
    public HashMap<String, String> tagToId;
    /**
     * Filled by markDownloadComplete and cleared by cancel.
     */
    public HashMap<String, File> tagToFile;
    public static NotificationHelper instance;

    /**
     * Created on the first call only; later calls ignore the context they pass.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    public NotificationHelper(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, 8));
        this.context = context;
        this.tagToId = new HashMap();
        this.tagToFile = new HashMap();
    }

    /**
     * Empty tags are ignored. tp 2 builds the custom layout, tp 3 posts the previous builder again
     * with the new id, and any other value builds the plain style and clears remoteViews so the
     * progress methods take the plain path. Any notification already under the id is cancelled
     * before the new one is posted.
     */
    public void show(String title, String text, String tag, int fId, int tp) {
        if (!TextUtils.isEmpty(tag)) {
            int id = toId(tag);
            this.tagToId.put(tag, String.valueOf(id));
            // tp == 3 reuses the current builder
            if (tp == 2) {
                builder = createCustomNotification(this.context, id, title, text, tag, smallIconRes, fId);
            } else if (tp != 3) {
                remoteViews = null;
                builder = createDefaultNotification(this.context, id, title, text, tag, smallIconRes, fId);
            }
            notification = builder.build();
            cancelById(id);
            notificationManager.notify(id, notification);
        }
    }




    /**
     * The PendingIntent uses the id as its request code, so each tag gets its own intent, and
     * FLAG_UPDATE_CURRENT replaces the extras of an earlier one with the same id. On Android O and
     * later, a channel named after the title and keyed by the id is created at minimum importance
     * with no sound or vibration, and the builder uses that channel id.
     */
    public final NotificationCompat.Builder createDefaultNotification(Context context, int id, String title, String text, String tag, int smallIcon, int fId) {
        Intent intent;
        intent = new Intent(context, NotificationReceiver.class); //创建Intent对象
        intent.setAction(ByteXorDecoder.decode(new byte[]{}, 39)); //把我们的动作封装到Intent中,相当于做个标记
        intent.putExtra(ByteXorDecoder.decode(new byte[]{}, 67), fId);
        intent.putExtra(ByteXorDecoder.decode(new byte[]{}, 82), id);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 154), tag);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(text);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null); // 设置震动模式
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(text)//消息内容
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis()) // 设置通知发送时间
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIcon))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)

                .setDefaults(8) // 通知属性
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true) // 只提醒一次
                .setAutoCancel(true); // 完成后自动删除
    }


    /**
     * Unlike the plain style, this stores the new views in remoteViews, which updateProgress and
     * markDownloadComplete check to update the layout instead of the builder's text. Its intent
     * and channel are set up the same way, keyed by the id.
     */
    public final NotificationCompat.Builder createCustomNotification(Context context, int id, String title, String text, String tag, int smallIcon, int fId) {

        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_style);

        remoteViews.setImageViewResource(R.id.lly, smallIcon);
        remoteViews.setTextViewText(R.id.w6v, title);
        remoteViews.setTextViewText(R.id.j_s, text);
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(ByteStringDecoder.decode(new byte[]{}, 94));
        intent.putExtra(ByteXorDecoder.decode(new byte[]{}, 126), fId);
        intent.putExtra(ByteXorDecoder.decode(new byte[]{}, 60), id);
        intent.putExtra(ByteXorDecoder.decode(new byte[]{}, 244), tag);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(text);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null); // 设置震动模式
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(text)//消息内容
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis()) // 设置通知发送时间
                .setChannelId(String.valueOf(id))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIcon))
                .setContentIntent(pendingIntent)

                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
    }


    /**
     * computeHash always returns a value below 2^28, so the mask changes nothing and the id is
     * never negative; for example, the tag "a" (byte 97) gives 97. Different tags can still share
     * an id.
     */
    public final int toId(String tag) {
        return (int) (computeHash(tag.getBytes()) & 4294967295L);
    }

    /**
     * Shifts in each byte four bits at a time; whenever bits 28 and up are set, they are folded
     * into the low bits by (g >> 24), and XOR with g clears them, so h stays below 2^28 after
     * every step.
     */
    public long computeHash(byte[] tag) {
        long h = 0;
        int len = tag.length;
        for (int i = 0; i < len; i++) {
            h = (h << 4) + (tag[i] & 0xff);
            long g = h & ~0xfffffffL;
            if (g != 0) {
                h ^= (g >> 24) ^ g;
            }
        }
        return h;
    }


    /**
     * Cancels the posted notification and forgets the tag's id and file; nothing happens if the
     * manager is null.
     */
    public void cancel(String tag) {
        if (notificationManager != null) {
            String id = tagToId.get(tag);
            if (!TextUtils.isEmpty(id)) {
                notificationManager.cancel(Integer.parseInt(id));
                tagToId.remove(tag);
            }
            tagToFile.remove(tag);
        }
    }


    /**
     * show calls this before each post so that an older notification with the same id is removed
     * first.
     */
    public void cancelById(int id) {
        if (notificationManager != null) {
            notificationManager.cancel(id);
            tagToId.remove(String.valueOf(id));
        }
    }

    /**
     * Returns null until markDownloadComplete has recorded a file for the tag, and again after
     * cancel.
     */
    public File getFile(String tag) {
        return this.tagToFile.get(tag);
    }

    /**
     * Progress is on a 0–100 scale, and the shared builder changes whichever notification was
     * built last, with the tag only choosing which id is reposted. In the custom layout, the bar
     * is shown and the text view hidden; in the plain style, the text and bar are set, and at 100
     * or more the text is replaced by a fixed string.
     */
    public void updateProgress(int progress, String tag) {
        if (notificationManager != null && builder != null) {
            if (remoteViews != null) {
                remoteViews.setViewVisibility(R.id.gbf, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.j_s, View.GONE);
                remoteViews.setProgressBar(R.id.gbf, 100, progress, false);
            } else {
                builder.setContentText(progress + ByteStringDecoder.decode(new byte[]{}, 190));
                builder.setProgress(100, progress, false);
                if (progress >= 100) {
                    builder.setContentText(ByteXorDecoder.decode(new byte[]{}, 75));
                }
            }
            String id = tagToId.get(tag);
            if (!TextUtils.isEmpty(id)) {
                notificationManager.notify(Integer.parseInt(id), builder.build());
            }
        }
    }

    /**
     * Shows a full bar or hides it, depending on the style, and reposts under the tag's id if one
     * is recorded, otherwise under a fixed fallback. The file is recorded for the tag even when
     * nothing is reposted.
     */
    public void markDownloadComplete(File file, String tag) {
        if (notificationManager != null && builder != null) {
            if (this.remoteViews != null) {
                this.remoteViews.setViewVisibility(R.id.gbf, View.GONE);
                this.remoteViews.setTextViewText(R.id.w6v, ByteXorDecoder.decode(new byte[]{}, 173));
                this.remoteViews.setViewVisibility(R.id.j_s, View.VISIBLE);
                this.remoteViews.setProgressBar(R.id.gbf, 100, 100, false);
            } else {
                builder.setContentText(ByteXorDecoder.decode(new byte[]{}, 94));
                builder.setProgress(100, 100, false);
            }
            String id = ByteStringDecoder.decode(new byte[]{}, 139);
            if (tagToId != null && !TextUtils.isEmpty(tag) && tagToId.containsKey(tag)) {
                id = this.tagToId.get(tag);
            }
            if (!TextUtils.isEmpty(id)) {
                notificationManager.notify(Integer.parseInt(id), builder.build());
            }
            tagToFile.put(tag, file);
        }
    }
}
