/*
 * Runs in the background and pulls data from the server. onCreate posts updateTask on the
 * service's handler five minutes ahead, and onDestroy removes it, so the task cannot run after the
 * service stops. updateTables asks the app to sync two tables from their stored timestamps.
 * fetchMessages downloads a JSON message list, turns each type 1 entry into a status bar
 * notification that opens Translate, and then records the fetch time. Both call checkDbUpgrade on
 * the application object before doing any work.
 */
package com.cynolix.yueyufree;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

import com.cynolix.db.DateUtils;
import com.cynolix.db.Logger;

public class yueyuService extends Service {
  Handler handler = new Handler();
  TelephonyManager telephonyManager;
  String deviceId;

  @Override
  public void onCreate() {
    // 5 * 60 * 1000 = 300000 ms, posted a single time; the task runs again only if it posts itself
    // again.
    handler.postDelayed(updateTask, 5 * 60 * 1000);
    telephonyManager = (TelephonyManager) this
        .getSystemService(Context.TELEPHONY_SERVICE);
    deviceId = telephonyManager.getDeviceId();
    super.onCreate();

  }

  /**
   * Returning null means clients cannot bind, so the service is used only through start requests.
   */
  @Override
  public IBinder onBind(Intent arg0) {
    return null;
  }

  @Override
  public void onDestroy() {
    // Cancels the pending update so the handler keeps no scheduled work for a destroyed service.
    handler.removeCallbacks(updateTask);
    super.onDestroy();
  }

  @Override
  public void onStart(Intent intent, int startId) {

    super.onStart(intent, startId);
  }

  /**
   * Built with this service when the service is constructed; onCreate schedules it and onDestroy
   * cancels it.
   */
  Runnable updateTask = new ReminderTask(this);

  // Requests updates of tables Tbl06 and Tbl11 since their stored modify times.
  static void updateTables(yueyuService service) {

    ThisApp app = (ThisApp) service.getApplication();

    app.checkDbUpgrade();

    // The two arrays are paired by index: Tbl06 goes with the last update time and Tbl11 with the
    // last sync date.
    AppUtils.applyUpdateTables(app, service.getString(R.string.URLDBUpdate),
        new String[] { "Tbl06", "Tbl11" },
        new String[] { app.getConfig().getLastUpdateTime(),
            app.getConfig().getLastSyncDate() });
  }

  public final void fetchMessages() {

    ThisApp app = (ThisApp) this.getApplication();

    app.checkDbUpgrade();

    String apikey = AppJNI.a();
    // The query asks only for messages modified after the stored last message time.
    String newURL = getString(R.string.URLMsg) + "key=" + apikey
        + "&modifytm=" + app.getConfig().getLastMsgTime();

    // Only '|' and space are escaped; any other character in the key or the timestamp is sent as
    // is.
    newURL = newURL.replace("|", "%7C").replace(" ", "%20");
    String result = "";
    try {
      StringBuilder strBuf = new StringBuilder();
      HttpClient httpClient = new DefaultHttpClient();
      HttpParams httpParams = httpClient.getParams();
      // 10 s to connect and 25 s between reads; on a timeout execute throws, and the outer catch
      // logs it.
      HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
      HttpConnectionParams.setSoTimeout(httpParams, 25000);
      HttpGet httpGet = new HttpGet(newURL);
      HttpResponse response = httpClient.execute(httpGet);

      HttpEntity entity = response.getEntity();
      // With no entity, strBuf stays empty, so new JSONObject("") throws and the inner catch logs
      // it.
      if (entity != null) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
            entity.getContent(), "UTF-8"), 8192);
        String line = null;
        try {
          while ((line = reader.readLine()) != null) {
            strBuf.append(line + "\n");
          }
        } finally {
          reader.close();
        }
      }

      result = strBuf.toString();
      // Parse errors have their own catch and log tag; when one occurs, the last message time is
      // not saved, so the next fetch asks for the same window again.
      try {
        JSONObject jo = new JSONObject(result);
        JSONArray ja = jo.getJSONArray("msg");

        for (int i = 0; i < ja.length(); i++) {
          // A non-object entry gives null here, and the next line then throws, which ends the loop
          // through the inner catch.
          JSONObject row = ja.optJSONObject(i);
          int MsgType = row.getInt("MsgType");
          String MsgTitle = row.getString("MsgTitle");
          String MsgInfo = row.getString("MsgInfo");
          String MsgAction = row.getString("MsgAction");

          // Only type 1 produces a notification; type 2 and every other type are skipped.
          switch (MsgType) {
            case 1: {
              CharSequence tickerText = MsgTitle;

              String ns = Context.NOTIFICATION_SERVICE;
              NotificationManager notificationManager = (NotificationManager) getSystemService(ns);

              CharSequence contentTitle = MsgTitle;
              CharSequence contentText = MsgInfo;

              Intent notificationIntent = new Intent(this,
                  Translate.class);

              notificationIntent.putExtra("StartMode", "Warn");

              // NEW_TASK is required to start an activity from a context that is not an activity,
              // such as this service.
              notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              // Request code 0 and flags 0 are used for every message, so all notifications built
              // here share one PendingIntent.
              PendingIntent contentIntent = PendingIntent.getActivity(this,
                  0, notificationIntent, 0);

              Notification notification = new Notification.Builder(this)
                  .setSmallIcon(R.drawable.icon).setTicker(tickerText)
                  .setWhen(System.currentTimeMillis()).setContentTitle(contentTitle)
                  .setContentText(contentText).setContentIntent(contentIntent).build();

              // The array index is the notification id, so the first message of each fetch
              // replaces the id 0 notification from any earlier fetch.
              notificationManager.notify(i, notification);
            }
              break;
            case 2:
              break;
          }

        }
        // Saved only after every row is processed, as the compact date followed by the compact
        // time, so the next request starts from this moment.
        app.getConfig().setLastMsgTime(
            DateUtils.formatDateCompact()
                + DateUtils.formatTimeCompact());
      } catch (Exception e1) {
        Logger.log("JSONDataUpdata GetTbl ERR", e1.getMessage());
      }

    } catch (Exception ex) {
      Logger.log("JSONDataUpdata ERR", ex.getMessage());
    }
  }

}
