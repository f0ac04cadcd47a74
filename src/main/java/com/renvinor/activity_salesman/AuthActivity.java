/*
 * Collects two ID photos, one per image view, and submits them for verification. Tapping an image
 * opens ImageCaptureHelper's photo popup and sets pickingIdCard, which tells onActivityResult
 * which slot to fill. Album and camera results load a bitmap and take a fresh timestamp file name.
 * The upload tag needs both names, uploads both bitmaps through OssUploader, then posts their two
 * URLs as one comma-separated IDPic field. AuthCallback hands the reply to handleUploadResult,
 * which on success sets result code 0x4D and closes the screen.
 */
package com.renvinor.activity_salesman;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.ImageCaptureHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.LogUtil;
import com.renvinor.util.OssUploader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthActivity extends AbActivity implements OnClickListener {

	private ImageButton goback;
	private ImageView idCardImage, cardImage;  //image 上传
	private TextView title;
	private TextView uploadView;//是 一个 上传
	private String picturePath;
	/**
	 * Stays null until a picture is loaded for the slot; the upload check treats an empty name as
	 * a missing side.
	 */
	private String idCardFileName;
	private Bitmap idCardBitmap;
	private Bitmap cardBitmap;
	private String cardFileName;
	/**
	 * True while idCardImage is the slot being filled, false for cardImage; it is set on each
	 * image tap and read only when the picker or camera result comes back.
	 */
	private boolean pickingIdCard;
	private String uploadUrl = "https://api.loanapp.example/KKUser/UploadIDPic";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_auth);
		initViews();
		setViewListeners();
	}

	private void initViews() {
		goback = (ImageButton) findViewById(R.id.goback);
		title = (TextView) findViewById(R.id.title);
		idCardImage = (ImageView) findViewById(R.id.up_idcard);
		cardImage = (ImageView) findViewById(R.id.up_card);
		uploadView = (TextView) findViewById(R.id.right_tag);
	}

	private void setViewListeners() {
		goback.setOnClickListener(this);
		idCardImage.setOnClickListener(this);
		cardImage.setOnClickListener(this);
		title.setText("认证加V");
		uploadView.setText("上传");
		uploadView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.up_idcard:
			ImageCaptureHelper.initPhotoPopup(this, idCardImage);
			pickingIdCard = true;
			break;
		case R.id.up_card:
			ImageCaptureHelper.initPhotoPopup(this, cardImage);
			pickingIdCard = false;
			break;
		case R.id.goback:
			this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.right_tag:
			// Both sides must be loaded before anything is uploaded; if either name is empty the
			// user only gets a toast asking for both sides of the ID card.
			if (!TextUtils.isEmpty(idCardFileName)
					&& !TextUtils.isEmpty(cardFileName)) {
				CommonUtil.showLoadingView(this);
				OssUploader.uploadBytes(this, idCardFileName,
						CommonUtil.bitmapToPngBytes(idCardBitmap));
				OssUploader.uploadBytes(this, cardFileName,
						CommonUtil.bitmapToPngBytes(cardBitmap));
				AbRequestParams params = CommonUtil
						.buildUserParams(this);
				
				// IDPic holds two URLs joined by a comma, idCardFileName's first and
				// cardFileName's second, each built as the picture base, the user id, a slash and
				// the file name.
				params.put("IDPic", "https://pics.loanapp.example/android/"
						+ CommonUtil.getUserId(this) + "/"
						+ idCardFileName + ",https://pics.loanapp.example/android/"
						+ CommonUtil.getUserId(this) + "/"
						+ cardFileName);
				postForm(params, uploadUrl);
			} else {
				AbToastUtil.showToast(this, "请上传身份证的正反面");
			}
			break;
		default:
			break;
		}
	}

	private void postForm(AbRequestParams params, String url) {
		HttpHelper.sendRequest(this, url, params, new AuthCallback(this));
	}

	/**
	 * A missing IsSuccess counts as failure and shows the server's Msg. Success shows a
	 * confirmation toast, returns 0x4D with an empty Intent to the caller and closes; bad JSON is
	 * only printed.
	 */
	protected void handleUploadResult(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			if (JsonFieldHelper.getBooleanOrFalse(obj, "IsSuccess")) {
				AbToastUtil.showToast(this, "您的实名认证已提交，我们会在48小时内完成审核");
				setResult(0x4D, new Intent());
				AuthActivity.this.finish();
				overridePendingTransition(0, R.anim.out_lift);
			} else {
				String msg = JsonFieldHelper.getStringOrEmpty(obj, "Msg");
				AbToastUtil.showToast(this, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case ImageCaptureHelper.REQUEST_ALBUM:
			LogUtil.info("PHOTO_PICKED_WITH_DATA");

			// A cancelled picker delivers null data, which leaves originalUri null so neither slot
			// changes.
			Uri originalUri = data == null ? null : data.getData();
			LogUtil.info(String.valueOf(originalUri));
			String resultPath = null;
			if (originalUri != null) {
				if (data.getData().toString().substring(0, 7)
						.equals("content")) {
					resultPath = ImageCaptureHelper.FilePathUtils
					// get absolute path
							.getPathFromUri(originalUri);

				} else {
					resultPath = originalUri.toString().substring(7);
				}

				// An empty path means the file could not be located, and the user is told it was
				// not found on the storage card.
				if (!AbStrUtil.isEmpty(resultPath)) {
					if (pickingIdCard) {
						idCardBitmap = AbFileUtil.getBitmapFromSD(
								new File(resultPath), 0, 0, 0);
						// Each pick takes a new timestamp name, so a replaced picture is uploaded
						// under a different file name.
						idCardFileName = CommonUtil.getTimeStamp() + ".jpg";
						idCardImage.setImageBitmap(idCardBitmap);
					} else {
						cardBitmap = AbFileUtil.getBitmapFromSD(new File(resultPath), 0,
								0, 0);
						cardFileName = CommonUtil.getTimeStamp() + ".jpg";
						cardImage.setImageBitmap(cardBitmap);
					}
				} else {
					AbToastUtil.showToast(this, "未在存储卡中找到这个文件");

				}
			}
			break;
		case ImageCaptureHelper.REQUEST_CAMERA:
			LogUtil.info("CAMERA_WITH_DATA");
			// The camera image is read from the path in FilePathUtils.cropUri rather than from
			// data, and a slot is filled only when the result is RESULT_OK and that path is
			// non-empty.
			String cropPath = ImageCaptureHelper.FilePathUtils.cropUri
					.getPath();
			if (resultCode == RESULT_OK && !AbStrUtil.isEmpty(cropPath)) {
				LogUtil.info("裁剪后的图片路径" + cropPath);

				if (cardBitmap != null) {
					LogUtil.info(cardBitmap.getByteCount() + "card");
				}
				cardImage.setImageBitmap(cardBitmap);

				if (pickingIdCard) {
					idCardBitmap = AbFileUtil.getBitmapFromSD(new File(cropPath), 0, 0, 0);
					idCardFileName = CommonUtil.getTimeStamp() + ".jpg";
					idCardImage.setImageBitmap(idCardBitmap);
				} else {
					cardBitmap = AbFileUtil.getBitmapFromSD(new File(cropPath), 0, 0, 0);
					cardFileName = CommonUtil.getTimeStamp() + ".jpg";
					cardImage.setImageBitmap(cardBitmap);
				}
			}
			break;

		// This request code only records the PATH extra in picturePath and logs it; neither slot
		// is updated here.
		case 3022:
			LogUtil.info("CAMERA_CROP_DATA");

			picturePath = data == null ? null : data
					.getStringExtra("PATH");
			if (!AbStrUtil.isEmpty(picturePath)) {
				LogUtil.info("裁剪后的图片路径" + picturePath);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key by finishing with the out_lift animation, and no result code is
		// set, unlike a successful upload.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
