/*
 * Lets the user search for other users by a typed name and shows the matches in a list. Tapping
 * the right-hand title tag sends the trimmed text with the user's base parameters and page index 1
 * to the search endpoint. handleResponse rebuilds the `friends` list and a new
 * FinancialMarketAdapter from each successful JSON reply, so the list only ever shows the latest
 * search. The back button and the hardware back key both finish the screen with the same exit
 * animation.
 */
package com.renvinor.myactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.adapter2.FinancialMarketAdapter;
import com.renvinor.model2.StoreItem;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索好友
 */
public class AddFriendActivity extends AbActivity implements View.OnClickListener {
    private String searchUrl="https://api.loanapp.example/KKUser/FriendSearch";

    /**
     * Replaced rather than appended to on every successful reply, so results from earlier searches
     * never mix with new ones.
     */
    ArrayList<StoreItem> friends;
    private FinancialMarketAdapter adapter;
    private ImageButton backButton;
    private TextView titleView;
    private TextView rightTagView;
    /**
     * Rebuilt on each search tap from CommonUtil.buildUserParams, so keys from an earlier search
     * do not carry over.
     */
    private AbRequestParams params;
    private ListView listView;
    private EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.ativity_add_friend);

        initViews();
        initListeners();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.goback);
        titleView = (TextView) findViewById(R.id.title);
        rightTagView = (TextView) findViewById(R.id.right_tag);
        listView = (ListView) findViewById(R.id.listview);
        searchEdit = (EditText)findViewById(R.id.content);
    }
    private void initListeners() {
        backButton.setOnClickListener(this);
        titleView.setText("找人");
        rightTagView.setText("搜索");
        rightTagView.setOnClickListener(this);
        // Row taps go to ShopClickListener, which is given this activity.
        listView.setOnItemClickListener(new ShopClickListener(this));
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.goback:
               finish();
                overridePendingTransition(0, R.anim.out_lift);
                break;
            case R.id.right_tag:
               String user = searchEdit.getText().toString().trim();
                // Empty or whitespace-only input sends no request and shows no message.
                if(!TextUtils.isEmpty(user)){
                    params = CommonUtil.buildUserParams(this);
                    params.put("friend",user);
                    // Only page 1 is ever requested; nothing here asks for later pages.
                    params.put("pageindex","1");
                    searchFriend(searchUrl,params);
                }
                break;
        }
    }
    private void searchFriend(String url ,AbRequestParams params){
        HttpHelper.sendRequest(this,url,params,new AddFriendCallback(this));
    }
    /**
     * Maps each ObjData element to a StoreItem by fixed keys. A missing key or a wrong type throws
     * JSONException, which is only printed. In that case `friends` may hold a partial list, but
     * the ListView keeps its previous adapter.
     */
    protected void handleResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            //判断是否请求数据成功
            if(JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")){
                JSONArray ObjData = JsonFieldHelper.getJsonArray(jsonObject, "ObjData");
                friends = new ArrayList<StoreItem>();
                for(int i = 0;i< ObjData.length();i++){
                    StoreItem item = new StoreItem();
                    JSONObject json =(JSONObject) ObjData.get(i);
                    item.setUserId(json.getString("UserId"));
                    item.setLoanCount(json.getInt("LoanCount"));
                    item.setNickName(json.getString("NickName"));
                    item.setPic(json.getString("PicPath"));
                    item.setProductCount(json.getInt("ProductCount"));
                    item.setRemark(json.getString("Remark"));
                    friends.add(item);
                }
                adapter = new FinancialMarketAdapter(this,friends);
                listView.setAdapter(adapter);
            }else {
                // On failure, shows the server's Msg, or an empty string when that key is absent.
                AbToastUtil.showToast(this, JsonFieldHelper.getStringOrEmpty(jsonObject, "Msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not also run.
        // The exit animation then matches the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();//这里重写返回键
            overridePendingTransition(0, R.anim.out_lift);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
