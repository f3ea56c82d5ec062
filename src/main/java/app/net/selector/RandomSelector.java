/*
 * Picks a rule uniformly at random using one shared static Random, or returns null for a null or
 * empty list.
 */
package app.net.selector;

import app.net.MockRule;

import java.util.List;
import java.util.Random;

/**
 * 随机选择器
 */
public class RandomSelector implements Selector {
    static Random random = new Random();
    @Override
    public MockRule select(List<MockRule> rules) {
        if (rules != null && rules.size()!=0) {
            int count = rules.size();
            // nextInt(count) yields 0 to count-1, so with three rules the index is 0, 1 or 2.
            int index = random.nextInt(count);
            return rules.get(index);
        }
        return null;
    }
}
