/*
 * Lets the user pick up to nine images and enter a phone number. Each image is then uploaded in
 * its own signed multipart request, and once as many URLs have come back as images were picked,
 * one more request submits those URLs with the phone and the stored user id. The picker result
 * arrives in onActivityResult, which fills resultPaths and chosenPaths; the submit branch of
 * onViewClicked reads them, gathers URLs in uploadedUrls and hands the final map to
 * submitPhotoInfo. One ProgressDialog opened on submit is cancelled by an upload error or by the
 * submit callbacks. Storage permission is requested on create, and the results are only logged.
 */
package com.yj.lh.ui.me;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaiky.imagespickers.ImageConfig;
import com.jaiky.imagespickers.ImageSelector;
import com.yj.lh.R;
import com.yj.lh.api.RetrofitClient;
import com.yj.lh.bean.me.UpLoadResult;
import com.yj.lh.bean.me.UpResult;
import com.yj.lh.util.RandomStringUtils;
import com.yj.lh.util.SignUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;

public class ActionActivity extends AppCompatActivity {

    @BindView(R.id.llContainer)
    LinearLayout mLlContainer;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.btn)
    TextView mBtn;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.txt1)
    TextView mTxt1;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.nestedscrollview_news_details)
    NestedScrollView mNestedscrollviewNewsDetails;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    private ImageConfig imagePicker;
    /**
     * Paths from the latest picker result. The upload loop iterates this list, and onCompleted
     * compares the URL count against its size.
     */
    private List<String> resultPaths; //返回的图片地址
    /**
     * Copy of the latest picker result. It is handed back to the picker through pathList and
     * checked for emptiness on submit.
     */
    private ArrayList<String> chosenPaths = new ArrayList<>();
    /**
     * URLs returned by the uploads, in the order the responses reach the main thread. It is
     * cleared at the start of each submit.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();

    /**
     * One map is reused for each upload's signature and for the final submit, and each use clears
     * it first.
     */
    private HashMap<String, String> requestParams = new HashMap<>();

    ProgressDialog progressDialog;
    private static int requestCode = 1;

    private static String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action);
        ButterKnife.bind(this);

        mEditPhone.setInputType(InputType.TYPE_CLASS_NUMBER);

        //存储权限
        if (android.os.Build.VERSION.SDK_INT > 21) {
            int writePermission = ActivityCompat.checkSelfPermission(ActionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ActionActivity.this, permissions, requestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each permission and its result are logged on one line. Nothing here branches on a
        // denial.
        if (requestCode == this.requestCode) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The value 3 matches the requestCode set in openImagePicker. A cancelled picker or a null
        // intent leaves the previous selection as it was.
        if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            resultPaths = data.getStringArrayListExtra("select_result");
            mTxt1.setText("");
            for (String s : resultPaths) {
                mTxt1.append(s);
                mTxt1.append("\n");
            }
            // The list is replaced rather than appended to, so chosenPaths always equals the
            // latest selection.
            chosenPaths.clear();
            chosenPaths.addAll(resultPaths);
        }
    }

    private void openImagePicker() {
        // The config is rebuilt on every open, with multi-select capped at 9, the camera shown and
        // request code 3.
        imagePicker = new ImageConfig.Builder(new GlideImageLoader())
                .steepToolBarColor(getResources().getColor(R.color.titleBlue))
                .titleBgColor(getResources().getColor(R.color.titleBlue))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .mutiSelect()
                .mutiSelectMaxSize(9)
                .setContainer(mLlContainer, 3, true)
                .pathList(chosenPaths)
                .filePath("/temp")
                .showCamera()
                .requestCode(3)
                .build();

        ImageSelector.open(this, imagePicker);
    }


    @OnClick({R.id.btn, R.id.iv_photo, R.id.tv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                openImagePicker();
                break;
            case R.id.iv_photo:
                openImagePicker();
                // Tapping the placeholder image opens the picker and then hides the placeholder.
                // The btn view opens the picker without hiding anything.
                mIvPhoto.setVisibility(View.GONE);
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_submit:
                //点击提交
                if (mEditPhone.getText().toString().equals("") && mEditPhone.getText().toString().length() == 0) {
                    Toast.makeText(ActionActivity.this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
                } else if (chosenPaths.size() == 0) {
                    Toast.makeText(ActionActivity.this, "请选择要上传的图片", Toast.LENGTH_SHORT).show();
                } else if (!mEditPhone.getText().toString().equals("") && mEditPhone.getText().toString().length() != 0 && chosenPaths.size() != 0) {
                    //正在提交中
                    progressDialog = ProgressDialog.show(this, "提示", "正在提交中");
                    // Clearing the list here lets the count check in onCompleted start from zero
                    // for this submit.
                    uploadedUrls.clear();

                    // One request is sent per image, so three selected images give three uploads,
                    // each with its own nonce, timestamp and signature.
                    for (int i = 0; i < resultPaths.size(); i++) {
                        MultipartBody.Builder builder = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM);
                        requestParams.clear();
                        String noncestr = RandomStringUtils.randomString();
                        // Seconds as a string: for example, 12345678 ms becomes "12345".
                        String stamp = System.currentTimeMillis() / 1000 + "";
                        requestParams.put("noncestr", noncestr);
                        requestParams.put("stamp", stamp);

                        // The signature covers only noncestr and stamp, the map's two entries at
                        // this point. It is sent next to them as a plain-text part.
                        String sign = SignUtils.hmacSha256Sign(requestParams, "YOUR_SIGN_KEY");

                        File file = new File(resultPaths.get(i));

                        // Every file is sent under the form field filename and declared as
                        // image/jpeg. Only the list of parts goes to the service, not the built
                        // body.
                        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
                        builder.addFormDataPart("filename", file.getName(), body);

                        List<MultipartBody.Part> parts = builder.build().parts();

                        RequestBody nonceBody = RequestBody.create(MediaType.parse("text/plain"), noncestr);
                        RequestBody stampBody = RequestBody.create(MediaType.parse("text/plain"), stamp);
                        RequestBody signBody = RequestBody.create(MediaType.parse("text/plain"), sign);
                        //开始请求
                        RetrofitClient.getService().uploadFile(parts, nonceBody, stampBody, signBody)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                //返回上传图片的最后的地址
                                .subscribe(new Observer<UpLoadResult>() {
                                    // The request runs on the io scheduler, but these callbacks
                                    // are observed on the main thread, so the writes to
                                    // uploadedUrls and the dialog calls all happen on one thread.
                                    @Override
                                    public void onNext(UpLoadResult result) {
                                        handleUploadResult(result);
                                    }

                                    @Override
                                    public void onCompleted() {
                                        //上传完成后，提交保存数据
                                        if (uploadedUrls.size() == resultPaths.size()) {
                                            StringBuffer sb = new StringBuffer();
                                            for (String url : uploadedUrls) {
                                                sb.append(url+",");
                                            }
                                            requestParams.clear();
                                            requestParams.put("uid", "" + com.blankj.utilcode.util.SPUtils.getInstance().getString("user_id"));
                                            requestParams.put("img_url", sb.toString());
                                            requestParams.put("phone", mEditPhone.getText().toString());
                                            //请求提交
                                            submitPhotoInfo(requestParams);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A failed upload never adds its URL, so the count check
                                        // cannot pass and nothing is submitted. The dialog closes
                                        // with a failure toast.
                                        progressDialog.cancel();
                                        com.blankj.utilcode.util.ToastUtils.showShort("提交失败");
                                    }

                                    public void handleUploadResult(UpLoadResult result) {
                                        //把返回的图片地址保存到地址集合中
                                        uploadedUrls.add(result.getUrl());
                                    }
                                });
                    }
                }

                break;
        }
    }

    /**
     * Passes the map through RetrofitClient.addCommonParams, then sends it with luckDraw. Results
     * are observed on the main thread.
     */
    private void submitPhotoInfo(HashMap params) {
        RetrofitClient.addCommonParams(params);
        RetrofitClient.getService().luckDraw(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpResult>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed submit is logged twice, cancels the dialog and shows the same
                        // failure toast as a failed upload.
                        com.blankj.utilcode.util.LogUtils.e(e);
                        Log.d("qwer", "PostPhotoSettingInfo:sdsadasd " + e.getMessage());
                        progressDialog.cancel();
                        com.blankj.utilcode.util.ToastUtils.showShort("提交失败");
                    }

                    @Override
                    public void onNext(UpResult result) {
                        handleSubmitResult(result);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // This path and the errors cancel the progress dialog. A code of 200 counts as
                    // success, and anything else as failure.
                    public void handleSubmitResult(UpResult result) {
                        com.blankj.utilcode.util.LogUtils.i("onNext Code:" + result.getCode() + " Msg:" + result.getMsg());
                        progressDialog.cancel();
                        Log.d("qwer", "onNext: " + result.getCode() + " Msg:" + result.getMsg());
                        if (result.getCode() == 200) {
                            //提交成功
                            com.blankj.utilcode.util.ToastUtils.showShort("提交成功");
                        } else {
                            com.blankj.utilcode.util.ToastUtils.showShort("提交失败");
                            //提交失败
                        }
                    }
                });
    }

}
