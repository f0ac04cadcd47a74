/*
 * Shares text, images or webpages to WeChat through its open SDK. getInstance lazily creates a
 * single shared instance, which creates and registers the API once. share chooses a builder by
 * content type. Each builder fills a WXMediaMessage and wraps it in a SendMessageToWX.Req with a
 * time-based transaction id and the caller's scene, then calls sendReq. The context from the first
 * getInstance call is kept, and every later share decodes its image resources with it.
 */
package com.renvinor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvinor.model2.ShareContent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/*
 * 微信分享的helper類
 */
public class WeChatShareHelper {

    /**
     * Created on the first getInstance call and then reused; later calls ignore their context
     * argument.
     */
    private static WeChatShareHelper instance;

    /**
     * The context from the first getInstance call; image and webpage shares read resources through
     * it.
     */
    private Context context;

    private IWXAPI api;

    private WeChatShareHelper(Context context){
        this.context=context;
        initApi(context);
    }

    /*
     * 获取单例
     */
    public static WeChatShareHelper getInstance(Context context){
        if(instance==null){
            instance=new WeChatShareHelper(context);
        }
        return instance;
    }

    /*
     * 辅助方法：初始化API
     */
    private void initApi(Context context){
        //SDK注册微信
        api= WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        // Registers with the same app id given to createWXAPI above.
        api.registerApp("YOUR_WECHAT_APP_ID");
        LogUtil.info("执行到这里1");
    }

    /*
     * 执行分享
     */
    public void share(ShareContent shareContent,int scene){
        //用于区分分享类型的返回
        int mType=shareContent.getType();
        // The content's type picks the payload: 1 is text, 2 is image, 3 is webpage, and any other
        // value sends nothing. The scene argument is a separate value, the WeChat scene written to
        // req.scene.
        switch (mType){
            /*
             * 分享文字
             */
            case 1:
                shareText(scene,shareContent);
                break;
            /*
             * 分享图片
             */
            case 2:
                shareImage(scene,shareContent);
                break;
            /*
             * 分享链接
             */
            case 3:
                shareWebpage(scene,shareContent);
                break;
            default:
                break;
        };
    }

    /*
     * 分享文字
     */
    private void shareText(int scene,ShareContent shareContent){
        String text=shareContent.getText();
        LogUtil.info(shareContent.getText());
        //初始化一个WXTextObject对象
        WXTextObject textObj=new WXTextObject();
        textObj.text=text;
        //用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg=new WXMediaMessage();
        msg.mediaObject=textObj;
        // Text shares use the same string as both payload and description.
        msg.description=text;
        LogUtil.info("执行到这里10");
        //构造一个Req
        SendMessageToWX.Req req=new SendMessageToWX.Req();
        // The id is "textshare" followed by the current time in milliseconds, so two shares in the
        // same millisecond get equal ids.
        req.transaction=buildTransactionId("textshare");//transaction字段用于唯一标示一个请求
        req.message=msg;
        req.scene=scene;
        //调用API接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * 分享图片
     * @param scene
     * @param shareContent
     */
    private void shareImage(int scene,ShareContent shareContent){
        //获取图片
        Bitmap bmp= BitmapFactory.decodeResource(context.getResources(), shareContent.getImageResId());
        // The full decoded resource image is the image payload.
        WXImageObject imageObj=new WXImageObject(bmp);

        WXMediaMessage msg=new WXMediaMessage();
        msg.mediaObject=imageObj;

        //设置缩略图
        Bitmap thumbBmp= Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        // The thumbnail is a 150x150 copy of the image, sent as JPEG bytes through BitmapCodec.
        msg.thumbData= BitmapCodec.compressToJpeg(thumbBmp);

        SendMessageToWX.Req req=new SendMessageToWX.Req();
        req.transaction=buildTransactionId("imgshareappdata");
        req.message=msg;
        // The scene is the caller's value, passed through unchecked.
        req.scene=scene;
        api.sendReq(req);
    }

    /*
     * 分享链接
     */
    private void shareWebpage(int scene,ShareContent shareContent){
        //初始化一个WXWebpageObject，填写URL
        WXWebpageObject mWxpageObject=new WXWebpageObject();
        // The content's URL is the link target; title and description below also come from the
        // content.
        mWxpageObject.webpageUrl=shareContent.getUrl();
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage mMediaMessage=new WXMediaMessage(mWxpageObject);
        mMediaMessage.title=shareContent.getTitle();
        mMediaMessage.description=shareContent.getText();

        Bitmap bm=BitmapFactory.decodeResource(context.getResources(), shareContent.getImageResId());
        // The webpage thumbnail is the resource image at its decoded size, PNG-encoded; passing
        // true recycles the decoded bitmap once its bytes are taken.
        mMediaMessage.thumbData=PngCompressor.compressToPng(bm, true);

        LogUtil.info("执行到这里11");
        //构造一个Req
        SendMessageToWX.Req mReq=new SendMessageToWX.Req();
        //transaction字段用于唯一标示一个请求
        mReq.transaction=buildTransactionId("webpage");
        mReq.message=mMediaMessage;
        mReq.scene=scene;
        api.sendReq(mReq);
    }

    /*
     * 辅助方法,构造唯一标识
     */
    private String buildTransactionId(String type){
        // A null type gives only the millisecond count; otherwise the type is the prefix, for
        // example "webpage" plus the millisecond count.
        return (type==null?String.valueOf(System.currentTimeMillis()):
                (type+System.currentTimeMillis()));
    }
}
