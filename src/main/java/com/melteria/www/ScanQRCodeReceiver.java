/*
 * Forwards each scanner broadcast's barcode to the Flutter side through QRCodeStream's shared
 * static event sink.
 */
package com.melteria.www;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melteria.www.nativePlugins.QRCodeStream;

/**
 * 接收 PDA 扫码服务的广播，把条码交给 Flutter 端。
 */
public class ScanQRCodeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 扫码服务把条码放在 scannerdata 中
        String code = intent.getStringExtra("scannerdata");
        // With no listener set the sink is null and the scan is dropped, not queued.
        if (QRCodeStream.eventSink != null) {
            QRCodeStream.eventSink.success(code);
        }
    }
}
