/*
 * Passes the request down the chain first, so the response exists before anything is logged. If
 * the matching rule has logging enabled, it writes the request, its body and the response through
 * Log2, with banners between them. When there is no next interceptor, it returns null.
 */
package app.net.interceptor;

import app.log.LogHelper;
import app.log.impl.Log2;
import app.net.interceptor.chain.InterceptorChain;
import app.net.MockRule;
import app.net.RuleRegistry;
import app.http.message.Request;
import app.http.message.Response;

/**
 * 日志拦截器
 */
public class LogInterceptor extends Interceptor {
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
        StringBuilder builder;
        if (rule != null && rule.isLogEnabled()) {
            builder = new StringBuilder();
            LogHelper.getInstance().printBanner("REQUEST");
            builder.append(request.toString()).append("\n");
            Log2.log(builder.toString());
            // Clearing the builder stops the response text from being appended after the request
            // text.
            builder.setLength(0);
            LogHelper.getInstance().printSeparator();
            Log2.log(request.body());
            LogHelper.getInstance().printBanner("RESPONSE");
            Log2.log(builder.append(response.toString()).toString());
        }
        return response;
    }


}
