/*
 * Displays one message's title, time and content from a Bundle passed in the "msg" extra. start
 * packs that Bundle into the launch intent, and onCreate reads it back and fills the views,
 * leaving them empty if the Bundle is missing.
 */
package com.chaos.customer.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chaos.customer.R;
import com.chaos.customer.base.BaseActivity;
import com.chaos.customer.utils.DateFormatUtils;
import com.chaos.customer.utils.ValidateUtils;
import com.chaos.customer.widget.ImmerseRelativeLayout;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.top_bar)
    ImmerseRelativeLayout topBar;
    @BindView(R.id.msg_title_tv)
    TextView msgTitleTv;
    @BindView(R.id.msg_time_tv)
    TextView msgTimeTv;
    @BindView(R.id.msg_content_tv)
    TextView msgContentTv;
    @BindView(R.id.back_iv)
    ImageView backIv;

    /**
     * The bundle is expected to hold "title", "content" and a long "time", which initView reads.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("msg", bundle);
        context.startActivity(intent);
    }

    private void initView(Bundle msg) {
        String msgTitle = msg.getString("title", "");
        // A missing time reads as 0.
        long time = msg.getLong("time");
        String content = msg.getString("content", "");

        msgTitleTv.setText(msgTitle);
        msgContentTv.setText(content);
        // The stored value is divided by 1000 and passed as text; for example, 1500000 becomes
        // "1500".
        msgTimeTv.setText(DateFormatUtils.formatDateMinute(time / 1000 + ""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        ButterKnife.bind(this);
        titleTv.setText(getString(R.string.msg_detail_title));
        Bundle msg = getIntent().getBundleExtra("msg");
        // Without the bundle the screen shows only its header title, and the message views stay
        // blank.
        if (!ValidateUtils.isNotNull(msg)) {
            return;
        }
        initView(msg);
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }
}
