/*
 * Shares text, web pages, images and mini programs to WeChat and WeCom (enterprise WeChat) through
 * the Tencent open SDKs, and includes bitmap helpers that fit images to byte budgets. WeChat
 * shares use the shared IWXAPI from App: each one wraps a media object in a WXMediaMessage and a
 * SendMessageToWX.Req that carries a timestamped transaction id and a scene. WeCom shares are
 * built by the getWW* methods, which fill in the app package, name, appId and agentId, and are
 * then passed to sendMessageToWorkWx, which registers the appId and sends. The size helpers
 * measure a bitmap as a JPEG at quality 85 through getSizeFromBitmap. Callers own the input
 * bitmaps, and the destroy flags recycle them.
 */
package com.pelvatix.dingduoduo.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pelvatix.data.model.othre.ShareModel;
import com.pelvatix.dingduoduo.BuildConfig;
import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.app.App;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaMiniProgram;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WechatShareUtil {

    /**
     * Display labels for the share menu. Only the friend, moments and WeCom labels are assigned in
     * createShareModelsFromChannels.
     */
    public static final String SHARE_WECHAT_FRIEND = "微信好友";
    public static final String SHARE_WECHAT_FRIEND_CIRCLE = "微信朋友圈";
    public static final String CREATE_PICTURE = "生成预览图";
    public static final String SHARE_SAVE_TO_ALBUM = "保存到相册";
    public static final String SHARE_WEWORK = "企业微信";
    private static final String TAG = "WechatShareUtil";

    /**
     * 是否安装了微信
     *
     * @return 是否安装了微信
     */
    public static boolean isInstallWechat() {
        return App.getWechatApi().isWXAppInstalled();

    }

    /**
     * 是否安装了企业微信
     *
     * @return 是否安装了企业微信
     */
    public static boolean isInstallWorkWechat() {
        // Each call builds a new IWWAPI rather than sharing one instance; sendMessageToWorkWx does
        // the same.
        IWWAPI wwapi = WWAPIFactory.createWWAPI(App.getContext());
        return wwapi.isWWAppInstalled();
    }


    /**
     * 分享纯文本给微信好友
     *
     * @param text
     * @param shareType
     */
    public static void shareTextToWechat(String text, int shareType) {
        // The same text serves as both the message content and its description. shareType is
        // passed straight through as the scene, and this method sends without the install check
        // used by the web and image shares.
        IWXAPI wechatApi = App.getWechatApi();

        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = shareType;

        wechatApi.sendReq(req);
    }


    /** 分享网页给微信好友
     * @param title          标题
     * @param text           描述
     * @param thumb          缩略图
     * @param url            要分享的资源url
     * @param shareType      分享类型（分享给朋友、朋友圈）
     */
    public static void shareWebToWechatFriend(String title, String text, Bitmap thumb, String url, int shareType) {

        IWXAPI wechatApi = App.getWechatApi();

        if (!wechatApi.isWXAppInstalled()) {
            Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.dialog_not_install_wechat), Toast.LENGTH_SHORT).show();
            return;

        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // For the moments scene with non-empty text, the description is folded into the title with
        // a full-width colon, so "Sale" and "50% off" become "Sale：50% off". Other scenes keep the
        // bare title and send the text as the description.
        if (shareType == SendMessageToWX.Req.WXSceneTimeline && !TextUtils.isEmpty(text)) {
            msg.title = title + "：" + text;
        } else {
            msg.title = title;
        }
        msg.description = text;

        // The thumbnail is attached as given and is not resized here, unlike in
        // shareImageToWechat.
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("web");
        req.message = msg;
        req.scene = shareType;

        wechatApi.sendReq(req);
    }

    /**
     * 分享图片给微信好友
     *
     * @param bitmap    图片
     * @param shareType 分享类型（分享给朋友，分享到朋友圈）
     */
    public static void shareImageToWechat(Bitmap bitmap, String shareUrl, int shareType, boolean destroy) {
        IWXAPI wechatApi = App.getWechatApi();
        if (!wechatApi.isWXAppInstalled()) {
            Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.dialog_not_install_wechat), Toast.LENGTH_SHORT).show();
            return;
        }

        WXImageObject imageObject = new WXImageObject();
        // If the installed client reports an API level at or above this threshold, the file path
        // is converted with SDCardUtils.getFilePathUri for the com.tencent.mm package. Otherwise
        // the raw path is sent.
        if (wechatApi.getWXAppSupportAPI() >= 0x27000D00){
            String uri = SDCardUtils.getFilePathUri(shareUrl,"com.tencent.mm");
            imageObject.imagePath=uri;
        }else {
            imageObject.imagePath = shareUrl;
        }

        WXMediaMessage msg = new WXMediaMessage(imageObject);
        // The thumbnail is capped at 64 KB (65536 bytes), measured as a JPEG at quality 85.
        // scaleBitmap returns the same object when no shrinking is needed.
        Bitmap thumbBmp = scaleBitmap(bitmap, 65536);
        msg.setThumbImage(thumbBmp);

        // Only a newly created scaled copy is recycled here; the caller's bitmap is left to the
        // destroy flag.
        if (thumbBmp != bitmap) {
            thumbBmp.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = shareType;

        wechatApi.sendReq(req);

        // With destroy set, the input is recycled after sendReq, so the caller must not use it
        // afterwards.
        if (destroy) {
            bitmap.recycle();
        }

    }


    /**
     * 分享小程序给微信好友
     *  @param title 标题
     * @param thumbBitmap
     */
    public static void shareWxMiniProgramToWechatFriend(String title, Bitmap thumbBitmap, String path) {
        IWXAPI wechatApi = App.getWechatApi();
        // Built like the other WeChat shares, but the scene is fixed at 0 and the thumbnail is
        // attached without resizing.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";// 兼容低版本的网页链接
        miniProgramObj.path = path;
        miniProgramObj.miniprogramType = BuildConfig.IS_MIX_ENVIRONMENT ? 1 : 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getWechatMiniId();     // 小程序原始id

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.setThumbImage(thumbBitmap);     // 小程序消息封面图片，小于128k

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("mini");
        req.message = msg;
        req.scene = 0;      // 目前支持会话SendMessageToWX.Req.WXSceneSession
        wechatApi.sendReq(req);
    }


    /**
     * 创建微信分享小程序的的缩略图
     *
     * @param bitmap
     * @return 缩小后的Bitmap
     */
    public static Bitmap createWxMiniBitmapThumb(Bitmap bitmap) {

        Log.d(TAG, "before compress : " + bitmap.getWidth() + "*" + bitmap.getHeight());
        int currentWidth = bitmap.getWidth();
        int currentHeight = bitmap.getHeight();
        // This is integer division, so scale is 0 whenever width < height and at least 2 only when
        // width is at least twice height. A 300x800 image gives 0 and is scaled by 480/800 = 0.6
        // to 180x480. A 1200x500 image gives 2 and is scaled by 600/1200 = 0.5 to 600x250. A
        // 500x400 image gives 1 and is not scaled.
        int scale = currentWidth / currentHeight;

        Bitmap newBitmap = null;
        Matrix matrix = new Matrix();

        // 宽小于高时，按高度480等比缩放
        if (3.0 / 4.0 > scale) {
            float scaleValue  = (float) 480 / (float) currentHeight;
            matrix.postScale(scaleValue, scaleValue);
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, currentWidth, currentHeight, matrix, true);
            currentWidth = newBitmap.getWidth();
            currentHeight = newBitmap.getHeight();

        }
        // 宽至少为高的两倍时，按宽度600等比缩放
        else if (1 < scale) {
            float scaleValue  = (float) 600 / (float) currentWidth;
            matrix.postScale(scaleValue, scaleValue);
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, currentWidth, currentHeight, matrix, true);
            currentWidth = newBitmap.getWidth();
            currentHeight = newBitmap.getHeight();
        }

        // 从左上角截取不超过600*480的区域
        Bitmap resultBitmap = Bitmap.createBitmap(newBitmap == null ? bitmap : newBitmap,
                0, 0, 600 > currentWidth ? currentWidth : 600,
                480 > currentHeight ? currentHeight : 480, null, false);
        // 截取区域与整图相同时 createBitmap 会返回原对象，不能回收
        if (newBitmap != null && newBitmap != resultBitmap) {
            newBitmap.recycle();
        }

        Log.d(TAG, "after compress : " + resultBitmap.getWidth() + "*" + resultBitmap.getHeight());
        return resultBitmap;
    }


    /**
     * 供微信或企业微信分享小程序使用：大于128k时按5:4比例截取，仍大于128k则逐步缩小
     * @param bitmap
     * @return  结果bitmap
     */
    public static Bitmap createWxMiniBitmapThumbNew2(Bitmap bitmap) {
        //默认质量为85的处理结果
        Log.d(TAG, "before compress : " + bitmap.getWidth() + "*" + bitmap.getHeight()+"*"+getSizeFromBitmap(bitmap,85)/1024);
        // A bitmap that is already within 128 KB is returned as the same object, not a copy.
        if (getSizeFromBitmap(bitmap,85)<=1024*128){
            Log.d(TAG, "小于128k不做限制: " );
            return bitmap;
        }
        int currentWidth = bitmap.getWidth();
        int currentHeight = bitmap.getHeight();

        //比例设置为1.25，从左上角截取
        float ratio = (float) currentWidth / (float) currentHeight;
        Bitmap newBitmap;
        // The crop keeps a 5:4 ratio anchored at the top-left. A 1000x1000 image gives width /
        // 1.25 = 800, so the crop is 1000x800. A 2000x1000 image gives height × 1.25 = 1250, so
        // the crop is 1250x1000.
        if (1.25f > ratio) {
            currentHeight = (int) (currentWidth / 1.25f);
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, currentWidth, currentHeight, null, false);
        } else {
            currentWidth = (int) (currentHeight * 1.25f);
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, currentWidth, currentHeight, null, false);
        }
        Log.d(TAG, "after compress : " + newBitmap.getWidth() + "*" + newBitmap.getHeight()+"*"+getSizeFromBitmap(newBitmap,85)/1024);
        if (getSizeFromBitmap(newBitmap,85)<=1024*128){
            return newBitmap;
        }else {
            // Tries scale factors 0.9, 0.8 and so on while the factor stays positive. Each try
            // scales the 5:4 crop rather than the previous try, and the first result within 128 KB
            // is returned.
            for (float i = 1.0f - 0.1f;i>0;i=i-0.1f){
                Matrix matrix = new Matrix();
                matrix.postScale(i, i);
                Bitmap bitmap2 = Bitmap.createBitmap(newBitmap, 0, 0, currentWidth, currentHeight, matrix, true);
                Log.d(TAG, "scale compress : " + bitmap2.getWidth() + "*" + bitmap2.getHeight()+"*"+getSizeFromBitmap(bitmap2,85)/1024);
                if (getSizeFromBitmap(bitmap2,85)<=1024*128){
                    return bitmap2;
                }
            }
        }
        // If no scale fits the limit, the unscaled 5:4 crop is returned even though it exceeds 128
        // KB.
        return newBitmap;
    }

    /*
     * 根据质量来获取bitmap 的大小
     */
    private static int getSizeFromBitmap(Bitmap bitmap, int quality) {
        // A null or recycled bitmap measures 0 bytes, so it passes every size check in this class.
        if (bitmap != null && !bitmap.isRecycled()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The size is found by compressing the whole bitmap into memory, so each check in the
            // loops pays a full JPEG encode.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            int value = baos.size();
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return value;
        }
        return 0;
    }
    /**
     * 图片大小缩小
     *
     * @param bitmap
     * @param sizeLimit
     * @return result bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int sizeLimit) {
        // Uses the same stepping as createWxMiniBitmapThumbNew2 but without cropping first. Each
        // try scales the original by 0.9, 0.8 and so on. If nothing fits, the original is returned
        // unchanged.
        if (getSizeFromBitmap(bitmap, 85) <= sizeLimit) {
            return bitmap;
        }
        for (float i = 1.0f - 0.1f; i > 0; i = i - 0.1f) {
            Matrix matrix = new Matrix();
            matrix.postScale(i, i);
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (getSizeFromBitmap(bitmap2, 85) <= sizeLimit) {
                return bitmap2;
            }
        }
        return bitmap;
    }
    /**
     * 创建Bitmap缩略图
     * @param bitmap
     * @param destroy
     * @return
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap, boolean destroy) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = 120;
        int newHeight = 120;

        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        // The input is recycled only after the copy exists; newBitmap is a separate object owned
        // by the caller.
        if (destroy) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    private static String buildTransaction(final String type) {
        // The id is the type prefix followed by the current time in milliseconds, as in "img" +
        // millis. A null type gives the bare timestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * 发送消息给企业微信
     *
     * @param mediaMsg 媒体消息
     * @param appId    appId
     * @param handler  事件分发送器(可为null)
     * @return 是否发送成功
     */
    public static boolean sendMessageToWorkWx(BaseMessage mediaMsg, String appId, IWWAPIEventHandler handler) {
        IWWAPI wwapi = WWAPIFactory.createWWAPI(App.getContext());
        if (!wwapi.isWWAppInstalled()) {
            Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.dialog_not_install_wework), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The appId is registered before every send because this method creates its own IWWAPI
        // instance.
        wwapi.registerApp(appId);
        if (handler != null) {
            wwapi.sendMessage(mediaMsg, handler);
        } else {
            wwapi.sendMessage(mediaMsg);
        }
        // true only means the install check passed and a send was issued; the result of
        // sendMessage is not read.
        return true;
    }

    /**
     * 创建企业微信外链媒体信息
     *
     * @param title
     * @param description
     * @param webUrl
     * @param bitmap
     * @param appId
     * @param appAgent
     * @return
     */
    public static WWMediaLink getWWMediaLink(String title, String description, String webUrl, Bitmap bitmap, String appId, String appAgent) {
        WWMediaLink mediaLink = new WWMediaLink();
        // The shareTo=firmWechat flag is added with the separator that fits, so "page?id=1"
        // becomes "page?id=1&shareTo=firmWechat" and "page" becomes "page?shareTo=firmWechat".
        // webUrl must not be null, because contains is called on it.
        if (webUrl.contains("?")) {
            webUrl = webUrl + "&shareTo=firmWechat";
        } else {
            webUrl = webUrl + "?shareTo=firmWechat";
        }
        mediaLink.webpageUrl = webUrl;
        mediaLink.title = title;
        mediaLink.description = description;
        mediaLink.appPkg = App.getContext().getPackageName();
        mediaLink.appName = App.getContext().getString(App.getContext().getApplicationInfo().labelRes);  // app名字
        mediaLink.appId = appId; // appprj后台注册编号
        mediaLink.agentId = appAgent;   // 与 appid 对应的 agentid
        mediaLink.setThumbImage(bitmap);
        return mediaLink;
    }

    /**
     * 创建企业微信小程序媒体信息
     *
     * @param title
     * @param description
     * @param bitmap
     * @param appId
     * @param appAgent
     * @return
     */
    public static WWMediaMiniProgram getWWMediaMiniProgram(String title, String description, Bitmap bitmap, String appId, String scheme, String appAgent, String path) {
        WWMediaMiniProgram mediaMiniProgram = new WWMediaMiniProgram();
        // The mini program id of the current environment is suffixed with "@app" here, while the
        // WeChat share passes the bare id.
        mediaMiniProgram.username = EnvironmentUtil.getInstance().getCurrentEnvironmentModel().getWechatMiniId() + "@app";
        mediaMiniProgram.miniProgramType = BuildConfig.IS_MIX_ENVIRONMENT ? 1 : 0;// 正式版:0，测试版:1，体验版:2
        mediaMiniProgram.webpageUrl = "http://www.qq.com";// 兼容低版本的网页链接
        mediaMiniProgram.title = title;                    // 小程序消息title
        mediaMiniProgram.description = description;                  // 小程序消息desc
        mediaMiniProgram.appPkg = App.getContext().getPackageName();
        mediaMiniProgram.appName = App.getContext().getString(App.getContext().getApplicationInfo().labelRes);  // app名字
        mediaMiniProgram.appId = appId; // appprj后台注册编号
        mediaMiniProgram.agentId = appAgent;   // 与 appid 对应的 agentid
        mediaMiniProgram.schema = scheme; // schema
        mediaMiniProgram.path = path;
        //设置封面图
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The cover is sent as full-size JPEG bytes at quality 85 in hdImageData, not as a
        // thumbnail. Any size limit has to be applied by the caller beforehand, and the bitmap
        // must not be null.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        mediaMiniProgram.hdImageData = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mediaMiniProgram;
    }

    /**
     * 创建企业微信图片媒体信息
     *
     * @param fileName
     * @param filePath
     * @param thumbBitmap
     * @param appId
     * @param schema
     * @param appAgent
     * @return
     */
    public static WWMediaImage getWWMediaImage(String fileName, String filePath, Bitmap thumbBitmap, String appId, String schema, String appAgent) {
        WWMediaImage mediaImage = new WWMediaImage();
        mediaImage.fileName = fileName;
        mediaImage.filePath = filePath;
        mediaImage.setThumbImage(thumbBitmap);
        mediaImage.appPkg = App.getContext().getPackageName();
        mediaImage.appName = App.getContext().getString(App.getContext().getApplicationInfo().labelRes);  // app名字
        mediaImage.appId = appId; // appid
        mediaImage.schema = schema; // schema
        mediaImage.agentId = appAgent; // 与 appid 对应的 agentid
        return mediaImage;
    }


    public static List<ShareModel> createShareModelsFromChannels(String shareChannels) {
        // A null or empty string returns null rather than an empty list.
        if (!TextUtils.isEmpty(shareChannels)) {
            String[] split = shareChannels.split(",");
            List<ShareModel> shareModels = new ArrayList<>();
            ShareModel shareModel = null;
            // Channel codes are matched exactly with no trimming: "1" is moments, "2" is friend
            // and "3" is WeCom. The list keeps the input order, so "2,1" yields friend then
            // moments.
            for (String s : split) {
                shareModel = new ShareModel();
                if (s.equals("1")) {
                    shareModel.setIconResId(R.drawable.ic_share_friend_circle);
                    shareModel.setText(SHARE_WECHAT_FRIEND_CIRCLE);
                    shareModel.setType(ShareModel.ShareType.WECHAT_FRIEND_CIRCLE);
                } else if (s.equals("2")) {
                    shareModel.setIconResId(R.drawable.ic_share_wechat);
                    shareModel.setText(SHARE_WECHAT_FRIEND);
                    shareModel.setType(ShareModel.ShareType.WECHAT_FRIEND);
                } else if (s.equals("3")) {
                    shareModel.setIconResId(R.drawable.ic_share_wework);
                    shareModel.setText(SHARE_WEWORK);
                    shareModel.setType(ShareModel.ShareType.WEWORK);
                }
                // An unrecognized code, including one padded with spaces, still adds a ShareModel
                // with no icon, text or type set.
                shareModels.add(shareModel);
            }
            return shareModels;

        }
        return null;
    }

}
