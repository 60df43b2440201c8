/*
 * Shows one saved content item in a WebView, with a link at the bottom to the next item. On
 * construction it reads the saved language and all Contents rows, finds the current item's
 * position by id and picks the following item, hiding the link when the current item is last.
 * Title, HTML body and next title come from the English fields when the language is "en" and from
 * the other fields otherwise. A nested WebViewClient keeps link navigation inside the WebView and
 * shows a loading dialog from page start to page finish. Tapping the link asks the
 * DashBoardActivity context to open the next item.
 */
package com.pk.gov.pitb.hunarmand.application.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.pk.gov.pitb.hunarmand.R;
import com.pk.gov.pitb.hunarmand.activity.DashBoardActivity;
import com.pk.gov.pitb.hunarmand.api.response.Contents;
import com.pk.gov.pitb.hunarmand.dialogs.LoadingSyncDialog;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;
import com.pk.gov.pitb.hunarmand.utility.AppPreference;
import com.pk.gov.pitb.hunarmand.utility.SettingKey;

import java.util.List;

public class ContentPanel implements ResponseListener {

    private View view;
    private Context context;
    private WebView webView;
    private Contents content;
    private Contents nextContent;
    private String language;
    private LoadingSyncDialog loadingDialog;
    private String contentText;
    private TextView titleView;
    private TextView bottomText;
    /**
     * Position of nextContent in the saved list; it stays 0 when the current item is last.
     */
    private int nextIndex;
    private LinearLayout bottomLayout;

    public ContentPanel(Context context, View view, Contents content) {
        this.context = context;
        this.view = view;
        this.content = content;
        loadContent();
        // bottomLayout is only assigned inside loadContent, so the listener has to be attached
        // after that call.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DashBoardActivity) context).openIntroduction(nextContent);
            }
        });
    }

    /**
     * A linear scan that keeps the last match; it returns 0 when no id matches or the list is
     * empty. For example, ids [4, 7, 9] with contentId 7 give 1.
     */
    private int indexOfContent(List<Contents> list, int contentId) {
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getContentId() == contentId) {
                index = i;
            }
        }
        return index;
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void loadContent() {
        titleView = (TextView) view.findViewById(R.id.text);
        bottomText = (TextView) view.findViewById(R.id.textbottom);
        bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
        webView = (WebView) view.findViewById(R.id.web_view);
        webView.setWebViewClient(new ContentWebViewClient());
        language = AppPreference.getString(context, SettingKey.LANGUAGE.getValue());
        List<Contents> contentsList = SugarRecord.listAll(Contents.class);

        // The bottom link leads to the following content; it is hidden for the last one
        if (contentsList != null) {
            // With 3 items, a current item at index 2 equals size − 1, so nextIndex becomes 0 and
            // the link is hidden; at index 0, nextIndex becomes 1.
            if (indexOfContent(contentsList, content.getContentId()) == contentsList.size() - 1) {
                nextIndex = 0;
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                nextIndex = indexOfContent(contentsList, content.getContentId()) + 1;
            }
        }
        // This runs even when the link is hidden, so nextContent is then the first item. With an
        // empty list, get(0) throws IndexOutOfBoundsException.
        nextContent = contentsList.get(nextIndex);

        // Any language value other than "en" selects the other set of fields.
        if (language.contentEquals("en")) {
            contentText = content.getContentTextE();
            titleView.setText(content.getContentTitleE());
            bottomText.setText(nextContent.getContentTitleE());
        } else {
            contentText = content.getContentTextU();
            titleView.setText(content.getContentTitleU());
            bottomText.setText(nextContent.getContentTitleU());
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // The HTML string is loaded with a null base URL, so relative links in it have no base to
        // resolve against.
        webView.loadDataWithBaseURL(null, contentText, "text/html", "utf-8", null);
    }

    private void showLoading() {
        // Any open dialog is closed first, because onPageStarted fires for each navigation and
        // dialogs would otherwise pile up.
        dismissLoading();
        loadingDialog = new LoadingSyncDialog((Activity) context, "    loading...    ");
        loadingDialog.show();
    }

    private class ContentWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissLoading();
        }
    }
}
