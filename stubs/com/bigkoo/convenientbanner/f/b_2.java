// Stand-in for ConvenientBanner's page holder (obfuscated name com.bigkoo.convenientbanner.f.b_2).
package com.bigkoo.convenientbanner.f;

import android.view.View;

/**
 * Holds one banner page: a(View) finds its views once, a(T) shows one item in them.
 */
public abstract class b_2<T> {
    public final View itemView;

    public b_2(View itemView) {
        this.itemView = itemView;
        a(itemView);
    }

    protected abstract void a(View itemView);

    public abstract void a(T data);
}
