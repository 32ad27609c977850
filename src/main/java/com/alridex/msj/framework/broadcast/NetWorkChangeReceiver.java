/*
 * Whenever this receiver gets a broadcast, it writes an info log line and posts a new Marker event
 * on the default EventBus for its subscribers.
 */
package com.alridex.msj.framework.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alridex.msj.player.old.event.Marker;

import org.greenrobot.eventbus.EventBus;

/**
 * className：网络重连广播接收
 */

public class NetWorkChangeReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.i("网络重连", "网络重连");
    EventBus.getDefault().post(new Marker());
  }
}
