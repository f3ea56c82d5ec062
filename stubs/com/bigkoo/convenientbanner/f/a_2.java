// Stand-in for ConvenientBanner's CBViewHolderCreator (obfuscated name com.bigkoo.convenientbanner.f.a_2).
package com.bigkoo.convenientbanner.f;

import android.view.View;

/**
 * Builds the pages of a banner: a() is the page layout, a(View) the holder of an inflated page.
 */
public interface a_2 {
    b_2 a(View itemView);

    int a();
}
