/*
 * A terminal interceptor. It looks up the rule matching the request URL and method in RuleRegistry
 * and builds a mock Response from the rule's status, message, protocol, headers and body. It never
 * calls a later interceptor, so it must sit last in the chain. When no rule matches, it returns
 * Response.empty().
 */
package app.net.interceptor;

import app.net.interceptor.chain.InterceptorChain;
import app.net.MockRule;
import app.net.RuleRegistry;
import app.http.message.Body;
import app.http.message.Headers;
import app.http.message.Request;
import app.http.message.Response;

/**
 * 根据匹配的规则构造Mock响应
 */
public class CacheInterceptor extends Interceptor {

    public CacheInterceptor() {

    }

    @Override
    public Response intercept(Request request, InterceptorChain chain, int index) {
        String url = request.url();
        String method = request.method();
        RuleRegistry registry = RuleRegistry.getInstance();
        // The earlier interceptors repeat this same lookup after this one returns.
        MockRule rule = registry.match(url, method);
        if (rule == null) {
            return Response.empty();
        }
        Response response = new Response();
        response.setStatusCode(rule.statusCode());
        response.setMessage(rule.message());
        response.setProtocol(rule.protocol());

        Headers headers = new Headers();
        headers.setAll(rule.headers());
        response.setHeaders(headers);

        Body body = new Body();
        // A text body takes precedence and carries the rule's content type; bodyBytes is used only
        // when body() is null.
        if (rule.body() != null) {
            body.setContent(rule.body(), rule.contentType());
        } else {
            body.setContent(rule.bodyBytes());
        }
        response.setBody(body);
        return response;
    }
}
