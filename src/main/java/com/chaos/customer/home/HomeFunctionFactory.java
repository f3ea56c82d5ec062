/*
 * Builds the fixed list of home-screen function entries by pairing, index by index, an icon
 * resource, a label read from string resources and a location string. Each label is copied into
 * all three language fields, and entries get one-based serial numbers and guide version 0.
 */
package com.chaos.customer.home;

import android.content.Context;

import com.chaos.customer.R;
import com.chaos.customer.base.MainApplication;
import com.chaos.customer.module.home.bean.HomeFunctionBean;

import java.util.ArrayList;
import java.util.List;

public class HomeFunctionFactory {
    public static List<HomeFunctionBean> buildHomeFunctions() {
        Context context = MainApplication.getAppContext();
        List<HomeFunctionBean> list = new ArrayList<>();
        // The icons, names and codes arrays are read with the same index, so they must stay the
        // same length and order. The loop runs over icons.length, so a shorter names or codes
        // array throws ArrayIndexOutOfBoundsException.
        Integer[] icons = {
                R.mipmap.ic_topup,
                R.mipmap.ic_payment,
                R.mipmap.ic_voucher_top_up,
                R.mipmap.ic_cashcard,
                R.mipmap.ic_transfer,
                R.mipmap.ic_exchange

        };

        String[] names = {
                context.getString(R.string.string_854ecda9a97e),
                context.getString(R.string.string_af28affc771e),
                context.getString(R.string.string_e1f4b28c280a),
                context.getString(R.string.string_7fcdff542a31),
                context.getString(R.string.string_39c0f87879b9),
                context.getString(R.string.string_ad253312c27e)
        };
        String[] codes = {
                "vipay://phoneTopUp",
                "vipay://tvAndNetWork",
                "vipay://myCouponCard",
                "vipay://cashCard",
                "vipay://transfer",
                "vipay://exchange"
        };

        for (int i=0;i<icons.length;i++){
            HomeFunctionBean bean=new HomeFunctionBean();
            bean.setIconResId(icons[i]);
            HomeFunctionBean.AppFuncNameBean nameBean=new HomeFunctionBean.AppFuncNameBean();
            nameBean.setEn(names[i]);
            nameBean.setZh(names[i]);
            nameBean.setKh(names[i]);
            bean.setAppFuncName(nameBean);
            bean.setLocation(codes[i]);
            list.add(bean);
            // Setting fields after add still changes the listed entry, because the list holds the
            // same object. The serial is i+1, so the first entry gets 1 and the sixth gets 6.
            bean.setSerial(i+1);
            bean.setFuncGuideVersion(0);
        }


        for(int i = 7; i < 30; i++) {
        }
        return list;
    }
}
