/*
 * Finishes registration for the phone number and password passed in the launching Intent. The user
 * picks a gender, a city (from WheelActivity, returned on request 1), a company name and
 * optionally an avatar. The register button then sends everything to the register endpoint through
 * UserListCallback. For the avatar, an album or camera result goes to CropImageActivity (request
 * 3022); the cropped file is shown, given a timestamp name and a random folder, uploaded with
 * OssUploader, and its URL is kept in avatarUrl. navigateNext chooses the next screen by userType,
 * and createGroup and addGroupMember send group requests built from cached city data.
 */
package com.renvinor.myactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.bellara.cascade.activity.WheelActivity;
import com.renvinor.R;
import com.renvinor.activity_client.FindMoneyActivity;
import com.renvinor.activity_client.SelectServiceActivity;
import com.renvinor.activity_salesman.MyClanActivity;
import com.renvinor.model.ServiceBean;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.ImageCaptureHelper;
import com.renvinor.util.ImageCaptureHelper.FilePathUtils;
import com.renvinor.util.LogUtil;
import com.renvinor.util.Md5Util;
import com.renvinor.util.OssUploader;
import com.renvinor.util.PrefsHelper;
import com.renvinor.view.CircleImageView;

import java.io.File;
import java.util.List;

/**
 * 个人信息设置
 */
public class BasicMsgActivity extends AbActivity implements View.OnClickListener {
    private String registerUrl="https://api.loanapp.example/KKAccount/RegisterUser";
    private String promotionStatUrl = "https://api.loanapp.example/KKUser/PromotionStatistics";
    private String createGroupUrl = "https://api.loanapp.example/KKUser/GroupCreate";
    private String addGroupUserUrl = "https://api.loanapp.example/KKUser/GroupUserAdd";

    private CircleImageView avatarView;
    private EditText nameEdit;
    private LinearLayout maleLayout;
    private LinearLayout femaleLayout;
    private ImageView maleIcon;
    private ImageView femaleIcon;
    private TextView cityText;
    private TextView selectCityView;
    private Button registerButton;
    private ImageButton backButton;
    private String province;
    /**
     * Set only by the request-1 result; registration is refused while it is empty.
     */
    String city;
    /**
     * Read from the SELECT_TYPE preference. It is sent as UserType, and its values 1 and 2 lead to
     * different screens in navigateNext.
     */
    int userType ;
    /**
     * 1 for male and 0 for female, as set by the two click handlers. It stays 0 until the user
     * picks one, so an untouched form gets the female default avatar.
     */
    private int gender;

    private AbRequestParams params;
    private String phone ;
    private String password;

    /**
     * avatarUrl and avatarName are set together after a successful crop. While avatarName is
     * empty, registration sends a default picture instead.
     */
    private String avatarUrl;
    private String avatarName;

    private Bitmap avatarBitmap;
    private String cropPath;
    /**
     * A value from 0 to 99999 that serves both as the upload folder and as the matching path
     * segment in avatarUrl.
     */
    private int randomId;

    EditText companyEdit;

    /**
     * navigateNext reads only element 0 of this list.
     */
    List<ServiceBean> downloaders;

    /**
     * When both promoter fields are empty, navigateNext skips the promotion request and opens
     * SelectServiceActivity.
     */
    private String promoterId;
    private String promoterName;

    /** 背景图片 */
    private  LinearLayout bgLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_basic_msg);

        initViews();
        initListeners();
    }

    private void initViews() {
        Intent intent=getIntent();
        phone = intent.getStringExtra("phone");
        // Kept as typed here; it is hashed with Md5Util only when the register request is built.
        password = intent.getStringExtra("pwd");

        /** 根据选择的角色设置背景图片*/
        bgLayout = (LinearLayout)findViewById(R.id.ll_bg);
        userType= PrefsHelper.getKeyInt(this, "SELECT_TYPE");
        // Both known user types get the same background; any other value keeps the layout's own
        // background.
        if(userType == 1){
            bgLayout.setBackgroundResource(R.drawable.select);
        }else if(userType == 2){
            bgLayout.setBackgroundResource(R.drawable.select);
        }

        avatarView=(CircleImageView)findViewById(R.id.user_head_portrait);
        nameEdit=(EditText)findViewById(R.id.name_et);
        maleLayout=(LinearLayout)findViewById(R.id.select_male_ll);
        femaleLayout=(LinearLayout)findViewById(R.id.select_female_ll);
        maleIcon=(ImageView)findViewById(R.id.select_male);
        femaleIcon=(ImageView)findViewById(R.id.select_female);
        cityText=(TextView) findViewById(R.id.city_tv);
        selectCityView = (TextView)findViewById(R.id.select_city);
        registerButton=(Button)findViewById(R.id.register_btn);
        backButton=(ImageButton)findViewById(R.id.goback);
        companyEdit=(EditText)findViewById(R.id.company);
    }
    private void initListeners() {
        avatarView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        maleLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);
        selectCityView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.goback:
              finish();
                overridePendingTransition(0, R.anim.out_lift);
                break;

            case R.id.user_head_portrait:
                //选择头像
                ImageCaptureHelper.initPhotoPopup(this,avatarView);
                break;
            case R.id.select_male_ll:
                gender=1;
                maleIcon.setImageResource(R.drawable.true_);
                femaleIcon.setImageResource(R.drawable.false_);
                break;
            case R.id.select_female_ll:
                gender=0;
                maleIcon.setImageResource(R.drawable.false_);
                femaleIcon.setImageResource(R.drawable.true_);
                break;
            case R.id.select_city:
                Intent intent = new Intent();
                intent.setClass(this,WheelActivity.class);
                startActivityForResult(intent,1);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
                break;
            case R.id.register_btn:
                // Validation runs in the order name, city, company, and only the first failure is
                // toasted.
                if(TextUtils.isEmpty(nameEdit.getText().toString().trim())){
                    AbToastUtil.showToast(this, "请输入姓名");
                }else if(TextUtils.isEmpty(city)){
                    AbToastUtil.showToast(this, "请选择城市");
                }else if(TextUtils.isEmpty(companyEdit.getText().toString().trim())){
                    AbToastUtil.showToast(this,"请输入公司全称");
                }
                else {
                    // Built from a new AbRequestParams rather than CommonUtil.buildUserParams, and
                    // filled with the registration fields.
                    params = new AbRequestParams();
                    params.put("UserName", phone);
                    params.put("Password", Md5Util.md5(password));
                    params.put("Mobile", phone);
                    params.put("version", CommonUtil.getVersionName(this));
                    params.put("NickName", nameEdit.getText().toString());
                    params.put("Sex", gender);
                    params.put("PlatformType", "");
                    params.put("PlatformName",companyEdit.getText().toString().trim());
                    //为避免头像未更换或者头像没有进行裁剪，此处使用默认值
                    if (TextUtils.isEmpty(avatarName)) {
                        // Gender 0 gets the female default picture; any other value gets the male
                        // one.
                        if(gender == 0){
                            params.put("HeadPic", "https://pics.loanapp.example/DefaultImage/woman.png");
                        }else {
                            params.put("HeadPic", "https://pics.loanapp.example/DefaultImage/man.png");
                        }
                    } else {
                        params.put("HeadPic", avatarUrl);
                    }
                    params.put("Sign", "");
                    params.put("RegisterFrom", "android");
                    params.put("Device", "");
                    params.put("Province", province);
                    params.put("City", city);
                    // Coordinates are always sent as 0.
                    params.put("lon", 0);
                    params.put("lat", 0);
                    params.put("UserType", userType);
                   register();
                }
                break;
        }
    }
    private void  register(){
        HttpHelper.sendRequest(this,registerUrl,params,new UserListCallback(this));
    }
    /**
     * 导航至下一个页面
     */
     final void navigateNext(){
        Intent intent = new Intent();
        if (userType == 1) {
            if(TextUtils.isEmpty(promoterId)&&TextUtils.isEmpty(promoterName)){
                intent.setClass(this, SelectServiceActivity.class);
            }else {
                //进行推荐统计，并直接进入到信贷超市
                AbRequestParams requestParams = CommonUtil.buildUserParams(this);
                requestParams.put("PromoterId",promoterId);
                requestParams.put("PromoterName",promoterName);
                // Requires `downloaders` to hold at least one entry; its first user's id and
                // nickname are reported as the downloader.
                requestParams.put("DownLoaderId",downloaders.get(0).getUserId()+"");
                requestParams.put("DownloaderName",downloaders.get(0).getNickName());
                HttpHelper.sendRequest(this,promotionStatUrl,requestParams);
                intent.setClass(this, FindMoneyActivity.class);
                intent.putExtra("SalesManId", promoterId);
                intent.putExtra("SalesManName", promoterName);
            }
        } else if (userType==2) {
            intent.setClass(this,MyClanActivity.class);
        }
        PrefsHelper.putFlag(this,"ISFIRST",false);
        startActivity(intent);
        finish();
    }
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A cancelled picker returns null data, and the previously chosen city stays as it
                // was.
                if (data == null) {
                    break;
                }
                city = data.getExtras().getString("city");
                province=data.getExtras().getString("province");
                cityText.setText(city);
                // Cached under "city", which createGroup and addGroupMember later read to name the
                // group.
                PrefsHelper.putJsonCache(this,"city",city);
                break;
            // 如果是直接从相册获取
            case ImageCaptureHelper.REQUEST_ALBUM:
                Uri uri = data == null ? null : data.getData();
                LogUtil.info(String.valueOf(uri));

                if (uri != null) {
                    String imgPath;

                    if (data.getData().toString().substring(0,7).equals("content")){
                        imgPath=FilePathUtils.getPathFromUri(uri);
                    }else {
                        imgPath=uri.toString().substring(7);
                    }
                    if(!AbStrUtil.isEmpty(imgPath)){
                        Intent cropIntent = new Intent(this, CropImageActivity.class);
                        cropIntent.putExtra("PATH",imgPath);
                        // The path goes to CropImageActivity, and its result comes back under
                        // request code 3022.
                        this.startActivityForResult(cropIntent, 3022);
                    }else {
                        AbToastUtil.showToast(this, "未在存储卡中找到这个文件");
                    }
                }
                break;
            // 如果是裁剪后的图片
            case 3022:
                //取得SDCard图片路径做显示
                cropPath=data.getStringExtra("PATH");
                if(!AbStrUtil.isEmpty(cropPath)){
                    LogUtil.info("裁剪后的图片路径" + cropPath);
                    //解析成bitmap对象
                    avatarBitmap = AbFileUtil.getBitmapFromSD(new File(cropPath),0, 0,0);
                    LogUtil.info(avatarBitmap.getByteCount() +"cut");
                    avatarView.setImageBitmap(avatarBitmap);

                    // The file name is the timestamp plus ".jpg". With randomId 4821, avatarUrl
                    // ends in "/android/4821/<timestamp>.jpg", and the upload below uses the same
                    // "4821" folder and file name.
                    avatarName = CommonUtil.getTimeStamp();
                    randomId = (int)(Math.random()* 100000);
                    String fileName = avatarName + ".jpg";
                    avatarUrl="https://pics.loanapp.example/android/"+randomId+"/"+fileName;
                    // The URL is cached as PicPath even before the upload call returns.
                    PrefsHelper.putJsonCache(this,"PicPath",avatarUrl);
                    //上传图片
                    OssUploader.uploadFile(this, String.valueOf(randomId), fileName, cropPath);
               }
                break;
            case ImageCaptureHelper.REQUEST_CAMERA:
                // The camera result is used only on RESULT_OK with a captured file recorded in
                // FilePathUtils.photoFile.
                if (resultCode != RESULT_OK || FilePathUtils.photoFile == null) {
                    break;
                }
                String filepath=FilePathUtils.photoFile.getPath();
                // Camera photos go through the same 3022 crop step as album images, so both
                // sources end in the same upload path.
                Intent cropIntent = new Intent(this, CropImageActivity.class);
                cropIntent.putExtra("PATH",filepath);
                this.startActivityForResult(cropIntent, 3022);
                break;
        }
    }
    /**
     * 创建群组
     */
    final void createGroup(){
        AbRequestParams requestParams = CommonUtil.buildUserParams(this);
        requestParams.put("lon",0);
        requestParams.put("lat",0);
        requestParams.put("GroupId", PrefsHelper.getJsonCache(this, "CityGroup"));
        requestParams.put("GroupName",PrefsHelper.getJsonCache(this, "city")+"信贷群");
        requestParams.put("Sign","");
        requestParams.put("PicPath","");
        HttpHelper.sendRequest(this,createGroupUrl,requestParams,new RefreshCallback(this));
    }

    /**
     * 将本地用户加入群组
     */
    protected void addGroupMember() {
        // Sends the current user's id and cached NickName as single-entry lists, under the same
        // cached GroupId and name that createGroup uses. The reply goes to FinishCallback.
        AbRequestParams requestParams = CommonUtil.buildUserParams(this);
        requestParams.put("GroupId", PrefsHelper.getJsonCache(this, "CityGroup"));
        requestParams.put("GroupName",PrefsHelper.getJsonCache(this, "city")+"信贷群");
        requestParams.put("UserIdList",CommonUtil.getUserId(this));
        requestParams.put("UserNameList",PrefsHelper.getJsonCache(this, "NickName"));
        HttpHelper.sendRequest(this, addGroupUserUrl, requestParams,new FinishCallback(this));
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is swallowed and does nothing, so the on-screen back button is the
        // only way out of this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
