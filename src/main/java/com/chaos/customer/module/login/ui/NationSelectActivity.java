/*
 * Lets the user pick a country, with its calling code, and sends it back to the caller. onCreate
 * binds the views, builds the two adapters and fills them through loadNations. It then shows the
 * full list through filterNations with an empty key, and each later edit of the search box filters
 * the full list again. allNations is filled once and only read afterwards, while the full list's
 * adapter is cleared and refilled on every filter. A tap on either list marks that row and ends
 * the screen through returnNation with the tapped bean.
 */
package com.chaos.customer.module.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.module.login.adapter.AllNationAdapter;
import com.chaos.customer.module.login.adapter.HotNationAdapter;
import com.chaos.customer.module.login.bean.NationCodeBean;
import com.chaos.customer.utils.CountryCodeUtil;
import com.chaos.customer.utils.JsonUtils;
import com.chaos.customer.utils.KeyboardUtils;
import com.chaos.customer.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Country picker, started for result (request code 33) with extra "defaultNationCode" (ISO code).
 * A tapped country comes back with RESULT_OK and extra "nationBean", the JSON of its
 * NationCodeBean.DataBean. The list is every ISO country, named in the current language and
 * sorted by English name; the hot list holds the countries most users pick.
 */
public class NationSelectActivity extends BaseActivity {
    /**
     * Countries of the hot list, with their calling codes.
     */
    static final String[][] HOT_NATIONS = {{"KH", "855"}, {"CN", "86"}, {"US", "1"}, {"TH", "66"}, {"VN", "84"}};

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.search_iv)
    ImageView searchIv;
    @BindView(R.id.search_edt)
    EditText searchEdt;
    @BindView(R.id.hot_nation_recycle)
    RecyclerView hotNationRecycle;
    @BindView(R.id.all_nation_recycle)
    RecyclerView allNationRecycle;
    @BindView(R.id.clear_edit_iv)
    ImageView clearEditIv;
    @BindView(R.id.bottom_line_v)
    View bottomLineV;

    HotNationAdapter hotAdapter;
    AllNationAdapter allAdapter;
    /**
     * Every ISO country in English-name order. filterNations reads it and never changes it, so the
     * full adapter only ever shows a filtered copy.
     */
    List<NationCodeBean.DataBean> allNations = new ArrayList<>();
    String defaultNationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nation_select);
        ButterKnife.bind(this);
        // May be null when the caller sends no extra; createNation then marks no country, because
        // equalsIgnoreCase(null) is false.
        defaultNationCode = getIntent().getStringExtra("defaultNationCode");
        titleTv.setText(R.string.tag_nation);

        hotAdapter = new HotNationAdapter(context);
        hotNationRecycle.setLayoutManager(new GridLayoutManager(context, 3));
        hotNationRecycle.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(position -> {
            hotAdapter.selectPosition(position);
            returnNation(hotAdapter.getItem(position));
        });

        allAdapter = new AllNationAdapter(context);
        allNationRecycle.setLayoutManager(new LinearLayoutManager(context));
        allNationRecycle.setAdapter(allAdapter);
        allAdapter.setOnItemClickListener(position -> {
            allAdapter.selectPosition(position);
            returnNation(allAdapter.getItem(position));
        });

        // loadNations runs before the watcher is attached and before the first filter, so
        // allNations is already full when filterNations first reads it.
        loadNations();
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The key is trimmed, so a key of only spaces reaches filterNations as the empty
                // string.
                filterNations(s.toString().trim());
            }
        });
        // An empty key matches every country, so the screen starts with the whole list and with
        // the hot list visible.
        filterNations("");
    }

    /**
     * Builds the hot and the full list, each country with its calling code, and marks the default
     * country in both.
     */
    void loadNations() {
        List<NationCodeBean.DataBean> hot = new ArrayList<>();
        // Hot countries take their calling code from HOT_NATIONS, not from the phone-number
        // library.
        for (String[] nation : HOT_NATIONS) {
            NationCodeBean.DataBean bean = createNation(nation[0]);
            bean.setPhoneCode(nation[1]);
            hot.add(bean);
        }
        hotAdapter.addAll(hot);

        for (String code : Locale.getISOCountries()) {
            NationCodeBean.DataBean bean = createNation(code);
            // getCountryCodeForRegion returns 0 for a region the library has no calling code for.
            // Such a country is still listed, just with no phone code set.
            int callingCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(code);
            if (callingCode != 0) {
                bean.setPhoneCode(String.valueOf(callingCode));
            }
            allNations.add(bean);
        }
        // Sorts case-insensitively on the English display name that createNation stores.
        Collections.sort(allNations, (a, b) -> a.getCountryPinyin().compareToIgnoreCase(b.getCountryPinyin()));
    }

    NationCodeBean.DataBean createNation(String code) {
        NationCodeBean.DataBean bean = new NationCodeBean.DataBean();
        bean.setCountryCode(code);
        bean.setCountryName(CountryCodeUtil.getCountryName(code));
        // The English name is stored in the pinyin field, and both the sort and the search read
        // it.
        bean.setCountryPinyin(new Locale("", code).getDisplayCountry(Locale.ENGLISH));
        // The caller's default may be marked in both lists at once, since the hot and full beans
        // are separate objects.
        bean.setSelected(code.equalsIgnoreCase(defaultNationCode));
        return bean;
    }

    /**
     * Shows the countries whose name, English name or code contains key; the hot list only shows
     * while no key is typed.
     */
    void filterNations(String key) {
        List<NationCodeBean.DataBean> list = new ArrayList<>();
        // Both sides are lowercased with the same default locale, so they compare alike.
        String lowerKey = key.toLowerCase(Locale.getDefault());
        for (NationCodeBean.DataBean bean : allNations) {
            // Names match as substrings, but the code must match whole. For example, key "kh"
            // matches Cambodia by its code, while "k" only matches names containing a k.
            if (!ValidateUtils.isNotEmpty(key)
                    || bean.getCountryName().toLowerCase(Locale.getDefault()).contains(lowerKey)
                    || bean.getCountryPinyin().toLowerCase(Locale.getDefault()).contains(lowerKey)
                    || bean.getCountryCode().equalsIgnoreCase(key)) {
                list.add(bean);
            }
        }
        // Clearing before adding replaces the shown rows instead of appending to them.
        allAdapter.clear();
        allAdapter.addAll(list);
        // INVISIBLE keeps the clear icon's space in the layout while no key is typed.
        hotNationRecycle.setVisibility(ValidateUtils.isNotEmpty(key) ? View.GONE : View.VISIBLE);
        clearEditIv.setVisibility(ValidateUtils.isNotEmpty(key) ? View.VISIBLE : View.INVISIBLE);
    }

    void returnNation(NationCodeBean.DataBean bean) {
        KeyboardUtils.hideKeyboardInActivity(this);
        Intent intent = new Intent();
        // The bean travels as a JSON string, so the caller must parse it back into a
        // NationCodeBean.DataBean.
        intent.putExtra("nationBean", JsonUtils.toJson(bean));
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.search_iv, R.id.clear_edit_iv, R.id.clickable_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_iv:
                searchEdt.requestFocus();
                KeyboardUtils.showKeyboardDelayed(searchEdt);
                break;
            case R.id.clear_edit_iv:
                // Setting empty text fires afterTextChanged, which filters with an empty key and
                // so restores the full list and the hot list.
                searchEdt.setText("");
                break;
            case R.id.clickable_tv:
                KeyboardUtils.hideKeyboardInActivity(this);
                // Finishing without setResult hands the caller RESULT_CANCELED.
                finish();
                break;
        }
    }
}
