/*
 * Runs the rest of the chain first, then delays the result. If the request's matching rule has a
 * delay other than -1, it sleeps that many milliseconds on the calling thread before returning the
 * already-built response. When it is the last interceptor, it returns null.
 */
package app.net.interceptor;

import app.log.LogHelper;
import app.log.impl.Log2;
import app.net.interceptor.chain.InterceptorChain;
import app.net.MockRule;
import app.net.RuleRegistry;
import app.http.message.Request;
import app.http.message.Response;

public class DelayInterceptor extends  Interceptor{
    @Override
    public Response intercept(Request request, InterceptorChain chain, int index) {
        int nextIndex = index + 1;
        Interceptor next = chain.getInterceptor(nextIndex);
        if (next == null) {
            return null;
        }
        Response response = next.intercept(request, chain, nextIndex);
        RuleRegistry registry = RuleRegistry.getInstance();
        MockRule rule = registry.match(request.url(), request.method());
        if (rule != null) {
            int delay = rule.delay();
            // -1 means no delay. Thread.sleep throws IllegalArgumentException for any other
            // negative value.
            if (delay != -1) {
                LogHelper.getInstance().printBanner("BLOCKING");
                Log2.log(String.format("START BLOCKING %d ms", delay));
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log2.log(String.format("BLOCKING END", delay));
            }
        }
        return response;
    }
}
