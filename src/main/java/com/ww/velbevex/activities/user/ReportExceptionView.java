/*
 * Backs a report form in which six check boxes act as a single-choice exception type, beside a
 * bike serial code field, a free-text details field and a photo preview. Any change to the code
 * text, a check box or the photo runs updateSubmitState, which enables the submit button only when
 * a code is present and a box is checked. The owning activity must be passed in through
 * onAttachActivity before setImgPath is called, because that method reads dimensions from the
 * activity's resources.
 */
package com.ww.velbevex.activities.user;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.listeners.SimpleTextWatcher;
import com.ww.velbevex.utils.GlideManager;
import com.ww.velbevex.widget.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ww.com.core.Logger;
import ww.com.core.pick.PickImageUtils;
import ww.com.core.utils.BitmapUtils;

public class ReportExceptionView extends BaseViewModule {
    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.et_exception_info_append)
    EditText mEtExceptionInfoAppend;
    @BindView(R.id.iv_take_photo)
    ImageView mIvTakePhoto;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.et_bikeSnCode)
    EditText mEtBikeSnCode;
    /**
     * Filled in order from cb_exception_1 to cb_exception_6, so list index i stands for type i + 1
     * in getType.
     */
    private List<CheckBox> exceptionCheckBoxes;
    private String imgPath;
    public static final String DEFAULT_TYPE = "1";
    private ReportExceptionActivity activity;

    @Override
    public void onAttachView(@NonNull View mRootView) {
        super.onAttachView(mRootView);
        ExclusiveCheckListener listener = new ExclusiveCheckListener();
        exceptionCheckBoxes = new ArrayList<>();
        CheckBox checkBox = null;
        // Resolves the ids by name at runtime, so the layout must define all six ids,
        // cb_exception_1 through cb_exception_6.
        for (int i = 1; i <= 6; i++) {
            int resId = getResources().getIdentifier("cb_exception_" + i, "id", mRootView.getContext().getPackageName());
            checkBox = ButterKnife.findById(mRootView, resId);
            checkBox.setOnCheckedChangeListener(listener);
            exceptionCheckBoxes.add(checkBox);
        }
        mEtBikeSnCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateSubmitState();
            }
        });
        mEtExceptionInfoAppend.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //让EditText可以滚动
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the touch event unconsumed, so the EditText still handles
                // it normally after the parent has been told not to intercept.
                return false;
            }
        });
    }

    public void onAttachActivity(ReportExceptionActivity activity) {
        this.activity = activity;
    }

    /**
     * setText fires the text watcher, so the submit state is recomputed before the field is locked
     * against edits.
     */
    public void fixedBicycleId(String bicycleId){
        mEtBikeSnCode.setText(bicycleId);
        mEtBikeSnCode.setEnabled(false);
    }

    public String getExceptionInfo() {
        return getStrText(mEtExceptionInfoAppend);
    }

    /**
     * Keeps at most one box checked. Checking a box unchecks every other box, and each of those
     * unchecks re-enters this listener with isChecked false, which only recomputes the submit
     * state.
     */
    class ExclusiveCheckListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Runs before the other boxes are cleared, but every nested uncheck recomputes the
            // state again, so the final button state is correct.
            updateSubmitState();
            if (isChecked) {
                for (CheckBox checkBox : exceptionCheckBoxes) {
                    if (buttonView != checkBox) {
                        checkBox.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Returns the 1-based position of the first checked box, or -1 when none is checked. For
     * example, if only the third box is checked, the result is 3.
     */
    public int getType() {
        int type = -1;
        for (int i = 0; i < exceptionCheckBoxes.size(); i++) {
            if (exceptionCheckBoxes.get(i).isChecked()) {
                type = i + 1;
                break;
            }
        }
        return type;
    }

    public String getImgPath() {
        return imgPath;
    }

    /**
     * Re-reads the picked file scaled to at most 720x1280 and writes it back over the same path.
     * Any failure is only printed, and the path is still stored and shown. The preview is then
     * resized to a dm_80dp square.
     */
    public void setImgPath(String imgPath) {
        Bitmap bitmap;
        try {
            bitmap = PickImageUtils.getBitmapFromFile(imgPath, 720, 1280);
            BitmapUtils.saveBmpToSdCard(bitmap, new File(imgPath));
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.imgPath = imgPath;
        ViewGroup.LayoutParams lp = mIvTakePhoto.getLayoutParams();
        lp.height = (int) activity.getResources().getDimension(R.dimen.dm_80dp);
        lp.width = lp.height;
        mIvTakePhoto.setLayoutParams(lp);
        GlideManager.loadImg("file://" + this.imgPath, mIvTakePhoto, 0);

        updateSubmitState();
    }

    public void setBikeSnCode(String bikeSnCode) {
        Logger.d("setBikeSnCode >>> bikeSnCode = " + bikeSnCode);
        mEtBikeSnCode.setText(bikeSnCode);
        mEtBikeSnCode.setSelection(mEtBikeSnCode.getText().length());
        updateSubmitState();
    }

    public String getBikeSnCode() {
        return getStrText(mEtBikeSnCode);
    }

    /**
     * The button is enabled only when the code text is non-empty and getType is not -1.
     */
    private void updateSubmitState() {
        if (getStrText(mEtBikeSnCode).length() == 0) {
            mBtnSubmit.setEnabled(false);
        } else if (-1 == getType()) {
            mBtnSubmit.setEnabled(false);
        } else {
            mBtnSubmit.setEnabled(true);
        }
    }
}
