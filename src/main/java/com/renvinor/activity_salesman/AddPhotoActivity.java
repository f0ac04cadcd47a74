/*
 * Lets the user collect up to six camera shots in a grid and submit them as the shop's photo
 * album. Tapping the cell just after the last photo slides up a bottom menu for camera, album or
 * cancel. Camera results are saved through PhotoSaver and appended to the static
 * SelectedPhotos.photos list that PhotoGridAdapter displays. The upload button shows a loading
 * view and starts AddPhotoUploadTask on a new thread. uploadImages pushes each bitmap through
 * OssUploader, joins the resulting URLs and posts them to handler as message 0x42, and submitAlbum
 * sends such a list to the server.
 */
package com.renvinor.activity_salesman;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.adapter2.PhotoGridAdapter;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.LogUtil;
import com.renvinor.util.OssUploader;
import com.renvinor.view.MyGridView;
import com.renvinor.view.addPhoto.ActivityRegistry;
import com.renvinor.view.addPhoto.PhotoItem;
import com.renvinor.view.addPhoto.PhotoSaver;
import com.renvinor.view.addPhoto.SelectedPhotos;

import java.util.ArrayList;
import java.util.List;

public class AddPhotoActivity extends AbActivity implements OnClickListener {

	private MyGridView gridView;
	Button uploadButton;
	private PhotoGridAdapter adapter;
	private ImageButton goback;
	private TextView title;
	/**
	 * Same object as this, kept as a Context for the helpers and the popup.
	 */
	AbActivity activity;
	LinearLayout popupLayout;
	PopupWindow popupWindow = null;
	private List<String> photoUrls;
	private String photoFolder;
	private String url = "https://api.loanapp.example/KKUser/UpdateShopPhotoAlbum";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.activity_add_photo);
		
		activity = this;
		gridView = (MyGridView) findViewById(R.id.grid_desc);
		uploadButton = (Button) findViewById(R.id.up_load);
		goback = (ImageButton) findViewById(R.id.goback);
		title = (TextView) findViewById(R.id.title);

		findViewClick();
	}
	
	private void findViewClick() {
		goback.setOnClickListener(this);
		title.setText("上传图片");
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		uploadButton.setOnClickListener(this);
		initPopupWindow();
	}

	/**
	 * 初始化PopupWindow
	 */
	public void initPopupWindow() {
		// Built once per screen and reused for every show and dismiss below.
		popupWindow = new PopupWindow(activity);
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows,
				null);
		popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);

		popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

		// A PopupWindow needs some background drawable before outside touches and the back key can
		// dismiss it, so an empty BitmapDrawable is set.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
		popupWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
		popupWindow.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button cameraButton = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button albumButton = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button cancelButton = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		// Tapping the area around the menu closes it, and clearAnimation stops any slide-in still
		// running on popupLayout.
		parent.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				popupLayout.clearAnimation();
			}
		});
		// 拍照
		cameraButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				openCamera();
				popupWindow.dismiss();
				popupLayout.clearAnimation();
			}
		});

		// 从相册中选择
		albumButton.setOnClickListener(new AddPhotoAlbumListener(this));
		// 取消按钮
		cancelButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				popupLayout.clearAnimation();
			}
		});
		
		adapter = new PhotoGridAdapter(activity);
		adapter.refresh();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The click position is replaced by gridView.getSelectItem(). The menu opens only
				// when that index equals the photo count, which is the cell after the last photo;
				// with 2 photos that is index 2, and taps on existing photos do nothing.
				position = gridView.getSelectItem();
				if (position == SelectedPhotos.photos.size()) {
					onResume();
					popupLayout.startAnimation(AnimationUtils.loadAnimation(
							activity, R.anim.activity_translate_in));
					popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
				}
			}
		});
	}

	/**
	 * 打开系统摄像头拍照
	 */
	public void openCamera() {
		// Without an output URI the camera returns only a small thumbnail in the "data" extra,
		// which onActivityResult reads back under request code 1.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// 最多6张图片
			if (SelectedPhotos.photos.size() < 6
					&& resultCode == Activity.RESULT_OK) {

				// The current time in milliseconds names the saved file, so successive shots get
				// different names.
				String name = String.valueOf(System.currentTimeMillis());

				LogUtil.info(name);// 文件名

				Bitmap bitmap = (Bitmap) data.getExtras().get("data");

				PhotoSaver.saveBitmap(bitmap, name);
				PhotoItem item = new PhotoItem();
				item.setBitmap(bitmap);

				// Adding to the shared static list is what makes the photo appear after
				// notifyDataSetChanged and be picked up by uploadImages.
				SelectedPhotos.photos.add(item);

				adapter.notifyDataSetChanged();

			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.up_load:
			uploadPhotos();
			break;
		case R.id.goback:
			// Finishes every activity held in ActivityRegistry, skipping null entries, before
			// closing this one with the out_lift exit animation.
			for (int i = 0; i < ActivityRegistry.activities.size(); i++) {
				if (null != ActivityRegistry.activities.get(i)) {
					ActivityRegistry.activities.get(i).finish();
				}
			}
			AddPhotoActivity.this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		default:
			break;
		}
	}

	private void uploadPhotos() {
		// An empty selection only shows a toast asking the user to choose a picture; otherwise the
		// upload work leaves the UI thread.
		if (SelectedPhotos.photos.isEmpty()) {
			AbToastUtil.showToast(activity, "请选择图片");
		} else {
		
			CommonUtil.showLoadingView(activity);
			new Thread(new AddPhotoUploadTask(this)).start();
		}
	}

	// 上传图片并提交地址列表
	protected void uploadImages() {
		// 将多张图片的地址填入到 新的列表内
		photoUrls = new ArrayList<>();
		// One timestamp prefixes the whole batch, and photo i is named stamp + i + ".jpg"; for
		// stamp T and three photos that gives T0.jpg, T1.jpg and T2.jpg.
		photoFolder = CommonUtil.getTimeStamp();
		// 将不同的用户id上传到不同的文件夹中
		
		for (int i = 0; i < SelectedPhotos.photos.size(); i++) {
			OssUploader.uploadBytes(activity,photoFolder+i+".jpg",
					CommonUtil.bitmapToPngBytes(SelectedPhotos.photos.get(i)
							.getBitmap()));
			// The recorded URL combines the user id with the same name passed to uploadBytes just
			// above.
			photoUrls.add("https://pics.loanapp.example/android/"
					+ CommonUtil.getUserId(activity) + "/"+photoFolder+i+".jpg");
		}

		String pictures = "";
		// 传递到服务器上的图片地址列表
		for (int i = 0; i < photoUrls.size(); i++) {
			if (photoUrls.size() == 1) {
				pictures = photoUrls.get(0);
			} else if (photoUrls.size() > 1) {
				if (photoUrls.size() == i + 1) {
					pictures += photoUrls.get(i);
				} else {
					pictures += photoUrls.get(i) + ",";
				}
			}
		}
		// Nothing is sent when no URL was produced; otherwise the joined list travels as msg.obj
		// under what code 0x42 to AddPhotoHandler.
		if (!TextUtils.isEmpty(pictures)) {
			LogUtil.info(pictures);
			Message msg = new Message();
			msg.obj = pictures;
			msg.what=0x42;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Created when the activity object is constructed, so it exists before any upload thread can
	 * post to it.
	 */
	Handler handler = new AddPhotoHandler(this);
	
	/**
	 * Sends the comma-joined URL list as PhotoAlbum with the user parameters; AddPhotoCallback
	 * gets the server's reply.
	 */
	void submitAlbum(String pictures) {
		AbRequestParams params = CommonUtil.buildUserParams(activity);
		params.put("PhotoAlbum", pictures);
		HttpHelper.sendRequest(activity, url, params, new AddPhotoCallback(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key mirrors the goback button, finishing all registered activities, and returns
		// true so the default back handling does not run as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			for (int i = 0; i < ActivityRegistry.activities.size(); i++) {
				if (null != ActivityRegistry.activities.get(i)) {
					ActivityRegistry.activities.get(i).finish();
				}

			}
			this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public static Bitmap cachedBitmap;

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
