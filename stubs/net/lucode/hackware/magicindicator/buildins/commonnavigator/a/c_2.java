// Stand-in for MagicIndicator's IPagerIndicator (obfuscated name net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c_2).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

import android.view.View;

import java.util.List;

/**
 * An indicator view that follows the pager across the title views.
 */
public interface c_2 {
    /** The title views after they have been laid out, in tab order. */
    void onTitlesLaidOut(List<View> titles);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
