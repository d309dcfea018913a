// Stand-in for Hyphenate's EMConnectionListener: told when the chat connection comes up or goes
// down (in this stand-in: on login and logout).
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int errorCode);
}
