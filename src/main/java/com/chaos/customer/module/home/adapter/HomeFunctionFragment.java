/*
 * Shows one page of home function shortcuts in a four-column grid and drives one-time feature
 * guide hints for those items. newInstance writes the list as JSON plus a page position into the
 * arguments, and initParams parses them back and fills the adapter. hasGuides reports whether any
 * item has a changed guide record and non-empty localized text. showGuides then updates each
 * record, marks the item as shown in stored preferences and anchors a hint on the item's icon.
 * setFunctions replaces the grid contents once the adapter exists.
 */
package com.chaos.customer.module.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chaos.customer.account.UserPrefs;
import com.chaos.customer.base.BaseFragment;
import com.chaos.customer.module.home.bean.HomeFunctionBean;
import com.chaos.customer.utils.DialogHelper;
import com.chaos.customer.utils.IntroduceHintUtils;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.R;

import java.util.List;

public class HomeFunctionFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Unbinder unbinder;

    HomeFunctionAdapter adapter;

    List<HomeFunctionBean> functions;

    /**
     * The list goes into the Bundle as a JSON string under "data", next to "position"; initParams
     * reads both keys back.
     */
    public static Fragment newInstance(List<HomeFunctionBean> functions, int position) {
        Fragment fragment = new HomeFunctionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", JsonUtils.toJson(functions));
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return 2131493097;
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Turns the JSON from newInstance back into a typed list. recyclerView is used right after
        // this, so it must already be bound when this runs.
        functions = JsonUtils.fromJsonByType(getArguments().getString("data"), new TypeToken<List<HomeFunctionBean>>() {
        }.getType());
        adapter = new HomeFunctionAdapter(activity, getArguments().getInt("position"));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        // If the list is null or empty, the adapter is left empty.
        if (ValidateUtils.isListNotEmpty(functions)) {
            adapter.clear();
            adapter.addAll(functions);
        }
    }

    /**
     * Picks the guide text by user language: code 1 uses the zh text, 3 uses the kh text and any
     * other code uses the en text. An item without a guide gets empty text. Every item is checked
     * with no early exit, and the result is true if at least one item has a changed record
     * together with non-empty text.
     */
    public boolean hasGuides() {
        boolean hasGuides = false;
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            HomeFunctionBean functionBean = adapter.getItem(i);
            String text;
            if (ValidateUtils.isNotNull(functionBean.getAppFuncGuide())) {
                switch (UserPrefs.getUserLanguage()) {
                    case 1://中文
                        text = functionBean.getAppFuncGuide().getZh();
                        break;
                    case 3://柬文
                        text = functionBean.getAppFuncGuide().getKh();
                        break;
                    default:
                        text = functionBean.getAppFuncGuide().getEn();
                        break;
                }
            } else {
                text = "";
            }
            if (IntroduceHintUtils.checkHintRecordChanged(functionBean.getIdentifier(), functionBean.getFuncGuideVersion()) && ValidateUtils.isNotEmpty(text)) {
                hasGuides = true;
            }
        }
        return hasGuides;
    }

    public void showGuides(Context context) {
        for (int i = 0; i < adapter.getAllData().size(); i++) {
            HomeFunctionBean functionBean = adapter.getItem(i);
            // Shows a hint only when updateHintRecord returns true. Each such item is also marked
            // as shown in the stored function list.
            if (IntroduceHintUtils.updateHintRecord(functionBean.getIdentifier(), functionBean.getFuncGuideVersion())) {
                // Gets the holder that is laid out for this item, so the hint can be anchored on
                // its icon.
                HomeFunctionAdapter.FunctionViewHolder holder = (HomeFunctionAdapter.FunctionViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                // With four columns, i % 8 values of 0 and 4 fall in the first column (align 1)
                // and 3 and 7 fall in the last column (align 2). Every other column keeps 0, so
                // for example i = 5 gives align 0.
                int align = 0;
                if (i % 8 == 0) {
                    align = 1;
                } else if (i % 8 == 7 || i % 8 == 3) {
                    align = 2;
                } else if (i % 8 == 4) {
                    align = 1;
                }
                markGuideShown(functionBean.getSerial());
                String text;
                if (ValidateUtils.isNotNull(functionBean.getAppFuncGuide())) {
                    switch (UserPrefs.getUserLanguage()) {
                        case 1://中文
                            text = functionBean.getAppFuncGuide().getZh();
                            break;
                        case 3://柬文
                            text = functionBean.getAppFuncGuide().getKh();
                            break;
                        default:
                            text = functionBean.getAppFuncGuide().getEn();
                            break;
                    }
                } else {
                    text = "";
                }
                // The last argument is a distinct negative value for each item: i = 0 gives -1 and
                // i = 2 gives -3. Unlike in hasGuides, the text here may be empty.
                DialogHelper.showIntroduceHint(context, text, functionBean.getIcon(), true, align, holder.icon, -i - 1);
            }
        }
    }

    /**
     * Loads the stored function list, clears the guide flag on every entry whose serial matches
     * (duplicates included) and saves the whole list back.
     */
    static void markGuideShown(int serial) {
        List<HomeFunctionBean> functionBeans = UserPrefs.getHomeFunctions();

        for (HomeFunctionBean entity : functionBeans) {
            if (entity.getSerial() == serial) {
                entity.setShouldShowGuide(false);
            }
        }

        UserPrefs.saveHomeFunctions(functionBeans);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binding is kept so that onDestroyView can release it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setFunctions(List<HomeFunctionBean> functions) {
        // Does nothing before initParams has created the adapter, so an early call is silently
        // ignored.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        adapter.addAll(functions);
    }
}
