/*
 * Holds the process-wide list of mock rules and finds the rule that answers a request. Adding
 * replaces a rule with the same method and path in place, keeping its position. Matching strips
 * the query, gathers exact-path rules, falls back to "*" patterns only when none matched, and
 * hands the candidates to the current selector. Every public operation is synchronized on the
 * registry, so they never interleave.
 */
package app.net;

import app.net.selector.FirstSelector;
import app.net.selector.Selector;

import java.util.ArrayList;
import java.util.List;

/**
 * 规则注册表
 */
public class RuleRegistry {
    private static volatile RuleRegistry instance;
    private final List<MockRule> rules = new ArrayList<>();
    private Selector selector = FirstSelector.getInstance();

    public static RuleRegistry getInstance() {
        // Double-checked locking: the volatile field makes the instance fully built before another
        // thread can see it, and the lock is only taken while it is still null.
        if (instance == null) {
            synchronized (RuleRegistry.class) {
                if (instance == null) {
                    instance = new RuleRegistry();
                }
            }
        }
        return instance;
    }

    private RuleRegistry() {

    }

    /**
     * A rule for the same method and path replaces the earlier one, so the last one added answers.
     */
    public synchronized void add(MockRule rule) {
        if (rule == null) {
            return;
        }
        for (int i = 0; i < rules.size(); i++) {
            MockRule old = rules.get(i);
            // Both method and path are compared ignoring case here, and two null methods count as
            // the same, so a second any-method rule for a path replaces the first.
            if (same(old.method(), rule.method()) && same(old.path(), rule.path())) {
                rules.set(i, rule);
                return;
            }
        }
        rules.add(rule);
    }

    public synchronized void setSelector(Selector selector) {
        if (selector != null) {
            this.selector = selector;
        }
    }

    /**
     * Rules for the exact path come first; only when there are none do the "*" patterns count.
     * The selector picks among the rules found. The query string is not matched.
     */
    public synchronized MockRule match(String url, String method) {
        if (url == null) {
            return null;
        }
        int query = url.indexOf('?');
        // e.g. "/api/user?id=3" becomes "/api/user" before matching.
        String path = query < 0 ? url : url.substring(0, query);
        List<MockRule> found = find(path, method, true);
        if (found.isEmpty()) {
            found = find(path, method, false);
        }
        // The selector also receives the list when it is empty; its result is returned as is.
        return selector.select(found);
    }

    private List<MockRule> find(String path, String method, boolean exact) {
        List<MockRule> found = new ArrayList<>();
        for (MockRule rule : rules) {
            if (rule.matches(path, method, exact)) {
                found.add(rule);
            }
        }
        return found;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
