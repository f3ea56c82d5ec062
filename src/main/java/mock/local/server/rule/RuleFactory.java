/*
 * Builds mock rules that answer a path with a text/plain body, through MockRule.Builder. The
 * lazily created singleton holds no state, so each call returns a new rule for the caller to
 * register.
 */
package mock.local.server.rule;

import app.net.MockRule;

/**
 * 规则工厂
 */
public class RuleFactory {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile RuleFactory instance;

    public static RuleFactory getInstance() {
        if (instance == null) {
            synchronized (RuleFactory.class) {
                if (instance == null) {
                    instance = new RuleFactory();
                }
            }
        }
        return instance;
    }

    private RuleFactory() {

    }

    /**
     * A rule for any method that answers the path with the given text.
     */
    public MockRule route(String path, String body) {
        // Passes a null method, which the three-argument overload hands unchanged to the builder.
        return route(null, path, body);
    }

    public MockRule route(String method, String path, String body) {
        return new MockRule.Builder()
                .setMethod(method)
                .setPath(path)
                .setBody("text/plain", body)
                .build();
    }
}
