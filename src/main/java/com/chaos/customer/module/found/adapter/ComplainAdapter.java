/*
 * Lists complaint options, with each row showing its ComplainBean message in item_complain's
 * contentTv. The annotated fields belong to the adapter itself and are filled only by
 * ComplainAdapter_ViewBinding. Each row holder looks up its own text view, so row binding does not
 * depend on those fields.
 */
package com.chaos.customer.module.found.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chaos.customer.R;
import com.chaos.customer.module.found.bean.ComplainBean;
import com.chaos.customer.widget.easyadapter.BaseViewHolder;
import com.chaos.customer.widget.easyadapter.RecyclerArrayAdapter;

public class ComplainAdapter extends RecyclerArrayAdapter<ComplainBean> {
  /**
   * These adapter-level fields are set only when a ComplainAdapter_ViewBinding is created for a
   * view, and they are cleared by its unbind.
   */
  @BindView(R.id.contentTv)
  TextView contentTv;
  @BindView(R.id.lineV)
  View lineV;

  private LayoutInflater inflater;

  public ComplainAdapter(Context context) {
    super(context);
    inflater = LayoutInflater.from(context);
  }

  @Override
  public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    return new ComplainViewHolder(
        inflater.inflate(R.layout.item_complain, parent, false));
  }

  private class ComplainViewHolder extends BaseViewHolder<ComplainBean> {

    TextView contentText;

    public ComplainViewHolder(View view) {
      super(view);
      contentText = view.findViewById(R.id.contentTv);
      view.findViewById(R.id.lineV);
    }

    @Override
    public void setData(ComplainBean data) {
      super.setData(data);
      // The message is set on every bind, replacing whatever text a recycled row held.
      contentText.setText(data.getMsg());
    }
  }

}
