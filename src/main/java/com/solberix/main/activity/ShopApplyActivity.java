/*
 * Runs a shop application screen. On start it asks the server for the current application status.
 * Status -1 shows an explanation panel with an apply button, and any other status shows the
 * application form filled from saved shop data. Four image slots share one picker, and each slot
 * holds either a server URL or a newly picked local File. Submitting checks the form, uploads any
 * local files, replaces each uploaded File with its returned URL, and then sends all text and URLs
 * in one setShopAuth request.
 */
package com.solberix.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solberix.common.activity.AbsActivity;
import com.solberix.common.glide.ImgLoader;
import com.solberix.common.http.HttpCallback;
import com.solberix.common.interfaces.CommonCallback;
import com.solberix.common.interfaces.ImageResultCallback;
import com.solberix.common.upload.FileUploadBean;
import com.solberix.common.upload.FileUploadCallback;
import com.solberix.common.upload.FileUploadStrategy;
import com.solberix.common.upload.UploadManager;
import com.solberix.common.utils.DialogUitl;
import com.solberix.common.utils.ProcessImageUtil;
import com.solberix.common.utils.StringUtil;
import com.solberix.common.utils.ToastUtil;
import com.solberix.common.utils.WordUtil;
import com.solberix.main.R;
import com.solberix.main.adapter.ShopApplyAdapter;
import com.solberix.main.bean.ShopApplyBean;
import com.solberix.main.http.MainHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShopApplyActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Starts the screen with a plain intent and no extras; main() then loads all of its state from
     * the server.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, ShopApplyActivity.class));
    }

    private View mGroupApply;
    private ProcessImageUtil mProcessImageUtil;
    private ImageView mShopCover;
    private ImageView mImgYingYe;
    private ImageView mImgXuke;
    private ImageView mImgOther;
    /**
     * Slot that the next picked image belongs to. onClick sets it just before chooseImage, and the
     * image callback compares against it by reference to choose which File field gets the result.
     */
    private ImageView mTargetImageView;
    private TextView mBtnSubmit;
    private TextView mShopName;
    private EditText mShopDes;
    private TextView mShopPhone;
    /**
     * Holds the isshop value from checkShopApply. -100 is the value before that answer arrives and
     * matches none of the handled values 0, 1, 2 or -1, so no status branch fires until then.
     */
    private int mApplyStatus = -100;
    /**
     * Each slot has a pair of fields: the Url is what the server already has (from getShopAuthInfo
     * or after an upload), and the File is a local pick not yet uploaded. A slot counts as filled
     * when its Url is non-empty or its File is non-null.
     */
    private String mShopCoverUrl = "";
    private File mShopCoverFile;
    private String mImgYingYeUrl = "";
    private File mImgYingYeFile;
    private String mImgXukeUrl = "";
    private File mImgXukeFile;
    private String mImgOtherUrl = "";
    private File mImgOtherFile;
    /**
     * Created on the first upload. Upload failures dismiss it but keep it for reuse, while
     * doSubmit's onFinish sets it to null, so the next submit builds a new one.
     */
    private Dialog mLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_apply;
    }

    @Override
    protected void main() {
        mGroupApply = findViewById(R.id.group_apply);
        findViewById(R.id.btn_shop_cover).setOnClickListener(this);
        findViewById(R.id.btn_img_yingye).setOnClickListener(this);
        findViewById(R.id.btn_img_xuke).setOnClickListener(this);
        findViewById(R.id.btn_img_other).setOnClickListener(this);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        mShopCover = findViewById(R.id.img_shop_cover);
        mImgYingYe = findViewById(R.id.img_yingye);
        mImgXuke = findViewById(R.id.img_xuke);
        mImgOther = findViewById(R.id.img_other);
        mShopName = findViewById(R.id.shop_name);
        mShopDes = findViewById(R.id.shop_des);
        mShopDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the description at 50 characters. For example, a 60-character paste is cut
                // to its first 50, the cursor moves to the end, and a toast shows the limit. The
                // truncating setText fires this method again with length 50, which passes. The
                // hasFocus check keeps the setText from getShopAuthInfo from being cut, because
                // the field is not focused then.
                if (mShopDes.hasFocus() && s.length() > 50) {
                    mShopDes.setText(s.subSequence(0, 50));
                    mShopDes.setSelection(50);
                    ToastUtil.show(String.format(WordUtil.getString(R.string.a_062), 50));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mShopPhone = findViewById(R.id.shop_phone);
        mProcessImageUtil = new ProcessImageUtil(this);
        mProcessImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File file) {
                // Shows the picked file and stores it in the File field of the slot named by
                // mTargetImageView. The slot's Url is left alone, but submit uploads the File when
                // one is present and overwrites the Url with the result.
                if (file != null && file.exists() && mTargetImageView != null) {
                    ImgLoader.display(mContext, file, mTargetImageView);
                    if (mTargetImageView == mShopCover) {
                        mShopCoverFile = file;
                    } else if (mTargetImageView == mImgYingYe) {
                        mImgYingYeFile = file;
                    } else if (mTargetImageView == mImgXuke) {
                        mImgXukeFile = file;
                    } else if (mTargetImageView == mImgOther) {
                        mImgOtherFile = file;
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
        MainHttpUtil.checkShopApply(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 with at least one info entry is handled. Anything else leaves the
                // status at -100 and the layout as inflated.
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    // isshop 0 disables submit and later makes the fields read-only. Values 1, 2
                    // and -1 only change the submit label.
                    mApplyStatus = obj.getIntValue("isshop");
                    if (mBtnSubmit != null) {
                        if (mApplyStatus == 0) {
                            mBtnSubmit.setEnabled(false);
                            mBtnSubmit.setText(R.string.a_014);
                        } else if (mApplyStatus == 1) {
                            mBtnSubmit.setText(R.string.a_013);
                        } else if (mApplyStatus == 2) {
                            mBtnSubmit.setText(R.string.a_015);
                        } else if (mApplyStatus == -1) {
                            mBtnSubmit.setText(R.string.a_020);
                        }
                    }
                    // Status -1 builds the explanation panel. explain entry 0 fills the first
                    // title and message, the top-level list fills the RecyclerView rows, and
                    // explain entry 1 gives a second title, message and two list lines. The form
                    // stays hidden until btn_apply is tapped.
                    if (mApplyStatus == -1) {
                        setTitle(WordUtil.getString(R.string.a_016));
                        findViewById(R.id.check_group).setVisibility(View.VISIBLE);
                        JSONArray arr = obj.getJSONArray("explain");
                        JSONObject obj0 = arr.getJSONObject(0);
                        TextView text01 = findViewById(R.id.text_01);
                        TextView text02 = findViewById(R.id.text_02);
                        text01.setText(obj0.getString("title"));
                        text02.setText(obj0.getString("msg"));
                        RecyclerView recyclerView = findViewById(R.id.recyclerView);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        List<ShopApplyBean> list = JSON.parseArray(obj.getString("list"), ShopApplyBean.class);
                        ShopApplyAdapter adapter = new ShopApplyAdapter(mContext, list);
                        recyclerView.setAdapter(adapter);
                        TextView text03 = findViewById(R.id.text_03);
                        TextView text04 = findViewById(R.id.text_04);
                        TextView text05 = findViewById(R.id.text_05);
                        TextView text06 = findViewById(R.id.text_06);
                        JSONObject obj1 = arr.getJSONObject(1);
                        text03.setText(obj1.getString("title"));
                        text04.setText(obj1.getString("msg"));
                        JSONArray obj1list = obj1.getJSONArray("list");
                        text05.setText(obj1list.getString(0));
                        text06.setText(obj1list.getString(1));
                        // An isapply of 1 routes btn_apply to onClick, which opens the form. Any
                        // other value disables the button, so the form cannot be reached from this
                        // panel.
                        boolean apply = obj.getIntValue("isapply") == 1;
                        View btnApply = findViewById(R.id.btn_apply);
                        if (apply) {
                            btnApply.setOnClickListener(ShopApplyActivity.this);
                        } else {
                            btnApply.setEnabled(false);
                        }
                    } else {
                        // Every status other than -1 opens the form at once and then fetches the
                        // saved shop data to prefill it.
                        setTitle(WordUtil.getString(R.string.a_017));
                        if (mGroupApply != null && mGroupApply.getVisibility() != View.VISIBLE) {
                            mGroupApply.setVisibility(View.VISIBLE);
                        }
                        MainHttpUtil.getShopAuthInfo(new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] info) {
                                if (code == 0 && info.length > 0) {
                                    JSONObject obj = JSON.parseObject(info[0]);
                                    if (mShopName != null) {
                                        mShopName.setText(obj.getString("name"));
                                        // With status 0, each field is disabled right after it is
                                        // filled, which leaves the saved data read-only.
                                        if (mApplyStatus == 0) {
                                            mShopName.setEnabled(false);
                                        }
                                    }
                                    if (mShopDes != null) {
                                        mShopDes.setText(obj.getString("des"));
                                        if (mApplyStatus == 0) {
                                            mShopDes.setEnabled(false);
                                        }
                                    }
                                    if (mShopPhone != null) {
                                        mShopPhone.setText(obj.getString("tel"));
                                        if (mApplyStatus == 0) {
                                            mShopPhone.setEnabled(false);
                                        }
                                    }
                                    // The saved image URLs become the slot Urls. A later submit
                                    // without new picks therefore sends them again unchanged and
                                    // uploads nothing.
                                    mShopCoverUrl = obj.getString("thumb");
                                    if (mShopCover != null) {
                                        ImgLoader.display(mContext, mShopCoverUrl, mShopCover);
                                    }
                                    mImgYingYeUrl = obj.getString("certificate");
                                    if (mImgYingYe != null) {
                                        ImgLoader.display(mContext, mImgYingYeUrl, mImgYingYe);
                                    }
                                    mImgXukeUrl = obj.getString("license");
                                    if (mImgXuke != null) {
                                        ImgLoader.display(mContext, mImgXukeUrl, mImgXuke);
                                    }
                                    mImgOtherUrl = obj.getString("other");
                                    if (mImgOther != null) {
                                        ImgLoader.display(mContext, mImgOtherUrl, mImgOther);
                                    }
                                }

                            }
                        });
                    }
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // While status is -1 and the form is showing, back returns to the explanation panel and
        // restores its title instead of leaving. In every other case the screen closes as usual.
        if (mApplyStatus == -1 && mGroupApply != null && mGroupApply.getVisibility() == View.VISIBLE) {
            setTitle(WordUtil.getString(R.string.a_016));
            mGroupApply.setVisibility(View.INVISIBLE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Status 0 makes every click handled here do nothing, including the image slots and
        // submit.
        if (mApplyStatus == 0) {
            return;
        }
        int i = v.getId();
        if (i == R.id.btn_apply) {
            setTitle(WordUtil.getString(R.string.a_017));
            if (mGroupApply != null && mGroupApply.getVisibility() != View.VISIBLE) {
                mGroupApply.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.btn_shop_cover) {
            // The target must be set before the picker opens, because the result callback reads it
            // to route the file.
            mTargetImageView = mShopCover;
            chooseImage();
        } else if (i == R.id.btn_img_yingye) {
            mTargetImageView = mImgYingYe;
            chooseImage();
        } else if (i == R.id.btn_img_xuke) {
            mTargetImageView = mImgXuke;
            chooseImage();
        } else if (i == R.id.btn_img_other) {
            mTargetImageView = mImgOther;
            chooseImage();
        } else if (i == R.id.btn_submit) {
            submit();
        }
    }

    private void chooseImage() {
        // The callback's tag is the string resource id of the chosen item, so any choice other
        // than camera opens the album.
        DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                if (tag == R.string.camera) {
                    mProcessImageUtil.getImageByCamera(false);
                } else {
                    mProcessImageUtil.getImageByAlumb(false);
                }
            }
        });
    }


    /**
     * 提交
     */
    private void submit() {
        // Checks run in this order: cover, name, description, then both the yingye and xuke
        // images. The first missing item shows its toast and stops the submit. Phone and the other
        // image are not required here.
        if (TextUtils.isEmpty(mShopCoverUrl) && mShopCoverFile == null) {
            ToastUtil.show(R.string.a_031);
            return;
        }
        final String shopName = mShopName.getText().toString().trim();
        if (TextUtils.isEmpty(shopName)) {
            ToastUtil.show(R.string.a_028);
            return;
        }
        final String shopDes = mShopDes.getText().toString().trim();
        if (TextUtils.isEmpty(shopDes)) {
            ToastUtil.show(R.string.a_029);
            return;
        }
        final String shopPhone = mShopPhone.getText().toString().trim();
        boolean img1 = TextUtils.isEmpty(mImgYingYeUrl) && mImgYingYeFile == null;
        boolean img2 = TextUtils.isEmpty(mImgXukeUrl) && mImgXukeFile == null;
        if (img1 || img2) {
            ToastUtil.show(R.string.a_012);
            return;
        }
        // Only slots holding a local File are uploaded. Each bean gets a generated remote name and
        // a tag from 0 to 3 that the upload callback uses to write the URL back to the right slot.
        // For example, a new cover and a new xuke picture give beans tagged 0 and 2, while the
        // yingye slot keeps its server URL.
        final List<FileUploadBean> list = new ArrayList<>();
        if (mShopCoverFile != null) {
            FileUploadBean bean = new FileUploadBean(mShopCoverFile);
            bean.setRemoteFileName(StringUtil.generateFileName());
            bean.setTag(0);
            list.add(bean);
        }
        if (mImgYingYeFile != null) {
            FileUploadBean bean = new FileUploadBean(mImgYingYeFile);
            bean.setRemoteFileName(StringUtil.generateFileName());
            bean.setTag(1);
            list.add(bean);
        }
        if (mImgXukeFile != null) {
            FileUploadBean bean = new FileUploadBean(mImgXukeFile);
            bean.setRemoteFileName(StringUtil.generateFileName());
            bean.setTag(2);
            list.add(bean);
        }
        if (mImgOtherFile != null) {
            FileUploadBean bean = new FileUploadBean(mImgOtherFile);
            bean.setRemoteFileName(StringUtil.generateFileName());
            bean.setTag(3);
            list.add(bean);
        }
        // When nothing new needs uploading, the form goes straight to doSubmit without a loading
        // dialog.
        if (list.size() > 0) {
            if (mLoading == null) {
                mLoading = DialogUitl.loadingDialog(mContext);
            }
            mLoading.show();
            // The upload strategy arrives through a callback. A null strategy is reported with the
            // same toast as a failed upload, and the dialog is dismissed.
            UploadManager.getInstance().createUploadStrategy(new CommonCallback<FileUploadStrategy>() {
                @Override
                public void callback(FileUploadStrategy strategy) {
                    if(strategy!=null){
                        strategy.upload(list, new FileUploadCallback() {
                            @Override
                            public void onSuccess(List<FileUploadBean> resultUrlList) {
                                // A failed upload keeps its File, and nothing is submitted.
                                for (FileUploadBean bean : resultUrlList) {
                                    if(bean.isSuccess()){
                                        // The tag is cast back to int because it was stored as an
                                        // int. Clearing the matching File means a later retry
                                        // uploads only the slots that still hold a File.
                                        int tag = (int) bean.getTag();
                                        if (tag == 0) {
                                            mShopCoverUrl = bean.getRemoteAccessUrl();
                                            mShopCoverFile = null;
                                        } else if (tag == 1) {
                                            mImgYingYeUrl = bean.getRemoteAccessUrl();
                                            mImgYingYeFile = null;
                                        } else if (tag == 2) {
                                            mImgXukeUrl = bean.getRemoteAccessUrl();
                                            mImgXukeFile = null;
                                        } else if (tag == 3) {
                                            mImgOtherUrl = bean.getRemoteAccessUrl();
                                            mImgOtherFile = null;
                                        }
                                    } else {
                                        onFailure();
                                        return;
                                    }
                                }
                                // Reached only when every returned bean succeeded. The loading
                                // dialog stays up until doSubmit's onFinish dismisses it.
                                doSubmit(shopName, shopDes, shopPhone);
                            }

                            @Override
                            public void onFailure() {
                                // Dismisses the dialog but keeps the instance, so the next submit
                                // shows the same dialog again.
                                if (mLoading != null) {
                                    mLoading.dismiss();
                                }
                                ToastUtil.show(R.string.a_033);
                            }
                        });
                    } else {
                        mLoading.dismiss();
                        ToastUtil.show(R.string.a_033);
                    }
                }
            });

        } else {
            doSubmit(shopName, shopDes, shopPhone);
        }
    }

    /**
     * 提交店铺资料
     */
    private void doSubmit(String shopName, String shopDes, String shopPhone) {
        // Sends the three text values along with all four slot URLs. By this point each picked
        // File has been replaced by its uploaded URL. The other image's URL may still be empty.
        MainHttpUtil.setShopAuth(shopName, shopDes, shopPhone, mShopCoverUrl, mImgYingYeUrl,
                mImgXukeUrl, mImgOtherUrl, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Only code 0 closes the screen. The server message is shown as a toast in
                        // every case.
                        if (code == 0) {
                            finish();
                        }
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish dismisses the dialog and drops it whatever the result. The
                        // dialog is null here when the no-upload path called doSubmit.
                        if (mLoading != null) {
                            mLoading.dismiss();
                        }
                        mLoading = null;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (mLoading != null) {
            mLoading.dismiss();
        }
        mLoading = null;
        // Asks MainHttpUtil to cancel the status and save requests by name before the activity
        // goes away.
        MainHttpUtil.cancel("checkShopApply");
        MainHttpUtil.cancel("setShopAuth");
        // Releases the image picker helper and clears the reference before the superclass finishes
        // destroying the activity.
        if (mProcessImageUtil != null) {
            mProcessImageUtil.release();
        }
        mProcessImageUtil = null;
        super.onDestroy();
    }
}
