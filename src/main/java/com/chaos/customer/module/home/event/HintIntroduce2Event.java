/*
 * Pairs a Context with an integer position, both fixed by the constructor; there are no setters to
 * change them later.
 */
package com.chaos.customer.module.home.event;

import android.content.Context;

public class HintIntroduce2Event {
    Context mContext;
    int position;
    public HintIntroduce2Event(Context context, int position){
        this.mContext = context;
        this.position = position;
    }
    public int getPosition() {
        return position;
    }
    public Context getmContext() {
        return mContext;
    }
}
