package app.net.interceptor;

import app.net.interceptor.chain.InterceptorChain;
import app.http.message.Request;
import app.http.message.Response;

/**
 * Mock拦截器
 */
public abstract class Interceptor   {
    /**
     * 拦截
     */
    public abstract Response intercept(Request request,InterceptorChain chain, int index);
}
