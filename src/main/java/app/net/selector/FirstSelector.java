/*
 * A selector that returns the first rule of the list, or null for a null or empty list.
 * getInstance lazily creates a shared instance, but the public constructor still allows separate
 * ones.
 */
package app.net.selector;

import app.net.MockRule;

import java.util.List;

/**
 * 第一条选择器
 */
public class FirstSelector implements Selector {
    private static FirstSelector instance;
    public FirstSelector() {

    }
    @Override
    public MockRule select(List<MockRule> rules) {
        if (rules != null && rules.size()>0) {
            return rules.get(0);
        }
        return null;
    }

    public static FirstSelector getInstance() {
        if (instance == null) {
            synchronized (FirstSelector.class) {
                if (instance == null) {
                    instance = new FirstSelector();
                }
            }
        }
        return instance;
    }
}
