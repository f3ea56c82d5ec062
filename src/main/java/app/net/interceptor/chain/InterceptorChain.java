/*
 * Chain contract: interceptors are added in order and fetched by index, with null past the end,
 * and proceed starts a request through them.
 */
package app.net.interceptor.chain;

import app.net.interceptor.Interceptor;
import app.http.message.Request;
import app.http.message.Response;

public abstract class InterceptorChain {
    public abstract Interceptor getInterceptor(int index);
    public abstract Response proceed(Request request);
    public abstract void addInterceptor(Interceptor interceptor);

}
