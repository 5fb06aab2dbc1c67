/*
 * Shows an About screen that fills a layout with version, usage and contact text, offers a
 * privacy-policy dialog, and may show a banner ad. onCreate sets the layout first, then calls
 * loadBannerAd, which needs the ad container from that layout, and then adds the generated views
 * in a fixed order. The banner view is created at most once per activity instance and is kept in a
 * field so that onDestroy can release it. Agreeing in the privacy dialog stores a flag in private
 * preferences; declining stores nothing.
 */
package com.velvabex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

public class MathAboutActivity extends Activity {

    String logTag = MathAboutActivity.class.getSimpleName();
    ViewGroup adContainer;          //广告父容器
    UnifiedBannerView bannerView;   //广点通广告视图

    //保存隐私协议阅读状态
    SharedPreferences preferences;
    /**
     * Set only inside showPrivacyDialog, and kept as a field so the dialog's confirm listener can
     * write through the same editor after the dialog is shown.
     */
    SharedPreferences.Editor preferencesEditor;

    //申请广点通横幅广告
    private void loadBannerAd(){

        // When ads are not allowed or the type is not GDT, no view is created and bannerView stays
        // null, which onDestroy relies on.
        if(!AdPolicy.isAdAllowed()||AdPolicy.getAdType()!= AdState.GDT){
            //不允许播放广告或者不是广点通广告，直接返回。
            return;
        }
        //广点通横幅广告视图对象未准备好，准备
        if (bannerView == null) {

            // findViewById only finds this container after setContentView has run, so loadBannerAd
            // must not be called earlier in onCreate.
            adContainer = findViewById(R.id.adLayout_about_gdt);
            // Every callback below only logs. A failed request reaches onNoAD and leaves the
            // container's slot empty, with no retry.
            bannerView = new UnifiedBannerView(this, "YOUR_GDT_BANNER_POS_ID", new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError error) {
                    String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                            error.getErrorCode(), error.getErrorMsg());
                    Log.i(logTag, msg);
                }

                @Override
                public void onADReceive() {
                    Log.i(logTag, "onADReceive");
                }

                @Override
                public void onADExposure() {
                    Log.i(logTag, "onADExposure");
                }

                @Override
                public void onADClosed() {
                    Log.i(logTag, "onADClosed");
                }

                @Override
                public void onADClicked() {
                    Log.i(logTag, "onADClicked");
                }

                @Override
                public void onADLeftApplication() {
                    Log.i(logTag, "onADLeftApplication");
                }
            });
            // The view is attached only when it is first created, inside the null check, so later
            // calls reload the same view instead of stacking duplicates.
            adContainer.addView(bannerView, createBannerLayoutParams());
        }

        // Runs on every call, including the first, so each call issues a new ad request.
        bannerView.loadAD();
    }

    //横幅广告布局参数
    private FrameLayout.LayoutParams createBannerLayoutParams() {
        // The display size is read into a Point, and its x value is the full screen width in
        // pixels.
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int w = point.x;

        // Full width with a 6.4:1 aspect ratio. For example, a width of 1080 gives 1080 / 6.4 =
        // 168.75, which rounds to 169 pixels high.
        return new FrameLayout.LayoutParams(w, Math.round(w / 6.4f));
    }

    public void showPrivacyDialog() {
        //每次调用都弹出隐私协议，同意后记录已阅读
        preferences = getSharedPreferences("myprivate", Activity.MODE_PRIVATE);
        // The editor is taken before the dialog exists, so the confirm button writes through an
        // editor that is already in place.
        preferencesEditor = preferences.edit();
        preferences.getString("hasRead", "N");
        //隐私协议对话框
        AlertDialog privateDialog = new AlertDialog.Builder(this).create();
        privateDialog.setTitle("用户政策及隐私协议");
        String msg = "《儿童宝宝学数学算术》（作者：张三）尊重并保护所有使用服务用户的个人隐私权。1. 适用范围(a) " +
                "在您注册本应用帐号时，您根据本应用要求提供的个人注册信息；(b) 在您使用本应用网络服务，或访问本" +
                "应用平台网页时，本应用自动接收并记录的您的浏览器和计算机上的信息，包括但不限于您的IP地址、浏览器的类型、使用" +
                "的语言、访问日期和时间、软硬件特征信息及您需求的网页记录等数据；(c) 本应用通过合法途径从商业伙伴处取得" +
                "的用户个人数据。您了解并同意，以下信息不适用本隐私权政策：(a) 您在使用本应用平台提供的搜索服务时输入的" +
                "关键字信息；(b) 本应用收集到的您在本应用发布的有关信息数据，包括但不限于参与活动、成交信息及评价详情；" +
                "(c) 违反法律规定或违反本应用规则行为及本应用已对您采取的措施。2. 信息使用(a)本应用不会向任何无关" +
                "第三方提供、出售、出租、分享或交易您的个人信息，除非事先得到您的许可，或该第三方和本应用（含本应用关联公司" +
                "）单独或共同为您提供服务，且在该服务结束后，其将被禁止访问包括其以前能够访问的所有这些资料。(b) " +
                "本应用亦不允许任何第三方以任何手段收集、编辑、出售或者无偿传播您的个人信息。" +
                "任何本应用平台用户如从事上述活动，一经发现，本应用有权立即终止与该用户的服务协议。" +
                "3. 信息披露在如下情况下，本应用将依据您的个人意愿或法律的规定全部或部分的披露您的个人信息：(" +
                "a) 经您事先同意，向第三方披露；(b)为提供您所要求的产品和服务，而必须和第三方分享您的个人信息；(c) " +
                "根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；(d) 如您出现违反中国有关法律、" +
                "法规或者本应用服务协议或相关规则的情况，需要向第三方披露；(e) 如您是适格的知识产权投诉人并已提起投诉，应" +
                "被投诉人要求，向被投诉人披露，以便双方处理可能的权利纠纷；(f) 在本应用平台上创建的某一交易中，如交易任何一" +
                "方履行或部分履行了交易义务并提出信息披露请求的，本应用有权决定向该用户提供其交易对方的联络方式等必要信息，以" +
                "促成交易的完成或纠纷的解决。(g) 其它本应用根据法律、法规或者网站政策认为合适的披露。4. 信息存储和" +
                "交换本应用收集的有关您的信息和资料将保存在本应用及（或）其关联公司的服务器上。5. IMSI，ANDROID ID，陀" +
                "螺仪传感器,加速度传感器(a)本应用搜集的IMSI和ANDROID ID，用来统计使用本应用的用户数。(b)应用内集成的广点通SDK" +
                "收集的IMSI和ANDROID ID，用来统计使用本应用的用户数。(c)应用内集成的广点通SDK收集的用户的陀螺仪传感器,加速度传感" +
                "器信息，用来广告投放摇一摇功能。6. 信息安全本应用帐号均有安全保护功能，请妥善保管您的用户名及密码信息。" +
                "本应用将通过对用户密码进行加密等安全措施确保您的信息不丢失，不被滥用和变造。尽管有前述安全措施，但同时也请您注意在信息网络上不存" +
                "在“完善的安全措施”。7.接入其他SDK声明软件接入了广点通SDK（现改名为优量汇SDK），用来展示广告信息。本软件没有授权广点通SDK收集任何用户隐私信" +
                "息。广点通SDK的隐私保护声明链接：https://imgcache.qq.com/gdt/cdn/adn/uniondoc/ylh_sdk_privacy_s" +
                "tatement.html  8.本隐私政策的更改(a)如果决定更改隐私政策，我们会在本政策中、网站中以及我们认为适当的位置发" +
                "布这些更改，以便您了解我们如何收集、使用您的个人信息，哪些人可以访问这些信息，以及在什么情况下我们会透露这些信" +
                "息。(b)本应用保留随时修改本政策的权利，因此请经常查看。如对本政策作出重大更改，本应用会通过网站通知的形式告知。";
        privateDialog.setMessage(msg);
        // commit writes synchronously, so the "Y" flag is on disk by the time the dialog closes.
        privateDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                preferencesEditor.putString("hasRead", "Y");
                preferencesEditor.commit();
            }
        });
        // An empty listener still adds the button. Tapping it only dismisses the dialog and leaves
        // any stored flag as it was.
        privateDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "拒绝", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // The dialog is shown again on every button tap, whatever value is stored.
        privateDialog.show();

    }

    /**
     * 建立 "关于界面"
     *
     * @param savedInstanceState 由app框架传入的必需参数
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView below; requesting a window feature after content is set
        // throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//hide title bar
        // Passes the saved state straight to the framework. This screen restores nothing itself.
        super.onCreate(savedInstanceState);

        //设定页面布局
        setContentView(R.layout.about_layout);
        //申请广点通横幅广告
        loadBannerAd();

        //建立本页的主布局，后续把内容逐一加入
        LinearLayout reply_Layout = findViewById(R.id.reply_Layout);

        //程序版本
        String versionDescrip;
        try {
            // Reads versionName for this app's own package with flags 0. The catch block below
            // supplies a fixed fallback string if the lookup fails.
            versionDescrip = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionDescrip = "1.3";
            e.printStackTrace();
        }
        TextView textVersion = new TextView(this);
        // The trailing newline adds a blank line under each entry, giving spacing without margins.
        // The text views below follow the same pattern.
        String versionInfo = "版本：" + versionDescrip + "\n";
        textVersion.setText(versionInfo);

        //作者
        TextView textAuthor = new TextView(this);
        String authorInfo = "作者：xiaoming\n";
        textAuthor.setText(authorInfo);

        //程序说明
        TextView textExplain = new TextView(this);
        String explainText = "说明：本软件旨在培养幼儿的基本数学概念。理解数量之间的关系。\n";
        textExplain.setText(explainText);

        //用法描述
        TextView textDescrip = new TextView(this);
        String descripText = "用法：软件提供了学数学和学形状两个内容。" +
                "“学数学”提供了加减乘三类运算,数量题,排序题以及比大小题。" +
                "每点击一次加减乘符号会更换一组题目。点击题目中的数字，会出现数量关系的提示。" +
                "“学形状”提供了学习图形和测验内容。点击上下箭头可以换一组题目。\n";
        textDescrip.setText(descripText);

        //反馈问题
        TextView textFeedback = new TextView(this);
        // Web addresses in this text become clickable.
        textFeedback.setAutoLinkMask(Linkify.WEB_URLS);
        String feedbackText = "问题反馈：如果您发现软件有任何错误或对软件有任何建议,请通过邮件反馈 ,我们将尽快修正。谢谢。\n";
        textFeedback.setText(feedbackText);

        //举报投诉邮箱
        TextView textMail = new TextView(this);
        // The address below opens a mail app when tapped.
        textMail.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);

        // With the single-argument overload, setTextSize uses scaled pixels, so this entry follows
        // the user's font-size setting, unlike the default-sized entries above.
        textMail.setTextSize(18);
        String mailText = "举报投诉电子邮箱：feedback@mail.example";
        textMail.setText(mailText);

        //隐私协议
        Button btnPrivacy=new Button(this);
        btnPrivacy.setText("用户政策及隐私协议");
        btnPrivacy.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                showPrivacyDialog();
            }
        });

        //显示布局
        reply_Layout.addView(textVersion);
        reply_Layout.addView(textAuthor);
        reply_Layout.addView(textExplain);
        reply_Layout.addView(textDescrip);
        reply_Layout.addView(textFeedback);
        reply_Layout.addView(textMail);
        reply_Layout.addView(btnPrivacy);

        //给封面返回按钮加监听器
        Button btnRtn = findViewById(R.id.about_rtnButton);
        View.OnClickListener onClickRtn = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the launching intent back with RESULT_CANCELED, so a caller waiting for a
                // result gets a cancel and no data.
                Intent intent = getIntent();
                setResult(RESULT_CANCELED, intent);
                finish();   //关闭此窗口

            }
        };
        btnRtn.setOnClickListener(onClickRtn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bannerView is null when loadBannerAd returned early, so the check avoids a
        // NullPointerException on screens that never showed an ad.
        if(bannerView!=null){
            bannerView.destroy();
        }

    }
}
