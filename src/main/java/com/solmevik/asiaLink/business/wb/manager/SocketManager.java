/*
 * Keeps one WebSocket per broker-and-account key in a static HashMap; starting a socket for a key
 * stops and replaces the previous one, and stopAllSocket stops and forgets them all.
 */
package com.solmevik.asiaLink.business.wb.manager;

import com.solmevik.asiaLink.business.wb.bean.LoginACBean;

import java.util.HashMap;
import java.util.Map;

public class SocketManager {
    private static Map<String, WebSocket> sockets = new HashMap<>();

    public static void initAccountWebSocket(LoginACBean accountBean) {
        // The key is plain concatenation, so broker "AB" with account "1" and broker "A" with
        // account "B1" both give "AB1" and replace each other.
        if (sockets.containsKey(accountBean.getBroker()+accountBean.getAccount())) {
            WebSocket old = sockets.get(accountBean.getBroker()+accountBean.getAccount());
            old.stopSocket();
            sockets.remove(accountBean.getBroker()+accountBean.getAccount());
        }
        // The socket is initialised and started before being stored, and the instance returned by
        // the chain is what goes into the map.
        WebSocket socket = new WebSocket(accountBean).initSocket().startSocket();
        sockets.put(accountBean.getBroker()+accountBean.getAccount(),socket);
    }

    public static void stopAllSocket() {
        for (WebSocket socket : sockets.values()) {
            if (socket != null) {
                socket.stopSocket();
            }
        }
        sockets.clear();
    }
}
