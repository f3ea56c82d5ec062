// Stand-in for MagicIndicator's ViewPagerHelper (obfuscated name net.lucode.hackware.magicindicator.e_2).
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class e_2 {
    /**
     * Ties the strip to the pager: its scrolling and selection move the indicator and the title colours.
     */
    public static void a(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // Extra step: the strip is set to the pager's current page at once, while the library's
        // ViewPagerHelper.bind only adds the listener.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
