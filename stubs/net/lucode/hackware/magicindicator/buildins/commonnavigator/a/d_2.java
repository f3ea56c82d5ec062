// Stand-in for MagicIndicator's IPagerTitleView (obfuscated name net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d_2).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

/**
 * A tab title view told about selection and about swipes away from and onto its page.
 */
public interface d_2 {
    /** The tab is no longer selected. */
    void a(int index, int totalCount);

    /** The tab is selected. */
    void b(int index, int totalCount);

    /** The swipe leaves this tab; leavePercent goes from 0 to 1. */
    void a(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The swipe enters this tab; enterPercent goes from 0 to 1. */
    void b(int index, int totalCount, float enterPercent, boolean leftToRight);
}
