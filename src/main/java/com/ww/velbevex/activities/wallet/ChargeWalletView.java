/*
 * Holds the charge screen's widgets and amount choice: four preset buttons, a free-entry field and
 * a pay-type picker. On attach it creates a PayTypeView over the same root, tags the presets with
 * fixed amounts and selects the 50 button. It also watches the field, so typing clears the preset
 * choice and emptying the field reselects 50. setChargeItem may later retag the buttons with
 * server items, and getPrice reads whichever source is active.
 */
package com.ww.velbevex.activities.wallet;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.bean.wallet.PayType;
import com.ww.velbevex.bean.wallet.RechargeBean;
import com.ww.velbevex.bean.wallet.RechargeItemBean;
import com.ww.velbevex.listeners.SimpleTextWatcher;
import com.ww.velbevex.utils.TextFormatter;
import com.ww.velbevex.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ChargeWalletView extends BaseViewModule {

  /**
   * Kept in the order 50, 20, 10, 5, and setChargeItem fills items in this order, so the first
   * item replaces the 50 button.
   */
  List<TextView> rechargeButtons = new ArrayList<>();
  PayTypeView payTypeView;

  /**
   * Written by getPrice and read by the activity's success dialog, so it holds the result of the
   * last getPrice call.
   */
  public String giftText;

  @BindView(R.id.et_input_charge_value) EditText mEtChargeValue;
  @BindView(R.id.tv_rmb_5) TextView mTvRMB5;
  @BindView(R.id.tv_rmb_10) TextView mTvRMB10;
  @BindView(R.id.tv_rmb_20) TextView mTvRMB20;
  @BindView(R.id.tv_rmb_50) TextView mTvRMB50;
  @BindView(R.id.tv_charge_explain) TextView chargeExplain;
  @BindView(R.id.title_view) TitleView titleView;

  @Override public void onAttachView(@NonNull View rootView) {
    super.onAttachView(rootView);
    payTypeView = new PayTypeView();
    payTypeView.onAttachView(rootView);
    initButtons();
    bindInputListener();
  }

  @OnClick({ R.id.tv_rmb_5, R.id.tv_rmb_10, R.id.tv_rmb_20, R.id.tv_rmb_50 })
  public void onClick(View v) {
    selectButton(v);
  }

  public PayType getPayType() {
    return payTypeView.getPayType();
  }

  /**
   * Returns a preset's tag string or its item's recharge value. It falls back to the typed text
   * only while the result is still "0", and "0" means nothing was chosen. Like a typed amount, a
   * fixed-tag button gets its own amount as giftText.
   */
  public String getPrice() {

    String price = "0";

    // Example: a selected button tagged with an item whose recharge is "30" and gift is "5" yields
    // "30" and sets giftText to "5".
    for (int i = 0; i < rechargeButtons.size(); i++) {
      if (rechargeButtons.get(i).isSelected()) {
        Object tag = rechargeButtons.get(i).getTag();
        if (tag instanceof String) {
          price = (String) tag;
          giftText = price;
        } else if (tag instanceof RechargeItemBean) {
          RechargeItemBean itemBean = (RechargeItemBean) tag;
          price = itemBean.getRecharge();
          giftText = itemBean.getGift();
        }
      }
    }
    // Typed text is used only when no preset is selected, and typing deselects every preset, so
    // this is the path a typed amount takes.
    if ("0".equals(price)) {
      if (!TextUtils.isEmpty(mEtChargeValue.getText())) {
        price = String.valueOf(mEtChargeValue.getText());
        giftText = price;
      }
    }
    return price;
  }

  private void initButtons() {
    mTvRMB5.setTag("5");
    mTvRMB10.setTag("10");
    mTvRMB20.setTag("20");
    mTvRMB50.setTag("50");
    rechargeButtons.add(mTvRMB50);
    rechargeButtons.add(mTvRMB20);
    rechargeButtons.add(mTvRMB10);
    rechargeButtons.add(mTvRMB5);

    // Starts with 50 selected so an amount is chosen before the user acts.
    selectButton(mTvRMB50);
  }

  private void selectButton(View view) {
    View button;
    for (int i = 0; i < rechargeButtons.size(); i++) {
      button = rechargeButtons.get(i);
      // A null view deselects every button. Matching is by id, so only one of these buttons can
      // become selected.
      if (view != null && view.getId() == button.getId()) {
        button.setSelected(true);
      } else {
        button.setSelected(false);
      }
    }
  }

  private void bindInputListener() {
    mEtChargeValue.addTextChangedListener(new SimpleTextWatcher() {
      // Any edit clears the preset choice before the text changes, so getPrice falls through to
      // the typed amount.
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        selectButton(null);
      }

      @Override public void afterTextChanged(Editable editable) {
        // Clearing the field reselects the 50 button, so an amount stays chosen.
        if (editable.length() == 0) {
          selectButton(mTvRMB50);
        }
      }
    });
  }

  public void hideChargeInput() {
    mEtChargeValue.setVisibility(View.GONE);
  }

  public void changeChargeInputHint() {
    mEtChargeValue.setHint(TextFormatter.formatInputChargeHint());
  }

  public void setChargeItem(RechargeBean bean) {
    List<RechargeItemBean> items = bean.getItems();
    if (!items.isEmpty()) {
      // At most four items are used, one per button, and with fewer items the remaining buttons
      // keep their fixed tags and text. Example: three items retag the 50, 20 and 10 buttons and
      // leave the 5 button as "5".
      if (items.size() > 4) {
        items = items.subList(0, 4);
      }
      for (int i = 0, size = items.size(); i < size; i++) {
        RechargeItemBean rechargeItemBean = items.get(i);
        String recharge = rechargeItemBean.getRecharge();
        TextView button = rechargeButtons.get(i);
        button.setTag(rechargeItemBean);
        button.setText(TextFormatter.formatCharge(recharge, rechargeItemBean.getGift()));
      }
    }
  }
}
