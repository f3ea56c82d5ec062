/*
 * Bundles the request, its response and both ApiManager callbacks in plain fields that start null
 * and change only through the setters. A holder made with the empty constructor returns null from
 * every getter until its setters have run, so whoever resends it must fill it first. The getters
 * hand back the stored references as they are.
 */
package com.chaos.customer.network;

/**
 * A request whose network call failed, kept with its response and callbacks so it can be sent
 * again.
 */
class PendingRequest {
    private b.i.a.l.b.d_2 request;
    private b.i.a.k.d_2<String> response;
    private ApiManager.ResultCallback resultCallback;
    private ApiManager.ResponseCallback responseCallback;

    public PendingRequest() {
    }

    public b.i.a.l.b.d_2 getRequest() {
        return request;
    }

    public void setRequest(b.i.a.l.b.d_2 request) {
        this.request = request;
    }

    public b.i.a.k.d_2<String> getResponse() {
        return response;
    }

    public void setResponse(b.i.a.k.d_2<String> response) {
        this.response = response;
    }

    public ApiManager.ResultCallback getResultCallback() {
        return resultCallback;
    }

    public void setResultCallback(ApiManager.ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public ApiManager.ResponseCallback getResponseCallback() {
        return responseCallback;
    }

    public void setResponseCallback(ApiManager.ResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }
}
