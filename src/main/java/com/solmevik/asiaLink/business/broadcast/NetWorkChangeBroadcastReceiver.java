/*
 * The online state is read through TDevice.hasInternet when the broadcast arrives, not taken from
 * the intent, and goes out on the default EventBus. So every subscriber gets a fresh reading with
 * each broadcast, including repeats where the state has not changed.
 */
package com.solmevik.asiaLink.business.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmevik.asiaLink.business.wb.bean.event.NetworkStatusEvent;
import com.solmevik.asiaLink.common.util.TDevice;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络变化广播: posts a NetworkStatusEvent telling whether the device is online now.
 */
public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkStatusEvent event = new NetworkStatusEvent();
        event.setOK(TDevice.hasInternet());
        EventBus.getDefault().post(event);
    }
}
