/*
 * Pairs one function-guide entry with the Android View it anchors to, plus two int counters,
 * position and serial, which start at 0.
 */
package com.chaos.customer.module.home.bean;

import android.view.View;

/**
 * 首页Guid提示信息
 */
public class GuideHintBean {
    private HomeFunctionBean.AppFuncGuideBean appFuncGuide;
    /**
     * anchorView, position and serial have package access, so code in this package can read or
     * write them directly without the setters.
     */
    View anchorView;

    int position = 0;
    int serial  = 0 ;

    public View getAnchorView() {
        return anchorView;
    }

    public HomeFunctionBean.AppFuncGuideBean getAppFuncGuide() {
        return appFuncGuide;
    }

    public int getPosition() {
        return position;
    }

    public int getSerial() {
        return serial;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setAppFuncGuide(HomeFunctionBean.AppFuncGuideBean appFuncGuide) {
        this.appFuncGuide = appFuncGuide;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }
}
