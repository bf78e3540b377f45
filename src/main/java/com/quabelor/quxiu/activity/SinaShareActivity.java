/*
 * Shows an editable share screen for the SINA target of ShareService, prefilled from intent extras
 * with text and an optional image preview. onCreate reads the extras before initView looks up the
 * views, fills them and creates the ShareResultListener that receives every share outcome. Tapping
 * the title bar's right button runs share(), which shows a cancelable spinner and calls
 * ShareService.shareContent with the edited text, attaching the image path only when that file
 * still decodes to a bitmap.
 */
package com.quabelor.quxiu.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.quabelor.quxiu.R;
import com.quabelor.quxiu.custom.TitleBar;
import com.quabelor.quxiu.service.QuickLoginService;
import com.quabelor.quxiu.service.ShareService;
import com.quabelor.util.UIUtil;

import java.io.File;

import unnamed.BitmapUtil;
import unnamed.ShareCancelListener;
import unnamed.ShareResultListener;

public class SinaShareActivity extends BaseFragmentActivity implements TitleBar.OnRightClickListener {

    private String content,share_url,imagePath, title;

    /**
     * Set to 1 in onCreate whenever a content extra is present, even an empty one; otherwise it
     * stays 0.
     */
    private int type = 0; // 内容 还是 图片

    private TitleBar titlebar;
    private EditText contentView;
    private ImageView picView;

    public ProgressDialog progDialog;

    /**
     * Created once in initView and passed to every shareContent call, so repeated taps share one
     * listener.
     */
    private ShareService.ShareResult result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sina_share);

        if (getIntent() != null) {
            content = getIntent().getStringExtra("content");
            share_url = getIntent().getStringExtra("url");
            imagePath = getIntent().getStringExtra("imagePath");
            title = getIntent().getStringExtra("title");
            // A missing or empty title extra falls back to the default title text.
            title = TextUtils.isEmpty(title) ? "微博分享" : title;
            if (content != null) {
                type = 1;
            }
        }

        initView();
    }

    private void initView() {
        titlebar = (TitleBar) findViewById(R.id.titlebar);

        contentView = (EditText) findViewById(R.id.content);
        picView = (ImageView) findViewById(R.id.pic);

        titlebar.setOnRightClickListener(this);

        result = new ShareResultListener(this);
        contentView.setText(content);
        // The literal string "null" is treated the same as a missing path, so neither case tries
        // to open a file.
        if(imagePath != null && !"null".equals(imagePath))
            picView.setImageBitmap(BitmapUtil.decodeSampledBitmap(new File(imagePath),0,0));
    }

    /**
     * 初始化loading
     */
    private void initLoading() {
        // A new dialog is built and shown on every share, and its cancel action is handed to
        // ShareCancelListener with this activity.
        progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setOnCancelListener(new ShareCancelListener(this));
        progDialog.setMessage("正在分享中...");
        progDialog.show();
    }

    @Override
    public void onClick(View v) {

    }

    private void share() {
        // The check reads the edit box, and the text passed on is the edited text from that box.
        if(!TextUtils.isEmpty(contentView.getText())) {
            content = contentView.getText().toString();
            // The spinner is shown before the request starts, so it covers the whole time
            // shareContent runs.
            initLoading();
            // The image file is decoded again at send time; a path whose file no longer decodes to
            // a bitmap is dropped, and the text is shared with a null image path.
            if(imagePath != null && !"null".equals(imagePath) && BitmapUtil.decodeSampledBitmap(new File(imagePath),0,0) != null) {

                ShareService.shareContent(context, QuickLoginService.Type.SINA,content,share_url,title,imagePath,result);
            } else {
                ShareService.shareContent(context, QuickLoginService.Type.SINA,content,share_url,title,null,result);
            }
        }
        else
            UIUtil.toast(context,"请输入分享的内容！");
    }

    @Override
    public void onRightClick() {
        share();
    }
}
