package app.net.selector;

import app.net.MockRule;

import java.util.List;

/**
 * 选择器
 */
public interface Selector {
    /**
     * 选择符合条件的规则
     */
    public MockRule select(List<MockRule> rules);
}
