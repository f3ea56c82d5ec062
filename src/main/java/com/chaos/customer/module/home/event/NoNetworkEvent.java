/*
 * Carries one of two network states; getNetworkState returns null until setNetworkState has been
 * called.
 */
package com.chaos.customer.module.home.event;

//网络状态
public class NoNetworkEvent {
    public enum NetworkState{
        NETWORK_ENABLE, NETWORK_DISABLE
    }
    NetworkState networkState;

    public NetworkState getNetworkState() {
        return networkState;
    }

    public void setNetworkState(NetworkState networkState) {
        this.networkState = networkState;
    }
}
